/*
 * Runs frame animations on an image view inside a plain activity and reads which drawable resource
 * the view holds as the paused main looper advances in 10 ms steps. With 100 ms per frame the
 * first frame shows within 10 ms; a one-shot run ends back on the first frame and then leaves the
 * view alone, and an infinite run keeps cycling until stopped. Other tests check restarting after
 * the end, that stopping one animation leaves another running, and that per-frame delays wait
 * while the view is hidden.
 */
package com.telrelor.tools;

import static com.lordalio.android.kidsmathlite.Games.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lordalio.android.kidsmathlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FramesSequenceAnimationTest {

    private static final int[] FRAMES = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3 };
    private final ImageView view;

    /**
     * Each test gets its own activity and view; the view is set as the content so it is attached
     * and visible.
     */
    public FramesSequenceAnimationTest() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(screen);
        screen.setContentView(view);
        // One 10 ms step runs what setting up the screen left on the main looper before any
        // animation starts.
        idle(10);
    }

    private int frame() {
        // Robolectric records the resource each drawable was created from, which names the frame
        // shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stepsThroughItsFramesAndAOneShotRunStopsAfterTheLast() {
        // At 100 ms per frame the view shows icon_1 at 10 ms, icon_2 at 110, icon_3 at 210 and
        // icon_1 again at 310.
        new FramesSequenceAnimation(view, FRAMES, 100).start();
        idle(10);
        assertEquals(R.drawable.icon_1, frame());
        idle(100);
        assertEquals(R.drawable.icon_2, frame());
        idle(100);
        assertEquals(R.drawable.icon_3, frame());
        idle(100);
        assertEquals(R.drawable.icon_1, frame());
        // After the run ends, another image is set by hand; 500 ms later it is still there, so no
        // frame replaced it.
        view.setImageResource(R.drawable.icon_16);
        idle(500);
        assertEquals(R.drawable.icon_16, frame());
    }

    @Test
    public void anInfiniteRunGoesRound() {
        FramesSequenceAnimation animation = new FramesSequenceAnimation(view, FRAMES, 100);
        animation.setInfinitive(true);
        animation.start();
        // 410 ms go through icon_1, icon_2, icon_3, icon_1 and land on icon_2, so the run wraps
        // around.
        idle(10 + 4 * 100);
        assertEquals(R.drawable.icon_2, frame());
        // The infinite run is stopped so that it leaves nothing scheduled.
        animation.stop();
    }

    @Test
    public void aOneShotRunPlaysAgainWhenStartedAfterItEnds() {
        FramesSequenceAnimation animation = new FramesSequenceAnimation(view, FRAMES, 100);
        animation.start();
        // After 510 ms the one-shot run has ended on icon_1.
        idle(10 + 5 * 100);
        assertEquals(R.drawable.icon_1, frame());
        // Starting again shows icon_2 within 10 ms, so the ended run plays once more.
        animation.start();
        idle(10);
        assertEquals(R.drawable.icon_2, frame());
    }

    @Test
    public void stoppingOneAnimationLeavesAnotherRunning() {
        FramesSequenceAnimation running = new FramesSequenceAnimation(view, FRAMES, 100);
        running.setInfinitive(true);
        running.start();
        ImageView other = new ImageView(view.getContext());
        // An animation that never started is stopped on another view; the running one must still
        // advance to icon_2 at 110 ms.
        new FramesSequenceAnimation(other, FRAMES, 100).stop();
        idle(10 + 100);
        assertEquals(R.drawable.icon_2, frame());
        running.stop();
    }

    @Test
    public void perFrameDelaysWaitForAHiddenViewToShow() {
        // The view is hidden before a run with per-frame delays starts and shown 10 ms later.
        view.setVisibility(View.INVISIBLE);
        new FramesSequenceAnimation(view, FRAMES, new int[] { 100, 100, 100 }).start();
        idle(10);
        view.setVisibility(View.VISIBLE);
        idle(100);
        // 100 ms after the view shows, it still holds icon_1, so the frames waited for the view to
        // become visible.
        assertEquals(R.drawable.icon_1, frame());
    }
}
