/*
 * Plays raw sound resources through a SoundPool: the first request for a resource loads it and the
 * load listener plays it, while later requests play the cached sample id at once. The setSource
 * overloads play a sequence on the Handler, each step re-posting itself after the current
 * resource's duration, which is measured once with a temporary MediaPlayer and cached. An on/off
 * flag is kept in SharedPreferences named after App.APP_ID and gates all playback. resetThread
 * fades the last stream, then releases the pool, player and maps and sets isActive false, after
 * which playSound and the sequence steps do nothing. The volume is static, so it is shared by
 * every instance.
 */
package com.telrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;

import com.telrelor.framework.App;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SoundEffect {

    /**
     * Used to load sounds, create the duration-measuring MediaPlayers and open the preferences.
     */
    private Context context;
    private static final String TAG = SoundEffect.class.toString();

    private SoundPool soundPool;
    /**
     * Maps a raw resource id to its SoundPool sample id; a missing key means the resource has not
     * been loaded yet.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    /**
     * Maps a raw resource id to its length in ms; a missing key or 0 means the length has not been
     * measured yet.
     */
    private HashMap<Integer, Integer> soundDurations;
    private MediaPlayer mPlayer;

    private Runnable setSourceRunnable;

    /**
     * Static, so the volume applies to every instance; the fade below fades its own stream alone.
     */
    private static float volume = 1f;
    /**
     * Fade step counter for resetThread, counting down from 99 to 0.
     */
    int progress;
    private Runnable callback;
    private Handler mHandler;
    private int priority = 1;
    private int no_loop = 0; // 0=don't loop, -1 = loop forever

    float normal_playback_rate = 1f; // 0.5 half as slow (longer) 2.0 = 2x as fast
    // (shorter)


    private boolean isActive = true;

    /**
     * Mirrors the stored "sound" preference; it is checked both before loading and again when a
     * load completes.
     */
    boolean isPlayable = true;

    /**
     * Constructor, setting up the SoundPool
     */
    public SoundEffect(Context con) {

        this.context = con;

        // API >=21 (Android 5.0 Lollipop) SoundPool.builder() should be used
        // instead
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundDurations = new HashMap<Integer, Integer>();

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Read before the load listener is installed, so the first completed load already sees the
        // stored setting.
        readPreferences(context);
        // -1 means no stream has been started, and resetThread then releases everything at once
        // without a fade.
        lastSoundId = -1;
        // This listener fires once for each load, so a resource requested for the first time
        // starts only after loading finishes, not when playSound is called.
        SoundPool.OnLoadCompleteListener completeListener = new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // After a sound has been loaded, play it
                if (isPlayable) {
                    lastSoundId = soundPool.play(sampleId, volume, volume, priority,
                            no_loop, normal_playback_rate);
                }
            }
        };
        soundPool.setOnLoadCompleteListener(completeListener);

        mPlayer = new MediaPlayer();
        mHandler= new Handler();
        isActive = true;

    }

    /**
     * Play samples loaded into the SoundManager. A sample that is not loaded
     * yet is loaded first and played once loading completes.
     *
     * @param resource_id raw resource id of the sound
     */

    public void playSound(int resource_id) {
        if (isActive)
            if (isPlayable) {
                // Example: the first playSound(r) finds no key, loads r and stores its sample id,
                // and the listener plays it; a second playSound(r) finds that id and plays it
                // directly.
                int soundId = (soundPoolMap.get(resource_id) == null) ? -1
                        : soundPoolMap.get(resource_id);
                if (soundId == -1) {
                    soundId = soundPool.load(context, resource_id, 1);
                    soundPoolMap.put(resource_id, soundId);
                } else {
                    lastSoundId = soundPool.play(soundId, volume, volume,
                            priority, no_loop, normal_playback_rate);
                }
            }
    }

    public void StopCurrentSound() {
        // autoPause pauses every active stream in this pool, not only the last one.
        soundPool.autoPause();
    }

    /**
     * Returns the cached length, or measures it once. If MediaPlayer.create fails, the exception
     * is caught and 0 is returned uncached, so the next call tries again.
     */
    private int getDurationOfMedia(int resource_id) {
        int soundDuration = 0;
        try {
            soundDuration = (soundDurations.get(resource_id) == null) ? 0
                    : soundDurations.get(resource_id);
            if (soundDuration == 0) {
                MediaPlayer tmpPlayer = MediaPlayer.create(context, resource_id);
                soundDuration = tmpPlayer.getDuration();
                if (tmpPlayer.isPlaying()) {
                    tmpPlayer.stop();
                }
                tmpPlayer.release();
                tmpPlayer = null;
                soundDurations.put(resource_id, soundDuration);
            }
        } catch (Exception e) {
        }
        return soundDuration;
    }

    /**
     * Affects only the streams started after the call; the fade in resetThread changes one stream
     * alone and leaves this value as it is.
     */
    public static void setVolume(float newVolume) {
        volume = newVolume;
    }

    public void resetThread() {
        try {
            if (lastSoundId != -1) {
                progress = 99;
                // Fade out the last sound, then release the pool
                Runnable effect = new Runnable() {
                    @Override
                    public void run() {
                        if (isActive) {
                            if (progress > 0) {

                                // Log fade of this stream alone: progress 99 gives 1 - log(1)/
                                // log(100) = 1; progress 90 gives 1 - log(10)/log(100) = 0.5;
                                // progress 1 gives 1 - log(99)/log(100), about 0.002. About 100
                                // steps of 8 ms take roughly 0.8 s.
                                float fade = (float) (1 - (Math.log(100 - progress) / Math
                                        .log(100)));
                                progress = progress - 1;
                                soundPool.setVolume(lastSoundId, fade,
                                        fade);
                                mHandler.postDelayed(this, 8);
                            } else {
                                isActive = false;
                                mPlayer.release();
                                soundPool.release();
                                soundPool = null;
                                soundPoolMap.clear();
                                soundDurations.clear();
                                soundPoolMap = null;
                                soundDurations = null;
                                // The shared volume is full again for the instances that follow.
                                volume = 1f;

                            }
                        }

                    }
                };
                // The fade runs on the Handler, so the release happens about 0.8 s after this
                // method returns, not during it.
                mHandler.post(effect);
            } else {
                isActive = false;
                mPlayer.release();
                soundPool.release();
                soundPool = null;
                soundPoolMap.clear();
                soundDurations.clear();
                soundPoolMap = null;
                soundDurations = null;
                SoundEffect.volume = 1f;
            }
        } catch (Exception er) {
            System.gc();
        }
        System.gc();
    }

    public void setSource(final int[] source, final Runnable callbackSource) {
        // All lengths are measured on the calling thread before the first sound plays, which can
        // take one MediaPlayer creation per new resource.
        int[] durations = new int[source.length];
        // soundIndex is a single field shared by all setSource overloads, so starting any sequence
        // resets the position of the previous one.
        soundIndex = 0;
        for (int i = 0; i < source.length; i++) {
            durations[i] = getDurationOfMedia(source[i]);
        }
        // Only one sequence runnable is kept for each instance; an older one still posted is
        // removed, so it cannot play on beside the new one.
        if (setSourceRunnable != null) {
            mHandler.removeCallbacks(setSourceRunnable);
            setSourceRunnable = null;
            System.gc();
        }
        // Set back to true here, so a stopPacket call made earlier does not block the new
        // sequence.
        packetFlag = true;
        setSourceRunnable = new Runnable() {
            @Override
            public void run() {
                if (isActive && packetFlag) {

                    // Example: source {a, b} with lengths {500, 300}: at 0 ms a plays and the next
                    // step is set for 500; at 500 b plays and the next step is set for 800; at 800
                    // the index is 2, so the callback is posted once and nothing is re-posted.
                    if (soundIndex < source.length) {
                        playSound(source[soundIndex]);
                        mHandler.postDelayed(this, durations[soundIndex]);
                        soundIndex++;
                    } else {
                        mHandler.post(callbackSource);
                    }

                }
            }
        };
        mHandler.post(setSourceRunnable);
    }

    private int lastSoundId = -1;
    private int soundIndex = 0;
    private boolean packetFlag = true;

    /**
     * Takes effect at the next step, which then neither plays nor re-posts; a sound already
     * playing keeps playing.
     */
    public void stopPacket() {
        packetFlag = false;
    }

    public void setSource(final int[] source,
                          final Runnable[] callbackSource) {
        int[] durations = new int[source.length];
        soundIndex = 0;
        for (int i = 0; i < source.length; i++) {
            durations[i] = getDurationOfMedia(source[i]);
        }
        if (setSourceRunnable != null) {
            mHandler.removeCallbacks(setSourceRunnable);
            setSourceRunnable = null;
            System.gc();
        }
        packetFlag = true;
        setSourceRunnable = new Runnable() {
            @Override
            public void run() {
                if (isActive && packetFlag) {
                    if (soundIndex < source.length) {
                        playSound(source[soundIndex]);
                        mHandler.postDelayed(this, durations[soundIndex]);
                        // Each element's callback is posted right after its sound is requested;
                        // once the last element has played, no further callback runs.
                        mHandler.post(callbackSource[soundIndex]);
                        soundIndex++;
                    }

                }
            }
        };
        mHandler.post(setSourceRunnable);
    }

    /**
     * Same step loop as the other overloads, with no callback at any point.
     */
    public void setSource(final int[] source) {
        int[] durations = new int[source.length];
        soundIndex = 0;
        for (int i = 0; i < source.length; i++) {
            durations[i] = getDurationOfMedia(source[i]);
        }
        if (setSourceRunnable != null) {
            mHandler.removeCallbacks(setSourceRunnable);
            setSourceRunnable = null;
            System.gc();
        }
        packetFlag = true;
        setSourceRunnable = new Runnable() {
            @Override
            public void run() {
                if (isActive && packetFlag) {
                    if (soundIndex < source.length) {
                        playSound(source[soundIndex]);
                        mHandler.postDelayed(this, durations[soundIndex]);
                        soundIndex++;
                    }

                }
            }
        };
        mHandler.post(setSourceRunnable);
    }

    private void persistData(Context con, boolean playable) {
        SharedPreferences appSharedPrefs = con.getSharedPreferences("" + App.APP_ID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putBoolean("sound", playable);
        // commit writes synchronously on the calling thread.
        prefsEditor.commit();

    }

    private void readPreferences(Context con) {
        SharedPreferences appSharedPrefs = con.getSharedPreferences("" + App.APP_ID,
                Context.MODE_PRIVATE);
        // Defaults to true when the preference was never saved.
        this.isPlayable = appSharedPrefs.getBoolean("sound", true);

    }

    /**
     * Changes playback at once and persists it, so restore() and later instances read the same
     * value.
     */
    public void setPlayable(boolean value) {
        isPlayable = value;
        persistData(context, value);

    }

    public boolean isPlayable() {
        return isPlayable;
    }

    public void restore() {
        readPreferences(context);
    }

    /**
     * Unloads every sample and empties both maps, so the next playSound of any resource loads it
     * again and the next sequence measures its lengths again.
     */
    public void ClearSounds() {
        Iterator<Map.Entry<Integer, Integer>> it = soundPoolMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> pairs = it.next();
            System.out.println(pairs.getKey() + " = " + pairs.getValue());
            boolean state = soundPool.unload(pairs.getValue());
            if (state) {
                System.out.println(pairs.getKey() + " Sound Kald\u00fdr\u00fdld\u00fd: "
                        + pairs.getValue());
            }
            // Removing through the iterator is what lets the map be emptied while it is being
            // walked.
            it.remove(); // avoids a ConcurrentModificationException
        }
        soundDurations.clear();
        System.gc();
    }

}
