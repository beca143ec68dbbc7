/*
 * Checks the lite About screen: the full-version button is hidden, the other-apps button starts a
 * store search for the publisher's apps, and the not-now button closes the screen.
 */
package com.lordalio.android.kidsmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void otherAppsOpensTheStoreAndNotNowCloses() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.buy_full_version_button).getVisibility());

        about.findViewById(R.id.our_other_apps_button).performClick();
        // Robolectric records started activities instead of launching them, so the store intent
        // can be read back here.
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example%20Studio", store.getDataString());

        about.findViewById(R.id.not_now_button).performClick();
        assertTrue(about.isFinishing());
    }
}
