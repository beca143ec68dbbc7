/*
 * Checks the count game through its three touchable grid panels. A right panel brings praise and a
 * new question, a wrong one plays the wrong sound and keeps the same question, and paging moves
 * between saved questions.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game list is static and outlives one test, so each test compares before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    private static final int[] PANELS = { R.id.grid1, R.id.grid2, R.id.grid3 };
    private final CountActivity game = Robolectric.buildActivity(CountActivity.class).setup().get();

    private GameIndex question() {
        return CountActivity.gameArray.get(game.gameIndex);
    }

    private void touch(boolean right) {
        // Entry 0 of the question array is the answer value passed to tap.
        Games.tap(game, PANELS, question().getAnswerArray(), question().getQuestionArray()[0], right);
    }

    @Test
    public void rightPanelPraisesThenBringsTheNextQuestion() throws Exception {
        GameIndex asked = question();
        touch(true);
        // The wait adds up 800, 1500 and 1500 ms, one 1500 ms step more than the wrong-answer test
        // needs, so that the next question is reached.
        idle(800 + 1500 + 1500);
        assertTrue(Games.praised(game.sound));
        assertNotSame(asked, question());
    }

    @Test
    public void wrongPanelKeepsTheQuestion() throws Exception {
        GameIndex asked = question();
        touch(false);
        idle(800 + 1500);
        assertTrue(Games.played(game.sound, R.raw.wrong));
        assertSame(asked, question());
    }

    @Test
    public void previousAndNextMoveThroughTheQuestions() {
        GameIndex first = question();
        game.findViewById(R.id.next).performClick();
        assertNotSame(first, question());
        idle(3500);
        game.findViewById(R.id.previous).performClick();
        assertSame(first, question());
    }

    @Test
    public void aNewQuestionRepeatsNoneOfTheLastFiveAnswers() {
        // first marks the last entry that existed before this test, so the comparisons reach back
        // no further than it.
        int first = CountActivity.gameArray.size() - 1;
        for (int i = 0; i < 20; i++) {
            int before = CountActivity.gameArray.size();
            int right = game.prepareQuestion().getQuestionArray()[0];
            assertEquals(before + 1, CountActivity.gameArray.size());
            // With 10 entries at the start, first is 9; when before is 12, the new answer is
            // checked against entries 11, 10 and 9.
            for (int back = 1; back <= Math.min(5, before - first); back++)
                assertNotEquals(CountActivity.gameArray.get(before - back).getQuestionArray()[0], right);
        }
    }
}
