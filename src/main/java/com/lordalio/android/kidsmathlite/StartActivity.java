/*
 * Registers app info, opens the splash screen and finishes itself so the back button does not
 * return here.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelor.framework.SplashScreen;

public class StartActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setAppInfo(getBaseContext());
        Intent intent = new Intent();
        intent.setClass(StartActivity.this, SplashScreen.class);
        startActivity(intent);
        finish();
    }
}
