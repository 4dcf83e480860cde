/*
 * Settings screen for notification flashes. It picks a themed layout, optionally shows a banner
 * and preloads an interstitial ad, and binds a toggle and a seek bar to the default
 * SharedPreferences keys NT_CHK (default true) and NT_SPEED (default 3). The app-select button
 * either opens AppListSetting directly or first shows a loaded interstitial. In the second case,
 * closing the ad opens AppListSetting and starts loading the next interstitial.
 */
package arrow.flash.alert1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.CommonUtility;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Notificationactivity extends Activity {
	TextView imgApp;
	ToggleButton tggNotif;
	SharedPreferences prefs;
	Button btnApp;
	SeekBar skbar;
	TextView t;
	Context context;
	Animation anim;
	/**
	 * Created on every launch, but given an ad unit and loaded only when ads are enabled.
	 * Otherwise isLoaded stays false, and the button goes straight to AppListSetting.
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			setContentView(R.layout.notification_t0);
			break;
		case 1:
			setContentView(R.layout.notification_t1);
			break;
		case 2:
			setContentView(R.layout.notification_t2);
			break;
		case 3:
			setContentView(R.layout.notification_t3);
			break;
		default:
			break;
		}
		mInterstitialAd = new InterstitialAd(this);
		if (arrowconst.isActive_adMob) {
			try {

				
				AdView adView = new AdView(this);
		        adView.setAdSize(AdSize.SMART_BANNER);
		        adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
		        RelativeLayout layout = findViewById(R.id.adView);
		        layout.addView(adView);
	
		        // Initiate a generic request to load it with an ad
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);
				

				mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);
				// Once the ad has been shown, closing it is the only way to reach AppListSetting,
				// so navigation happens in onAdClosed. Reloading first prepares an ad for the next
				// click.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						requestNewInterstitial();
						Intent fl = new Intent(Notificationactivity.this,
								AppListSetting.class);
						startActivity(fl);

					}
				});
				// Preloads the first interstitial so that it can be ready before the first button
				// click.
				requestNewInterstitial();
			} catch (Exception e) {
			}
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		imgApp = findViewById(R.id.imgApp);
		TextView txt_Notif_stat = findViewById(R.id.txt_Notif_stat);

		txt_Notif_stat.setTypeface(CommonUtility.getTypeface(context));
		imgApp.setTypeface(CommonUtility.getTypeface(context));
		tggNotif = findViewById(R.id.toggleNotif);
		// Notifications count as enabled until the user turns the toggle off, because a missing
		// key reads as true.
		tggNotif.setChecked(prefs.getBoolean("NT_CHK", true));
		tggNotif.setOnCheckedChangeListener(new CompoundButton
				.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("NT_CHK", isChecked);
				// commit writes synchronously on the UI thread and returns only after the write.
				editor.commit();
			}
		});

		t = findViewById(R.id.TextSeekNotif);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbar = findViewById(R.id.seekNotify);
		// Progress is read as whole seconds. With no stored value it starts at 3 and shows "Time :
		// 3 Second". This is set before the listener exists, so it stores nothing.
		skbar.setProgress(prefs.getInt("NT_SPEED", 3));
		t.setText("Time : " + skbar.getProgress() + " Second");

		skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@SuppressLint("CommitPrefEdits")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor editor = prefs.edit();
				t.setText("Time : " + progress + " Second");
				editor.putInt("NT_SPEED", progress);
				editor.commit();
			}
		});

		btnApp = findViewById(R.id.btnAppSelect);
		btnApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If an interstitial has finished loading, it is shown and navigation waits for
				// onAdClosed. Otherwise AppListSetting opens at once.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent fl = new Intent(Notificationactivity.this,
							AppListSetting.class);
					startActivity(fl);
				}
			}
		});	
	}

	/**
	 * Builds a new request on each call. The interstitial's unit id must already be set, and
	 * onCreate sets it before its first call.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	} 

}
