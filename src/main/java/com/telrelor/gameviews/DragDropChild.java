package com.telrelor.gameviews;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * One card of a drag-and-drop game. Type 0 is the background, 1 a slot and 2 an answer card. Its
 * picture is drawn at x, y in its dimension, its text at the text offset inside it, and its icon
 * as many times as the icon count, in a grid of iconMax cells iconColumns wide.
 */
public class DragDropChild {

    int type;
    Runnable onTouch;
    int pictureId;
    Bitmap picture;
    int x, y, width, height;
    /**
     * Starts empty because every card's text is drawn, a background's included.
     */
    String text = "";
    Typeface typeface;
    int textSize;
    int textColor = Color.BLACK;
    int textX, textY;
    int iconId;
    Bitmap icon;
    int iconCount;
    /**
     * Both start at 1 so cellWidth and cellHeight never divide by zero. iconColumns must stay
     * positive.
     */
    int iconMax = 1, iconColumns = 1;
    /**
     * Drop matching compares this number, so a card lands only on a slot with the same value.
     */
    int group;
    /**
     * Set on both an answer card and its slot when they match. A set slot takes no other card, and
     * a set card cannot be dragged again.
     */
    boolean setted;

    DragDropChild(int type, int pictureId, Runnable onTouch) {
        this.type = type;
        this.pictureId = pictureId;
        this.onTouch = onTouch;
    }

    /**
     * Pictures and icons are loaded only in setAdaptor. Changing the picture, size or icon
     * afterwards shows nothing new until setAdaptor runs again.
     */
    public void setPicture(int pictureId) {
        this.pictureId = pictureId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPictureDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText(String text, Typeface typeface) {
        this.text = text;
        this.typeface = typeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextXY(int textX, int textY) {
        this.textX = textX;
        this.textY = textY;
    }

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    public void setIconMatrix(int iconMax, int iconColumns) {
        this.iconMax = iconMax;
        this.iconColumns = iconColumns;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setSeted(boolean setted) {
        this.setted = setted;
    }

    public boolean isSetted() {
        return setted;
    }

    int cellWidth() {
        return width / iconColumns;
    }

    int cellHeight() {
        // Rows are iconMax / iconColumns rounded up. 7 icons in 3 columns make 3 rows, so a height
        // of 300 gives cells 100 high.
        return height / ((iconMax + iconColumns - 1) / iconColumns);
    }
}
