/*
 * Holds one drawable item: its bitmap, current position, a target position, two flags and two free
 * integers. AquariumActivity creates fish with the five-argument constructor. Its moveFish reads
 * extraParam1 as the swim direction and extraParam2 as the pixel steps per tick, changing x and
 * the bitmap field directly.
 */
package com.lordalio.android.kidsmathlite;

import android.graphics.Bitmap;

class Child
{
	int type;
	int x, y;
	int targetX, targetY;
	int number;
	boolean isSetted, wrongPlace;
	Bitmap child;

	public int getExtraParam1()
	{
		return extraParam1;
	}

	public void setExtraParam1(int extraParam1)
	{
		this.extraParam1 = extraParam1;
	}

	public int getExtraParam2()
	{
		return extraParam2;
	}

	public void setExtraParam2(int extraParam2)
	{
		this.extraParam2 = extraParam2;
	}

	/**
	 * Both are 0 until set, which moveFish reads as LEFT with zero steps.
	 */
	int extraParam1, extraParam2;

	public boolean getWrongPlace()
	{
		return wrongPlace;
	}

	public void setWrongPlace(boolean state)
	{
		this.wrongPlace = state;
	}

	public boolean getIsSetted()
	{
		return isSetted;
	}

	public void setIsSetted(boolean state)
	{
		this.isSetted = state;
	}

	public int getTargetX()
	{
		return targetX;
	}

	public void setTargetX(int targetX)
	{
		this.targetX = targetX;
	}

	public int getTargetY()
	{
		return targetY;
	}

	public void setTargetY(int targetY)
	{
		this.targetY = targetY;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public Bitmap getChild()
	{
		return child;
	}

	public void setChild(Bitmap child)
	{
		this.child = child;
	}

	/**
	 * Starts with both flags false and the target at -100, -100.
	 */
	Child(int type, int x, int y, Bitmap child, int number)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.child = child;

		this.number = number;
		this.isSetted = false;
		this.wrongPlace = false;
		this.targetX = -100;
		this.targetY = -100;
	}

	/**
	 * Same starting flags as the five-argument constructor, but with an explicit target.
	 */
	Child(int type, int x, int y, Bitmap child, int number, int tX, int tY)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.targetX = tX;
		this.targetY = tY;
		this.number = number;
		this.child = child;

		this.isSetted = false;
		this.wrongPlace = false;
	}
}
