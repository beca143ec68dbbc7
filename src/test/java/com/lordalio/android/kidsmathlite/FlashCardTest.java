/*
 * Drives the flash card game through its answer buttons while advancing the paused main looper,
 * checking the result view that shows "?" until answered. A right tap writes the result and, after
 * the sounds and praise, moves to a new question, while a wrong tap plays the wrong sound and
 * leaves the question. A second tap during the praise must not add an extra question.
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
public class FlashCardTest {

    private final FlashCardActivity game = Robolectric.buildActivity(FlashCardActivity.class).setup().get();

    private GameIndex question() {
        // gameArray is read from the class, not from the activity, so the tests compare sizes
        // taken within the same test rather than absolute counts.
        return FlashCardActivity.gameArray.get(game.gameIndex);
    }

    private void answer(boolean right) {
        Games.tap(game, ANSWERS, question().getAnswerArray(), game.answer, right);
    }

    @Test
    public void rightResultReplacesTheQuestionMarkThenTheNextQuestion() throws Exception {
        GameIndex asked = question();
        answer(true);
        assertEquals("" + asked.getQuestionArray()[2], text(game, R.id.result));
        // The wait adds up to 800 + 1500 + 1500 + 3200 = 7000 ms before the praise and the new
        // question are checked.
        idle(800 + 1500 + 1500 + 4 * 800);
        assertTrue(Games.praised(game.sound));
        assertNotSame(asked, question());
        assertEquals("?", text(game, R.id.result));
    }

    @Test
    public void wrongResultLeavesTheQuestionMark() throws Exception {
        GameIndex asked = question();
        answer(false);
        // 2300 ms is enough for the wrong sound to be asked for, and the same question object must
        // still be current.
        idle(800 + 1500);
        assertTrue(Games.played(game.sound, R.raw.wrong));
        assertSame(asked, question());
        assertEquals("?", text(game, R.id.result));
    }

    @Test
    public void anotherAnswerTappedDuringThePraiseIsIgnored() {
        int games = FlashCardActivity.gameArray.size();
        GameIndex asked = question();
        answer(true);
        idle(800);
        // The wrong tap lands 800 ms into the praise; the list must still grow by exactly one, so
        // that tap neither adds nor skips a question.
        answer(false);
        idle(1500 + 1500 + 5 * 800);
        assertNotSame(asked, question());
        assertEquals(games + 1, FlashCardActivity.gameArray.size());
    }
}
