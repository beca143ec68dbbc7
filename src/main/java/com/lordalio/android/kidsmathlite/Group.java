/*
 * Collects Child elements that share a vertical origin and a horizontal spacing. It tracks the
 * group's Width either from a background bitmap or by summing the widths of child bitmaps. Call
 * setSpace before adding children, since the spacing is read at add time.
 */
package com.lordalio.android.kidsmathlite;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

class Group {
    List<Child> childs = new ArrayList<Child>();
    int Width;
    boolean backgroundSetted;
    Bitmap background;
    int x, y, space;

    Group(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    Group() {
        this.x = x;
        this.y = y;
    }

    public List<Child> getChilds() {
        return childs;
    }
    /**
     * Once a background is set, Width stays at the background width and later bitmap-built
     * children no longer add to it.
     */
    public void setBackground(Bitmap b) {
        backgroundSetted = true;
        Width = b.getWidth();
        background = b;
    }

    public void addChild(Child child, int additionalNum1, int additionalNum2) {
        child.setExtraParam1(additionalNum1);
        child.setExtraParam2(additionalNum2);
        childs.add(child);
    }

    /**
     * Builds a new Child from c's fields rather than storing c, so the space and group y offsets
     * are applied on top of c's coordinates.
     */
    public void addChild(Child c) {
        addChild(c.type, c.x, c.y, c.child, c.number);
    }

    public void addChild(Child c, int a) {
        addChild(c.type, c.x, c.y, c.child, c.number, c.targetX, c.targetY);
    }

    /**
     * Only the spacing is added to x, not the group's own x.
     */
    public void addChild(int type, int x, int y, Bitmap child, int number) {
        Child c = new Child(type, x + space, this.y + y, child, number);
        childs.add(c);
        if (!backgroundSetted)
            Width += child.getWidth();
    }

    public void addChild(int type, int x, int y, Bitmap child, int number, int targetX, int targetY) {
        Child c = new Child(type, x + space, this.y + y, child, number, targetX, targetY);
        childs.add(c);
    }

    public int getChildSize(){
        return childs.size();
    }
    public Child getChild(int index) {
        return childs.get(index);
    }

}
