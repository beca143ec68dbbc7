package com.telrelor.framework;

import android.content.Context;

/**
 * The app's identity. APP_ID is the package name and names the app's preferences.
 */
public class App {

    /**
     * Null until setAppInfo runs, so read it only after the first screen has set it.
     */
    public static String APP_ID;

    /**
     * Records the app's info; the first screen calls it before anything else.
     */
    public static void setAppInfo(Context context) {
        APP_ID = context.getPackageName();
    }
}
