/*
 * Draws the fish of group 0 in the activity's static images adaptor at their x and y. On a
 * touch-down it hit-tests those same children and, when one is hit, posts the runnable from
 * setFishTouch through a Handler. It holds no fish of its own, so AquariumActivity.images must be
 * set before the first draw or touch.
 */
package com.lordalio.android.kidsmathlite;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AquariumView extends View
{

	private float pictureMapX;
	private float pictureMapY;
	private float mLastTouchX, mPosX, sensitivty = 15f, mPosY, mLastTouchY;
	private int targetX, targetY;
	int objectNo;
	boolean flag = false;
	int ASKING_NUMBERS = 0, ANSWER_NUMBERS = 1;
	Runnable fishTouch;
	Handler handler;
	Child child;
	Group group;

	public AquariumView(Context context)
	{
		super(context);
	}

	public AquariumView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AquariumView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

	}

	/**
	 * Creates the Handler on the calling thread, which therefore needs a Looper; until this runs,
	 * touches post nothing.
	 */
	public void setFishTouch(Runnable fishTouch)
	{
		this.fishTouch = fishTouch;
		handler = new Handler();
	}

	/**
	 * Hit test against the child's bitmap rectangle with edges included; a child whose isSetted is
	 * true never counts as hit.
	 */
	public boolean isThereAnyObjectOnClickedPlace(int type, int objectNo, float x, float y)
	{

		Child child = AquariumActivity.images.groups.get(type).getChild(objectNo);

		float maskedPictureX = child.getX();
		float maskedPictureY = child.getY();
		float maskedPictureWidth = child.getChild().getWidth();
		float maskedPictureHeight = child.getChild().getHeight();
		return !(x < maskedPictureX || x > maskedPictureX + maskedPictureWidth || child.isSetted || y < maskedPictureY || y > maskedPictureY + maskedPictureHeight);
	}

	public int getTouchedObjectNo(int type, float x, float y)
	{

		// Searches from the last child down, so where fish overlap, the one drawn on top wins.
		for (int i = AquariumActivity.images.groups.get(type).childs.size() - 1; i >= 0; i--)
		{
			if (isThereAnyObjectOnClickedPlace(type, i, x, y))
			{

				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		{
			final float x = ev.getX();
			final float y = ev.getY();

			// play the fish sound when a fish is touched
			if (getTouchedObjectNo(ASKING_NUMBERS, x, y) != -1 && handler != null)
			{
				handler.post(fishTouch);
			}
			break;
		}

		default:
			break;
		}

		// Returning true for every event keeps the gesture's later events coming to this view.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (AquariumActivity.images.groups.size() > 0)
		{
			group = AquariumActivity.images.groups.get(0);

			// Children are drawn in list order, so later ones cover earlier ones.
			for (int i = 0; i < group.getChildSize(); i++)
			{
				child = group.getChild(i);
				canvas.drawBitmap(child.child, child.x, child.y, null);
			}

		}
	}

}
