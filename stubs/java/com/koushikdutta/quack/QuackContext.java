package com.koushikdutta.quack;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for the QuickJS binding's script context (com.koushikdutta.quack), which is not served:
 * it hands the scripts to Mozilla Rhino. A Rhino context is entered for each call, so any thread
 * may use it.
 */
public class QuackContext implements AutoCloseable {
    private final ScriptableObject scope;

    private QuackContext() {
        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static QuackContext create() {
        return new QuackContext();
    }

    /** Runs the script; returns its value (strings, numbers, booleans, objects), null for undefined. */
    public Object evaluate(String script) {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (result instanceof Undefined) {
                return null;
            }
            return result instanceof ConsString ? result.toString() : result;
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return new JavaScriptObject(scope);
    }

    /** Rhino holds no native runtime, so there is nothing to free. */
    @Override
    public void close() {
    }

    /** A script object whose properties Java code sets. */
    public static class JavaScriptObject {
        private final Scriptable object;

        JavaScriptObject(Scriptable object) {
            this.object = object;
        }

        /** Sets the property; a Java object is reachable from scripts with its public methods. */
        public void set(String key, Object value) {
            Context.enter();
            try {
                ScriptableObject.putProperty(object, key, Context.javaToJS(value, object));
            } finally {
                Context.exit();
            }
        }
    }
}
