/*
 * Drives the addition game through its buttons. It checks what each answer does to the shown
 * result, the sounds and the current question, and also covers paging, the penguin's animations
 * and how new sums are chosen. Most tests let 2400 ms pass before answering or paging.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.ANSWERS;
import static com.lordalio.android.kidsmathlite.Games.idle;
import static com.lordalio.android.kidsmathlite.Games.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdditionTest {

    private final AdditionActivity game = Robolectric.buildActivity(AdditionActivity.class).setup().get();

    private GameIndex question() {
        return game.gameArray.get(game.gameIndex);
    }

    private void answer(boolean right) {
        // Entry 2 of the question array is the sum, the value that a right answer puts in the
        // result view.
        Games.tap(game, ANSWERS, question().getAnswerArray(), question().getQuestionArray()[2], right);
    }

    @Test
    public void rightAnswerShowsTheSumThenTheNextQuestion() throws Exception {
        idle(2400);
        GameIndex asked = question();
        answer(true);
        assertEquals("" + asked.getQuestionArray()[2], text(game, R.id.result));
        // Seven 800 ms steps cover the praise, after which the next question replaces this one and
        // the result goes back to "?".
        idle(7 * 800);
        assertTrue(Games.praised(game.sound));
        assertNotSame(asked, question());
        assertEquals("?", text(game, R.id.result));
    }

    @Test
    public void wrongAnswerKeepsTheQuestion() throws Exception {
        idle(2400);
        GameIndex asked = question();
        answer(false);
        idle(2 * 800);
        assertTrue(Games.played(game.sound, R.raw.wrong));
        // assertSame checks for the very same GameIndex object, so a wrong answer neither moves
        // nor rebuilds the question.
        assertSame(asked, question());
        assertEquals("?", text(game, R.id.result));
    }

    @Test
    public void tappingTheResultDuringThePraiseStillBringsTheNextQuestion() {
        idle(2400);
        GameIndex asked = question();
        answer(true);
        idle(2 * 800);
        // Tapping the result in the middle of the praise must not cancel the pending move to the
        // next question.
        game.findViewById(R.id.result).performClick();
        idle(6 * 800);
        assertNotSame(asked, question());
        assertEquals("?", text(game, R.id.result));
    }

    @Test
    public void afterAWrongAnswerThePenguinReadsTheQuestionAndNextStillMoves() {
        idle(2400);
        GameIndex asked = question();
        answer(false);
        idle(2 * 800);
        View penguin = game.findViewById(R.id.winkAnimation);
        penguin.performClick();
        idle(3 * 800);
        // The penguin's background shows which animation was last set: arms for reading the
        // question, eyes for the idle wink.
        assertEquals(R.anim.animated_arms, shadowOf(penguin.getBackground()).getCreatedFromResId());
        game.findViewById(R.id.next).performClick();
        assertNotSame(asked, question());
    }

    @Test
    public void previousAndNextMoveThroughTheQuestions() {
        idle(2400);
        GameIndex first = question();
        game.findViewById(R.id.next).performClick();
        GameIndex second = question();
        assertNotSame(first, second);
        // After next, q1 shows the new question's first operand; after previous, q2 shows the old
        // one's second operand, so both labels are refreshed on paging.
        assertEquals("" + second.getQuestionArray()[0], text(game, R.id.q1));
        idle(2400);
        game.findViewById(R.id.previous).performClick();
        assertSame(first, question());
        assertEquals("" + first.getQuestionArray()[1], text(game, R.id.q2));
    }

    @Test
    public void thePenguinWinksWhenNothingHappensAndReadsTheQuestionWhenTapped() {
        View penguin = game.findViewById(R.id.winkAnimation);
        // 12000 ms with no input is enough for the idle timer to start the eye animation.
        idle(12000);
        assertEquals(R.anim.animated_eyes, shadowOf(penguin.getBackground()).getCreatedFromResId());
        penguin.performClick();
        idle(800);
        assertEquals(R.anim.animated_arms, shadowOf(penguin.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNewQuestionRepeatsNoneOfTheLastFiveSums() {
        for (int i = 0; i < 20; i++) {
            int before = game.gameArray.size();
            int sum = game.prepareQuestion().getQuestionArray()[2];
            assertEquals(before + 1, game.gameArray.size());
            // Only as many earlier entries as exist are checked: with 3 before, the new sum is
            // compared with those 3, and from 5 on it is compared with the last five.
            for (int back = 1; back <= Math.min(5, before); back++)
                assertNotEquals(game.gameArray.get(before - back).getQuestionArray()[2], sum);
        }
    }
}
