/*
 * Gives subclasses the screen size, a width-based scale and music-stream volume keys through
 * initVars, along with shared game index fields.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.Display;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity
{
	static final int maxNumber = 20;
	int screenWidth;
	int screenHeight;
	public StateListDrawable mIcon;
	int gameIndex;
	int gameSize;
	float scale;
	
	
	public void initVars()
	{
		Display display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE))
		.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// The int width is divided by a double, so 800 / 533.33 gives 1.5.
		scale = (float)(screenWidth / 533.33);
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

}
