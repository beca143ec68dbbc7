/*
 * Draws cards from DragDropGroup lists and turns touches into taps and drags. Nothing is drawn or
 * handled until the public isLoaded flag is true, and that flag must come after setAdaptor has
 * loaded the bitmaps. A press looks for an answer card first, then a slot, then a background card,
 * records that card's number and runs its onTouch. An unplaced answer card can be dragged while
 * fewer than minSelectionCount cards are placed, and releasing it near a free slot of its own
 * group places both and runs the true action.
 */
package com.telrelor.gameviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrelor.tools.Graphics;

/**
 * Draws the cards of its groups (background, then slots, then answer cards) and lets answer
 * cards be dragged onto the slot of their group. Children of one type are numbered from the
 * last added, which is 1.
 */
public class DragDropCardsView extends View {

    public boolean isLoaded;
    private DragDropGroup[] groups;
    private int minSelectionCount;
    private int flexibility;
    private Runnable trueAction, falseAction;
    private int latestQuestionObject, latestDraggableObject;
    private DragDropChild dragged;
    private float offsetX, offsetY;
    private int startX, startY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragDropCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the groups and loads each card's picture and icon in the size it was given.
     */
    public void setAdaptor(Context context, DragDropGroup[] groups) {
        this.groups = groups;
        for (DragDropGroup group : groups) {
            for (DragDropChild child : group.children) {
                // A child with no width or height gets no picture, and one with no icons gets no
                // icon bitmap.
                child.picture = child.width > 0 && child.height > 0
                        ? Graphics.scalePicture(context, child.pictureId, child.width, child.height) : null;
                // The icon is square and takes the smaller side of one grid cell: a 120 x 80 card
                // with iconMax 6 and iconColumns 3 has 2 rows, so its cells are 40 x 40.
                int iconSize = Math.min(child.cellWidth(), child.cellHeight());
                child.icon = child.iconCount > 0 && iconSize > 0
                        ? Graphics.scalePicture(context, child.iconId, iconSize, iconSize) : null;
            }
        }
    }

    public void setMinSelectionCount(int minSelectionCount) {
        this.minSelectionCount = minSelectionCount;
    }

    /**
     * The margin in pixels around a slot within which a released card counts as over it.
     */
    public void setFlexibility(int flexibility) {
        this.flexibility = flexibility;
    }

    public void setTrueAction(Runnable trueAction) {
        this.trueAction = trueAction;
    }

    public void setFalseAction(Runnable falseAction) {
        this.falseAction = falseAction;
    }

    public int getLatestQuestionObject() {
        return latestQuestionObject;
    }

    public int getLatestDraggableObject() {
        return latestDraggableObject;
    }

    public void cleanAllData() {
        isLoaded = false;
        if (groups != null) {
            for (DragDropGroup group : groups) {
                // The lists cleared are those of the groups passed to setAdaptor, so the caller's
                // groups are emptied too.
                group.children.clear();
            }
        }
        groups = null;
        dragged = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLoaded)
            return;
        // Drawing by type puts slots over the background and answer cards over slots, so a card
        // dropped on a slot stays visible.
        for (int type = 0; type <= 2; type++) {
            for (DragDropGroup group : groups) {
                for (DragDropChild child : group.children) {
                    if (child.type == type)
                        drawChild(canvas, child);
                }
            }
        }
    }

    private void drawChild(Canvas canvas, DragDropChild child) {
        if (child.picture != null)
            canvas.drawBitmap(child.picture, child.x, child.y, null);
        if (child.icon != null) {
            for (int i = 0; i < child.iconCount; i++) {
                // Icons fill the grid row by row: with iconColumns 3, icon 4 goes in column 1 of
                // row 1.
                canvas.drawBitmap(child.icon, child.x + i % child.iconColumns * child.cellWidth(),
                        child.y + i / child.iconColumns * child.cellHeight(), null);
            }
        }
        paint.setTypeface(child.typeface);
        paint.setTextSize(child.textSize);
        paint.setColor(child.textColor);
        canvas.drawText(child.text, child.x + child.textX, child.y + child.textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the gesture, so move and up events keep arriving.
        if (!isLoaded)
            return true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            DragDropChild touched = childAt(2, x, y, 0);
            if (touched != null) {
                latestDraggableObject = numberOf(touched);
                // With minSelectionCount at 0 no drag ever starts, though the number is still
                // recorded and onTouch still runs.
                if (!touched.setted && countSettedCards() < minSelectionCount) {
                    dragged = touched;
                    offsetX = x - touched.x;
                    offsetY = y - touched.y;
                    startX = touched.x;
                    startY = touched.y;
                }
            } else {
                touched = childAt(1, x, y, 0);
                if (touched != null)
                    latestQuestionObject = numberOf(touched);
                else
                    touched = childAt(0, x, y, 0);
            }
            if (touched != null && touched.onTouch != null)
                touched.onTouch.run();
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragged != null) {
                dragged.x = (int) (x - offsetX);
                dragged.y = (int) (y - offsetY);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragged != null) {
                // The slot search uses the flexibility margin, so a card released just beside a
                // slot still counts.
                DragDropChild slot = childAt(1, x, y, flexibility);
                Runnable action = null;
                if (slot != null && !slot.setted && slot.group == dragged.group) {
                    dragged.x = slot.x;
                    dragged.y = slot.y;
                    dragged.setted = true;
                    slot.setted = true;
                    action = trueAction;
                } else {
                    dragged.x = startX;
                    dragged.y = startY;
                    // A release away from every slot only returns the card; falseAction runs only
                    // when the card was released on a slot of another group or one already taken.
                    if (slot != null)
                        action = falseAction;
                }
                // The drag is cleared before the action runs, so an action that reloads or cleans
                // the view starts with no card held.
                dragged = null;
                invalidate();
                if (action != null)
                    action.run();
            }
            break;
        }
        return true;
    }

    /**
     * The child of the type nearest to the point within the margin, the last added on a tie.
     */
    private DragDropChild childAt(int type, float x, float y, int margin) {
        DragDropChild found = null;
        float best = 0;
        for (DragDropGroup group : groups) {
            for (int i = group.children.size() - 1; i >= 0; i--) {
                DragDropChild child = group.children.get(i);
                // The distance is how far the point lies outside the rectangle on its worse axis,
                // and 0 inside it: the point (50, 10) is 10 away from a 40 x 20 card at 0,0.
                float distance = Math.max(0, Math.max(Math.max(child.x - x, x - child.x - child.width),
                        Math.max(child.y - y, y - child.y - child.height)));
                // Strict less-than keeps the first child found at a given distance, so within a
                // group the last added wins, and between groups the earlier group wins.
                if (child.type == type && distance <= margin && (found == null || distance < best)) {
                    found = child;
                    best = distance;
                }
            }
        }
        return found;
    }

    private int numberOf(DragDropChild child) {
        for (DragDropGroup group : groups) {
            int index = group.children.indexOf(child);
            if (index >= 0) {
                int number = 0;
                // Children of the same type from this one to the end are counted: with types
                // 0,1,2,2,2 the card at index 2 is number 3.
                for (int i = index; i < group.children.size(); i++) {
                    if (group.children.get(i).type == child.type)
                        number++;
                }
                return number;
            }
        }
        return 0;
    }

    private int countSettedCards() {
        int count = 0;
        for (DragDropGroup group : groups) {
            for (DragDropChild child : group.children) {
                if (child.type == 2 && child.setted)
                    count++;
            }
        }
        return count;
    }
}
