// Stand-in for the Criteo publisher SDK's ad event type (obfuscated name p_2 in the fragments).
package com.criteo.publisher;

public enum p_2 {
    CLOSE,
    CLICK
}
