/*
 * Counts how often the rating prompt appears as the menu activity is built and destroyed again and
 * again. The prompt first appears on the close that reaches AppRater.LAUNCHES_UNTIL_PROMPT; "rate
 * now" opens the store page and stops any later prompt, "later" starts the count again, and "don't
 * show" stops the prompts. ShadowDialog keeps every dialog shown during a test, so the counts add
 * up across the closes.
 */
package com.telrelor.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.lordalio.android.kidsmathlite.MenuActivity;
import com.lordalio.android.kidsmathlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rating prompt, as the menu asks for it each time it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private Activity closeMenu() {
        // Each build and destroy of the menu counts as one close, which is where the rater is
        // asked.
        return Robolectric.buildActivity(MenuActivity.class).setup().destroy().get();
    }

    private Dialog promptAfterThreshold() {
        // LAUNCHES_UNTIL_PROMPT - 1 closes show no dialog, and the next close shows exactly one.
        for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
            closeMenu();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        closeMenu();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateNowOpensTheStorePageAndEndsThePrompts() {
        Dialog prompt = promptAfterThreshold();
        prompt.findViewById(R.id.rate_now).performClick();
        // The dialog opens the store page through the application context, so the intent is read
        // from the application's shadow.
        assertEquals("market://details?id=com.lordalio.android.kidsmathlite",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        closeMenu();
        // A further close adds no dialog, so the count of all dialogs shown stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterCountsAgainFromZero() {
        promptAfterThreshold().findViewById(R.id.rate_later).performClick();
        // After "later" the count starts over, so LAUNCHES_UNTIL_PROMPT - 1 closes add nothing and
        // the next close shows the second prompt.
        for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
            closeMenu();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        closeMenu();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dontShowEndsThePrompts() {
        promptAfterThreshold().findViewById(R.id.notNow).performClick();
        // LAUNCHES_UNTIL_PROMPT + 1 closes, more than would bring the prompt back, still add no
        // dialog.
        for (int i = 0; i <= AppRater.LAUNCHES_UNTIL_PROMPT; i++)
            closeMenu();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
