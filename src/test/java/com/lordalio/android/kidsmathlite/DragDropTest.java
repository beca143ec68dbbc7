/*
 * Plays the drag-and-drop equation game with real touch events through the card helpers and checks
 * where each card ends up. The first test drops a card on empty space and on a wrong spot, then
 * sets every card on a matching slot and waits out the reading and praise until a new game is
 * loaded. The second test reloads games until one repeats a number, and checks that a card fits a
 * slot other than its own that counts the same number. Both read the activity's arrays directly,
 * so answers[i] carries the text of a number in answerArray and question slots sit at even
 * indexes.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.telrelor.gameviews.Cards;
import com.telrelor.gameviews.DragDropChild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Behind the lite gate: started directly, as tests and tries do.
 */
@RunWith(RobolectricTestRunner.class)
public class DragDropTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own created, started
     * and resumed activity.
     */
    private final DragDropActivity2 game = Robolectric.buildActivity(DragDropActivity2.class).setup().get();

    @Test
    public void eachCardOnItsSlotThenTheEquationIsReadAndANewGameLoads() throws Exception {
        int[] asked = game.answerArray;
        DragDropChild card = game.answers[0];
        int x = Cards.x(card), y = Cards.y(card);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // A drop at (5, 5) hits no slot, so the card returns to where it lay and the vibrator is
        // not run.
        Cards.drag(game.view, card, 5, 5);
        assertEquals(x, Cards.x(card));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // questions[3] sits at an odd index, between the slots that take cards, so the card is
        // refused, goes back and a 30 ms vibration is asked for.
        Cards.drag(game.view, card, game.questions[3]);
        assertEquals(x, Cards.x(card));
        assertEquals(y, Cards.y(card));
        assertFalse(card.isSetted());
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        // Each answer card goes to the first empty slot counting its number, so a card whose
        // number appears twice gets the slot still free.
        for (DragDropChild answer : game.answers) {
            DragDropChild slot = freeSlotFor(answer);
            Cards.drag(game.view, answer, slot);
            assertTrue(answer.isSetted());
            assertTrue(slot.isSetted());
        }
        // That is 2000 + 5600 = 7600 ms, enough for the equation to be read and the praise to play
        // before the next game is loaded.
        idle(2000 + 7 * 800);
        assertTrue(Games.praised(game.sound));
        assertTrue(Games.played(game.sound, App.sound[asked[2]]));
        // The answer array is a new object, which shows that loadGame ran, and every card is loose
        // again.
        assertNotSame(asked, game.answerArray);
        for (DragDropChild answer : game.answers)
            assertFalse(answer.isSetted());
    }

    /** The first slot still empty whose icons count the number on the card. */
    private DragDropChild freeSlotFor(DragDropChild card) {
        // Slot i is questions[2 * i] and pairs with answerArray[i]; the loop has no bound, so a
        // card with no free matching slot ends in an ArrayIndexOutOfBoundsException.
        for (int i = 0; ; i++) {
            DragDropChild slot = game.questions[2 * i];
            if (!slot.isSetted() && Cards.text(card).equals("" + game.answerArray[i]))
                return slot;
        }
    }

    @Test
    public void aCardFitsEverySlotThatCountsItsNumber() {
        // twins only grows when a game repeats a number, so the loop reloads until 20 such games
        // have been checked, however many loads that takes.
        for (int twins = 0; twins < 20; ) {
            game.loadGame();
            int[] numbers = game.answerArray;
            // twin is the index among the first two numbers equal to the third, or -1; for numbers
            // {3, 5, 3} it is 0, and for {2, 2, 2} it is also 0.
            int twin = numbers[2] == numbers[0] ? 0 : numbers[2] == numbers[1] ? 1 : -1;
            if (twin < 0)
                continue;
            twins++;
            DragDropChild card = game.answers[0];
            // The loop runs from 2 down to 0 so the last match wins, which picks the
            // lowest-indexed card showing numbers[2].
            for (int i = 2; i >= 0; i--)
                if (Cards.text(game.answers[i]).equals("" + numbers[2]))
                    card = game.answers[i];
            // The drop targets the twin's slot, not the slot that pairs with numbers[2], so the
            // card must be accepted by any slot counting its number.
            Cards.drag(game.view, card, game.questions[2 * twin]);
            assertTrue(card.isSetted());
        }
    }
}
