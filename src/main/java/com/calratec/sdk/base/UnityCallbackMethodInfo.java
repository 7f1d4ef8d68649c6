package com.calratec.sdk.base;

/** The Unity GameObject and method a callback id goes to (MJSDK.sbUCBFns). */
public class UnityCallbackMethodInfo {
    /**
     * The callback id answered by this GameObject's method.
     */
    public int methodID;
    public String gameobjectName;
    public String motholdName;
}
