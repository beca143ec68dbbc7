/*
 * Drives the exercise game, where one of q1 or q2 shows "?", by tapping answer buttons and
 * advancing the paused main looper. A right tap must fill in the missing number and, after the
 * praise, bring a new question with a fresh "?"; a wrong tap must play the wrong sound and keep
 * the question. Further tests check that tapping the result during the praise does not stop the
 * move on, and that a wrong tap followed quickly by a right one adds exactly one question.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.ANSWERS;
import static com.lordalio.android.kidsmathlite.Games.idle;
import static com.lordalio.android.kidsmathlite.Games.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Behind the lite gate: started directly, as tests and tries do.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private final ExerciseActivity game = Robolectric.buildActivity(ExerciseActivity.class).setup().get();

    private GameIndex question() {
        return game.gameArray.get(game.gameIndex);
    }

    /** The number that stands as "?", q1 or q2. */
    private int missing() {
        // This assumes exactly one of q1 and q2 shows "?"; when q1 does not, q2 is taken as the
        // missing one.
        return "?".equals(text(game, R.id.q1)) ? R.id.q1 : R.id.q2;
    }

    private void answer(boolean right) {
        // game.answer is the right value, so a right tap hits the first button showing it and a
        // wrong tap hits the first showing anything else.
        Games.tap(game, ANSWERS, question().getAnswerArray(), game.answer, right);
    }

    @Test
    public void rightAnswerFillsTheMissingNumberThenTheNextQuestion() throws Exception {
        GameIndex asked = question();
        int missing = missing();
        answer(true);
        assertEquals("" + game.answer, text(game, missing));
        // That is 5600 ms, enough for the praise and for the next question to load.
        idle(7 * 800);
        assertTrue(Games.praised(game.sound));
        assertNotSame(asked, question());
        // missing() is asked again because the new question may hide the other number.
        assertEquals("?", text(game, missing()));
    }

    @Test
    public void wrongAnswerLeavesTheMissingNumber() throws Exception {
        GameIndex asked = question();
        int missing = missing();
        answer(false);
        idle(2 * 800);
        assertTrue(Games.played(game.sound, R.raw.wrong));
        assertSame(asked, question());
        assertEquals("?", text(game, missing));
    }

    @Test
    public void tappingTheResultReadsASubtractionWithMinus() throws Exception {
        // next is clicked until the question's extra value is nonzero, which the test's name ties
        // to a subtraction.
        while (question().getExtraObject() == 0)
            game.findViewById(R.id.next).performClick();
        game.findViewById(R.id.result).performClick();
        idle(3 * 800);
        assertTrue(Games.played(game.sound, R.raw.minus));
    }

    @Test
    public void tappingTheResultDuringThePraiseStillBringsTheNextQuestion() {
        GameIndex asked = question();
        answer(true);
        idle(2 * 800);
        game.findViewById(R.id.result).performClick();
        idle(6 * 800);
        assertNotSame(asked, question());
    }

    @Test
    public void aRightAnswerRightAfterAWrongOneMovesOnByOneQuestion() {
        int games = game.gameArray.size();
        answer(false);
        // The right tap comes only 100 ms after the wrong one, while the wrong answer is still
        // being handled, and 8000 ms then let everything settle.
        idle(100);
        answer(true);
        idle(10 * 800);
        // The list grows by one and the index points at the new last entry; starting from one
        // question, the size becomes 2 and the index 1.
        assertEquals(games + 1, game.gameArray.size());
        assertEquals(games, game.gameIndex);
    }
}
