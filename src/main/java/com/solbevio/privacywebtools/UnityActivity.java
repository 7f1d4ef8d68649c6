package com.solbevio.privacywebtools;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import codec.StringDecoder;

public class UnityActivity {
    public Activity activity;
    public static UnityActivity ins;

    static {
        ins = new UnityActivity();
    }

    private UnityActivity() {
    }

    public boolean call(String type_, String value_, String file_name_) {
        try {
            Class<?> classType = Class.forName(StringDecoder.decode("", ""));
            Method methods = classType.getMethod(StringDecoder.decode("", ""), String.class, String.class, String.class);
            methods.invoke(classType, type_, value_, file_name_);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }

        return true;
    }

    public Activity getActivity() {
        if (activity == null) {
            try {
                Class<?> classType = Class.forName(StringDecoder.decode("", ""));
                Field field = classType.getDeclaredField(StringDecoder.decode("", ""));
                activity = (Activity) field.get(classType);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return activity;
    }
}
