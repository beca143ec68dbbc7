package com.telrelor.gameviews;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one drag-and-drop game, in the order they were added.
 */
public class DragDropGroup {

    List<DragDropChild> children = new ArrayList<DragDropChild>();

    /**
     * Adds a card of the type (0 background, 1 slot, 2 answer card) and returns its index.
     */
    public int addChild(int type, int pictureId, Runnable onTouch) {
        children.add(new DragDropChild(type, pictureId, onTouch));
        // The index stays valid for getChild while nothing is removed. cleanAllData empties the
        // list.
        return children.size() - 1;
    }

    public DragDropChild getChild(int index) {
        return children.get(index);
    }
}
