package com.telrelor.framework;

/**
 * Stand-in for the ad screen, an ad service that is not rebuilt here. It holds only the flag
 * that the menu clears.
 */
public class AdActivity {

    public static boolean isActive;
}
