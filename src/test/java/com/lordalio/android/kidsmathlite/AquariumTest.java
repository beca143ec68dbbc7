/*
 * Checks the aquarium counting game with native graphics, so drawing to a bitmap gives real
 * pixels. The fish for the asked count swim, are drawn and sound when touched. Wrong answers hide
 * their buttons until the next question, a doubled right tap moves on only once, and destroying
 * the activity ends the swim thread.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.ANSWERS;
import static com.lordalio.android.kidsmathlite.Games.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the lite gate: started directly, as tests and tries do. The game list is static.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AquariumTest {

    private final AquariumActivity game = Robolectric.buildActivity(AquariumActivity.class).setup().get();

    private GameIndex question() {
        return AquariumActivity.gameArray.get(game.gameIndex);
    }

    private int answer(boolean right) {
        return Games.tap(game, ANSWERS, question().getAnswerArray(), question().getQuestionArray()[0], right);
    }

    @Test
    public void theAskedFishSwimAreDrawnAndBlubWhenTapped() throws Exception {
        // A question with no fish would leave nothing to watch, so next is pressed until the count
        // is above 0.
        while (question().getQuestionArray()[0] == 0)
            game.findViewById(R.id.next).performClick();
        Group fish = AquariumActivity.images.getGroup(0);
        assertEquals(question().getQuestionArray()[0], fish.getChildSize());

        Child top = fish.getChild(fish.getChildSize() - 1);
        int startX = top.x;
        // The fish move on their own thread, so the test sleeps in real time, up to 20 times 100
        // ms, until the top fish has moved.
        for (int wait = 0; wait < 20 && top.x == startX; wait++) {
            Thread.sleep(100);
            idle(10);
        }
        assertNotEquals(startX, top.x);

        View aquarium = game.findViewById(R.id.aquariumView1);
        Bitmap drawn = Bitmap.createBitmap(aquarium.getWidth(), aquarium.getHeight(), Bitmap.Config.ARGB_8888);
        aquarium.draw(new Canvas(drawn));
        int middleX = top.child.getWidth() / 2, middleY = top.child.getHeight() / 2;
        // Matching the middle pixel of the fish bitmap with the same point of the drawn view shows
        // the fish is painted at its current x and y.
        assertEquals(top.child.getPixel(middleX, middleY), drawn.getPixel(top.x + middleX, top.y + middleY));

        long now = SystemClock.uptimeMillis();
        aquarium.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, top.x + middleX, top.y + middleY, 0));
        idle(10);
        assertTrue(Games.played(game.sound, R.raw.fish_sound));
    }

    @Test
    public void wrongAnswerHidesItsButtonAndTheRightOneBringsTheNextQuestion() {
        GameIndex asked = question();
        // The returned index is the button that was tapped, so the test can check that this very
        // button went invisible.
        int wrong = answer(false);
        idle(2 * 800);
        assertEquals(View.INVISIBLE, game.findViewById(ANSWERS[wrong]).getVisibility());

        answer(true);
        idle(3 * 800);
        assertNotSame(asked, question());
        for (int button : ANSWERS)
            assertEquals(View.VISIBLE, game.findViewById(button).getVisibility());
    }

    @Test
    public void aSecondTapOnTheRightAnswerMovesOnByOneQuestion() {
        int games = AquariumActivity.gameArray.size();
        answer(true);
        answer(true);
        idle(4 * 800);
        // Both taps together add one question: with 4 before there are 5 after, and the index is
        // 4, the new last one.
        assertEquals(games + 1, AquariumActivity.gameArray.size());
        assertEquals(games, game.gameIndex);
    }

    @Test
    public void nextRightAfterAWrongAnswerShowsEveryButtonOfTheNewQuestion() {
        answer(false);
        game.findViewById(R.id.next).performClick();
        idle(2 * 800);
        // The hidden wrong button must be visible again even though next came right after the
        // wrong answer.
        for (int button : ANSWERS)
            assertEquals(View.VISIBLE, game.findViewById(button).getVisibility());
    }

    @Test
    public void leavingTheGameEndsTheFishSwim() throws Exception {
        // The static flag is reset before a fresh activity is built, since static state carries
        // over between tests.
        AquariumActivity.threadFlag = false;
        ActivityController<AquariumActivity> aquarium =
                Robolectric.buildActivity(AquariumActivity.class).setup();
        Thread swim = aquarium.get().thread;
        aquarium.destroy();
        // Joining for up to 2000 ms gives the thread time to see the destroy and return.
        swim.join(2000);
        assertFalse(swim.isAlive());
    }
}
