/*
 * Opens the menu screen and clicks its buttons, reading which activity each click starts.
 * Addition, subtraction and counting open their games; the four gated buttons only show the lite
 * toast and start nothing; the options item opens the about screen.
 */
package com.lordalio.android.kidsmathlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit makes a new instance per test, so each test starts with a fresh menu and an empty
     * queue of started activities.
     */
    private final Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    private String opens(int button) {
        menu.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to opens
        // reads the screen started by its own click.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gamesOpenFromTheMenu() {
        assertEquals(AdditionActivity.class.getName(), opens(R.id.addButton));
        assertEquals(SubtractionActivity.class.getName(), opens(R.id.subsButton));
        assertEquals(CountActivity.class.getName(), opens(R.id.countButton));
    }

    @Test
    public void theLiteGateRefusesTheOtherGames() {
        // Each of these buttons must show the lite toast and start no activity.
        int[] gated = { R.id.exerciseButton, R.id.dragdropButton, R.id.aquaButton, R.id.flashcardsButton };
        for (int button : gated) {
            // Clearing the recorded toasts makes the latest toast come from this click alone.
            ShadowToast.reset();
            menu.findViewById(button).performClick();
            assertEquals(menu.getString(R.string.unavailable_in_lite), ShadowToast.getTextOfLatestToast());
            // null means nothing was queued, since the earlier loop turns consumed nothing either.
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
    }

    @Test
    public void theOptionsMenuOpensAbout() {
        // The click goes through the shadow, so no menu has to be opened on screen first.
        shadowOf(menu).clickMenuItem(R.id.about_menu_item);
        assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
