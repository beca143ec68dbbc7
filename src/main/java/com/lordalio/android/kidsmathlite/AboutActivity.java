/*
 * Shows the about screen, whose buttons open external pages through ACTION_VIEW intents or close
 * the screen. onCreate gives each button its own anonymous listener. The store-search and
 * full-version buttons call playSound before starting their intent, and the dismiss button
 * finishes the activity.
 */
package com.lordalio.android.kidsmathlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AboutActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ImageButton ourOtherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
		ImageButton cancelButton = (ImageButton) findViewById(R.id.not_now_button);
		final ImageButton buyFullVersionButton = (ImageButton) findViewById(R.id.buy_full_version_button);
		// The full-version button is hidden straight away, so the listener set below cannot be
		// tapped unless the button is made visible again.
		buyFullVersionButton.setVisibility(View.GONE);
		buyFullVersionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getText(R.string.full_version_uri).toString()));
				startActivity(webIntent);
			}
		});

		ourOtherAppsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Example%20Studio"));
				startActivity(intent);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Finishes the activity when the activity itself is used as a click listener. The buttons in
	 * onCreate are given their own listeners instead.
	 */
	@Override
	public void onClick(View src) {
		finish();
	}

	public void playSound(int arg) {

	}

}
