/*
 * Follows the launch path from the start activity to the splash screen to the menu. The start
 * activity must finish and start the splash screen at once; the splash screen must start nothing
 * at first and open the menu, finishing itself, once 2000 ms of main-looper time have passed.
 */
package com.lordalio.android.kidsmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telrelor.framework.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheSplashWhichOpensTheMenu() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("com.lordalio.android.kidsmathlite", App.APP_ID);
        // The start screen finishes itself at once, so the back key cannot return to it.
        assertTrue(start.isFinishing());
        Intent toSplash = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup().get();
        // Nothing is started right after setup, so the move to the menu depends on looper time
        // alone.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Advancing 2000 ms on the paused main looper runs the splash screen's delayed step.
        Games.idle(2000);
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
