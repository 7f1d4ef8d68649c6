package com.solbevio.GDPRTcf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import codec.StringDecoder;

public class GDPRTcfTools {

    private static Activity currentactivity;

    public static String getTcfString() {
        Context context = currentactivity.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String tcString = prefs.getString(StringDecoder.decode("", ""), "");
        int vendorconsentsetting = prefs.getInt(StringDecoder.decode("", ""), 0);
        return tcString;

    }

    public static void setMainActivity(Activity activity){
        currentactivity=activity;
    }
}
