package com.telrelor.gameviews;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Reads where a card lies and drags it with real touch events.
 */
public final class Cards {

    public static int x(DragDropChild card) {
        // These fields are package-private, hence this class's package.
        return card.x;
    }

    public static int y(DragDropChild card) {
        return card.y;
    }

    public static String text(DragDropChild card) {
        return card.text;
    }

    /** Drags the card onto the middle of the slot. */
    public static void drag(DragDropCardsView view, DragDropChild card, DragDropChild slot) {
        // Integer division rounds the middle down: a width of 75 gives 37.
        drag(view, card, slot.x + slot.width / 2, slot.y + slot.height / 2);
    }

    /** Down on the middle of the card, a move to the point, and up there. */
    public static void drag(DragDropCardsView view, DragDropChild card, float x, float y) {
        // Down on the card's middle, so the view grabs this card.
        touch(view, MotionEvent.ACTION_DOWN, card.x + card.width / 2, card.y + card.height / 2);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(DragDropCardsView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
