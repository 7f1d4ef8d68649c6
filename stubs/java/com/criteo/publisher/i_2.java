// Stand-in for the Criteo publisher SDK's session manager (obfuscated name i_2 in the fragments).
package com.criteo.publisher;

public class i_2 {
    /** Ends the current app session (called when the last Activity stops); nothing is kept here. */
    public void s() {
    }
}
