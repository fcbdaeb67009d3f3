package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * About screen with a banner ad and a button that opens the developer's store page in whatever app
 * handles the link.
 */
public class InformationActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_about);
		
		// Create an ad.
		final AdView adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Shown only after an ad loads. GONE on failure, so the banner leaves no gap.
				adView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});
		
		Button Developer = (Button)findViewById(R.id.ButtonDev);
		 
		Developer.setOnClickListener(new View.OnClickListener() {

			@Override
		public void onClick(View arg0)
			{
				Uri address = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
				Intent surf = new Intent(Intent.ACTION_VIEW, address);
				startActivity(surf);
			}
		});
	}

}
