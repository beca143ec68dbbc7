/*
 * Checks the sound effect against Robolectric's sound pool. Turning sound off is saved in the
 * app's preferences and silences later effects, and turning it on again lets a new effect play. A
 * sequence plays each sound and then calls its callback, a new sequence replaces one still playing
 * along with its callback, and after one effect is reset and its fade has had time to finish, a
 * new effect plays at full volume.
 */
package com.telrelor.tools;

import static com.lordalio.android.kidsmathlite.Games.idle;
import static com.lordalio.android.kidsmathlite.Games.played;
import static com.lordalio.android.kidsmathlite.Games.pool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.lordalio.android.kidsmathlite.R;
import com.telrelor.framework.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    private final Application context = RuntimeEnvironment.getApplication();

    public SoundEffectTest() {
        // Runs for each test, before any effect is built; App.APP_ID names the preferences file
        // read below.
        App.setAppInfo(context);
    }

    @Test
    public void soundTurnedOffIsSavedAndSilencesPlaySound() throws Exception {
        new SoundEffect(context).setPlayable(false);
        // The default is true, so the check fails unless false was really stored under "sound".
        assertFalse(context.getSharedPreferences(App.APP_ID, Context.MODE_PRIVATE).getBoolean("sound", true));

        SoundEffect silent = new SoundEffect(context);
        silent.playSound(R.raw.one);
        // played returns false when the pool never loaded the sound or never played it, so either
        // way the silenced effect played nothing.
        assertFalse(played(silent, R.raw.one));

        // Sound is turned back on by the old effect, and a newly built effect must read the
        // setting and play.
        silent.setPlayable(true);
        SoundEffect heard = new SoundEffect(context);
        heard.playSound(R.raw.one);
        assertTrue(played(heard, R.raw.one));
    }

    @Test
    public void aSequencePlaysEachSoundThenTheCallback() throws Exception {
        SoundEffect sound = new SoundEffect(context);
        boolean[] called = { false };
        // A one-element array lets the lambda record the call, since a local boolean could not be
        // assigned from inside it.
        sound.setSource(new int[] { R.raw.one, R.raw.two }, () -> called[0] = true);
        // 5000 ms give the sequence time to play both sounds and then run the callback.
        idle(5000);
        assertTrue(played(sound, R.raw.one));
        assertTrue(played(sound, R.raw.two));
        assertTrue(called[0]);
    }

    @Test
    public void aNewSequenceReplacesOneStillPlaying() throws Exception {
        SoundEffect sound = new SoundEffect(context);
        boolean[] called = { false, false };
        sound.setSource(new int[] { R.raw.one, R.raw.three }, () -> called[0] = true);
        // The second sequence is set before the looper runs at all, so the first must never start.
        sound.setSource(new int[] { R.raw.two }, () -> called[1] = true);
        idle(5000);
        assertTrue(played(sound, R.raw.two));
        assertTrue(called[1]);
        // Neither sound of the replaced sequence played and its callback never ran.
        assertFalse(played(sound, R.raw.one));
        assertFalse(played(sound, R.raw.three));
        assertFalse(called[0]);
    }

    @Test
    public void aFinishedFadeOutLeavesTheOthersAtFullVolume() throws Exception {
        SoundEffect leaving = new SoundEffect(context);
        leaving.playSound(R.raw.one);
        assertTrue(played(leaving, R.raw.one));
        // The first effect is reset right after playing and 1400 ms pass before another effect
        // plays.
        leaving.resetThread();
        idle(1400);
        // The delta of 0 demands a volume of exactly 1.
        assertEquals(1f, volumeOf(new SoundEffect(context), R.raw.two), 0);
    }

    private float volumeOf(SoundEffect sound, int resId) throws Exception {
        sound.playSound(resId);
        assertTrue(played(sound, resId));
        // The pool records each playback with its volumes; the first playback's left volume is
        // read.
        return shadowOf(pool(sound)).getResourcePlaybacks(resId).get(0).leftVolume;
    }
}
