/*
 * Keeps an ordered list of Group objects that can be added, fetched by position, or cleared all at
 * once. It also records the default display's width and height when it is constructed.
 */
package com.lordalio.android.kidsmathlite;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/*
 * Dragging olayinda yer alan yardimci sinif.
 * 
 * */
public class DraggableViewAdaptor 
{
	/*
	 * Kartlarin durumlari belirlenir.
	 * */
	static final int STATIC = 0;
	static final int DRAGGABLE = 1;
 
	List<Group> groups = new ArrayList<Group>();
	Context context;
	
	int screenWidth; // Gercek ekran genisligi.
	int screenHeight; // Gercek ekran yuksekligi.
	
	/**
	 * The screen size is read once here and is not refreshed later.
	 */
	DraggableViewAdaptor(Context c)
	{
		context = c;
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
	
	public void addGroup(Group g)
	{
		groups.add(g);
	}
	
	public Group getGroup(int location)
	{
		// Positions follow the order of addGroup calls; an index outside the list makes ArrayList
		// throw.
		return groups.get(location);
	}
	
	public void resetGroup()
	{
		groups.clear();
	}
}
