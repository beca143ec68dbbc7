/*
 * Shows the splash layout, then after two seconds starts the menu and finishes itself.
 */
package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordalio.android.kidsmathlite.MenuActivity;
import com.lordalio.android.kidsmathlite.R;
import com.telrelor.tools.Task;

/**
 * Shows the splash picture for a short wait, then opens the menu and closes.
 */
public class SplashScreen extends Activity {

    static final int SPLASH_TIME = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Task adds its delay and its period, so 0 + SPLASH_TIME runs the job once on the main
        // thread after 2000 ms.
        new Task(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MenuActivity.class));
                // Finishing means going back from the menu does not return here.
                finish();
            }
        }, 0, SPLASH_TIME).execute1Time();
    }
}
