// Stand-in for the ad screen, an ad service that is not rebuilt here: it holds only the flag that
// the menu clears.
package com.telrelor.framework;

public class AdActivity {

    public static boolean isActive;
}
