package com.lordalio.android.kidsmathlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;

import com.telrelor.tools.SoundEffect;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests share: the paused main looper's clock, a view's text and the sounds asked for.
 */
public final class Games {

    /**
     * Button i shows answers[i], so this order must match the answer array.
     */
    static final int[] ANSWERS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

    /**
     * Taps the first button whose answer is the right one, or for a wrong tap the first whose
     * answer is not, and returns its index.
     */
    static int tap(Activity game, int[] buttons, int[] answers, int right, boolean rightOne) {
        // There is no bound: when no answer fits, this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; ; i++) {
            // True for a match when a right tap is wanted, and for a mismatch when a wrong one is.
            if ((answers[i] == right) == rightOne) {
                game.findViewById(buttons[i]).performClick();
                return i;
            }
        }
    }

    /**
     * Lets the given time pass on the main looper, in steps of 10 ms: idleFor runs only what is
     * due by its end, so a job that a job schedules waits for the next step, as it would.
     */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            // The last step is shortened: idle(25) runs 10, 10 and 5 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Whether one of the praise sounds was asked for.
     */
    static boolean praised(SoundEffect sound) throws Exception {
        boolean praised = false;
        for (int praise : App.successSourceInt)
            praised |= played(sound, praise);
        return praised;
    }

    /**
     * Whether the effect was asked to play the sound: Robolectric's pool plays a first-time sound
     * only once it is told that the sound has loaded, and refuses one that never was loaded.
     */
    public static boolean played(SoundEffect sound, int resId) throws Exception {
        SoundPool pool = pool(sound);
        try {
            // Throws IllegalArgumentException for a sound the effect never loaded.
            shadowOf(pool).notifyResourceLoaded(resId, true);
        } catch (IllegalArgumentException neverLoaded) {
            return false;
        }
        return shadowOf(pool).wasResourcePlayed(resId);
    }

    /** The effect's own pool, which plays its sounds. */
    public static SoundPool pool(SoundEffect sound) throws Exception {
        // Reads the private field by its name, so renaming soundPool makes this throw
        // NoSuchFieldException.
        Field field = SoundEffect.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(sound);
    }
}
