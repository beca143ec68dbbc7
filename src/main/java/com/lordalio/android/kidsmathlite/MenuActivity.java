/*
 * Shows the main menu and turns the screen size into static scale factors that other classes read.
 * Each menu button either starts a game activity or shows a toast saying the mode is not in the
 * lite build. onCreate must set the layout before initVars looks the buttons up, and initVars must
 * run before setButtonListeners attaches listeners to them. The static challenge counters and
 * screen metrics are shared with other classes, and initVars resets the challenge values to 0 each
 * time the menu is created.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telrelor.framework.AdActivity;
import com.telrelor.framework.AppRater;
import com.telrelor.tools.AnimationEffect;

public class MenuActivity extends Activity {

    private ImageButton buttonAdd;
    private ImageButton buttonSubs;
    private ImageButton buttonDragDrop;
    private ImageButton buttonExercise;
    private ImageButton buttonAqua;
    private ImageButton buttonCount;
    private ImageButton buttonFlashCards;
    private ImageButton buttonChallange;
    final static int ICON_COUNT = 6;
    static Runnable nextGame;
    static float scale;
    private StateListDrawable mIcon;
    /**
     * Filled from the default display in initVars; ImageAdapter sizes its cells from screenWidth.
     */
    static float screenWidth, screenHeight;
    static float scaleWidth, scaleHeight;
    /**
     * Reference resolution against which every scale factor is computed.
     */
    final float baseScreenWidth = 800f;
    final float baseScreenHeight = 480f;
    static boolean isAnimationLoaded = false;
    Display display;
    private Intent intent;
    static int challangeMode, challangeFlag;
    static int challangeIndex;
    Runnable callback;
    static int score = 0;
    static int count = 0;
    static AnimationEffect animations;
    static int SOUND_INTERVAL = 50;

    public void initVars() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        challangeMode = 0;
        challangeIndex = 0;
        challangeFlag = 0;
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // scale is the ratio of screen area to the 800x480 reference, while scaleWidth and
        // scaleHeight are per-axis ratios; a 1600x960 screen gives scale 4 and both axis ratios 2.
        scale = screenWidth * screenHeight / (baseScreenWidth * baseScreenHeight);
        scaleWidth = screenWidth / baseScreenWidth;
        scaleHeight = screenHeight / baseScreenHeight;
        final Display display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // The buttons and the shared AnimationEffect are looked up only while isAnimationLoaded is
        // false.
        if (!isAnimationLoaded) {
            buttonAdd = (ImageButton) findViewById(R.id.addButton);
            buttonSubs = (ImageButton) findViewById(R.id.subsButton);
            buttonExercise = (ImageButton) findViewById(R.id.exerciseButton);
            buttonDragDrop = (ImageButton) findViewById(R.id.dragdropButton);
            buttonAqua = (ImageButton) findViewById(R.id.aquaButton);
            buttonCount = (ImageButton) findViewById(R.id.countButton);
            buttonFlashCards = (ImageButton) findViewById(R.id.flashcardsButton);
            animations = new AnimationEffect(this.getBaseContext());

        }

    }

    public void setButtonListeners() {
        // Addition starts directly, while the subtraction and count buttons also reset
        // challangeMode to 0 before launching.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(MenuActivity.this, AdditionActivity.class);
                startActivity(intent);
            }
        });
        buttonSubs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                challangeMode = 0;
                intent = new Intent();
                intent.setClass(MenuActivity.this, SubtractionActivity.class);
                startActivity(intent);
            }
        });
        // Exercise, drag-and-drop, aqua and flash cards only show the unavailable-in-lite message.
        buttonExercise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(MenuActivity.this, getString(R.string.unavailable_in_lite), Toast.LENGTH_LONG);
                toast.show();

            }
        });
        buttonDragDrop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(MenuActivity.this, getString(R.string.unavailable_in_lite), Toast.LENGTH_LONG);
                toast.show();

            }
        });
        buttonAqua.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(MenuActivity.this, getString(R.string.unavailable_in_lite), Toast.LENGTH_LONG);
                toast.show();

            }
        });
        buttonCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                challangeMode = 0;
                intent = new Intent();
                intent.setClass(MenuActivity.this, CountActivity.class);
                startActivity(intent);
            }
        });
        buttonFlashCards.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(MenuActivity.this, getString(R.string.unavailable_in_lite), Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared AdActivity flag and hands this activity to AppRater with true before
        // finishing.
        AdActivity.isActive = false;
        AppRater.app_launched(this, true);
        System.gc();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here; other items go to the default handling.
        if (item.getItemId() == R.id.about_menu_item) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys then adjust the music stream while this activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_menu);
        initVars();
        setButtonListeners();
    }
}
