package com.telrelor.tools;

import android.content.Context;

/**
 * The menu's animation helper; the menu only builds it.
 */
public class AnimationEffect {

    /**
     * Keeps nothing of the context.
     */
    public AnimationEffect(Context context) {
    }
}
