/*
 * Settings screen for call alerts: a toggle and a seek bar whose values go to the default
 * SharedPreferences under CALL_CHK and CALL_SPEED. Each control is first set from the stored
 * value, with true and 100 as defaults, and only then given a listener, so restoring a value never
 * writes it back. Every change is committed at once, and a banner ad is shown only when
 * arrowconst.isActive_adMob is set.
 */
package arrow.flash.alert1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.CommonUtility;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Callactivity extends Activity {
	Context context;
	SharedPreferences prefs;
	ToggleButton tggCall;
	SeekBar skbar;
	TextView imgcall;
	TextView t;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			setContentView(R.layout.call_t0);
			break;
		case 1:
			setContentView(R.layout.call_t1);
			break;
		case 2:
			setContentView(R.layout.call_t2);
			break;
		case 3:
			setContentView(R.layout.call_t3);
			break;

		default:
			break;
		}
		
		if(arrowconst.isActive_adMob) {
			try {
				// Create an ad.
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
		
				// Add the AdView to the view hierarchy. The view will have no size
				// until the ad is loaded.
				RelativeLayout layout = findViewById(R.id.adView);
				layout.addView(adView);
		
				// Create an ad request.
				AdRequest adRequest = new AdRequest.Builder().build();
		
				// Start loading the ad.
				adView.loadAd(adRequest);
			} catch (Exception e) {
			}
		}
		
		imgcall = findViewById(R.id.imgcall);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		TextView txt_Call_stat=findViewById(R.id.txt_Call_stat);
		txt_Call_stat.setTypeface(CommonUtility.getTypeface(context));
		imgcall.setTypeface(CommonUtility.getTypeface(context));
		tggCall = findViewById(R.id.toggleCall);

		// With nothing stored yet, the toggle starts on.
		tggCall.setChecked(prefs.getBoolean("CALL_CHK", true));

		tggCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("CALL_CHK", isChecked);
				// commit() writes synchronously on the UI thread, so the value is stored before
				// the handler returns.
				prefsEditor.commit();
			}
		});
		t = findViewById(R.id.TextSeek);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbar = findViewById(R.id.seekCall);
		// The listener is attached only after this, so restoring the saved value does not reach
		// onProgressChanged; that is why the next line sets the label by hand, e.g. "Speed : 100
		// MSec" on first run.
		skbar.setProgress(prefs.getInt("CALL_SPEED", 100));
		t.setText("Speed : " + skbar.getProgress() + " MSec");
		skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Each reported progress value updates the label and is committed, so a drag issues
			// one write per step the seek bar reports.
			@SuppressLint("CommitPrefEdits")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SharedPreferences.Editor prefsEditor = prefs.edit();
				t.setText("Speed : " + progress + " MSec");
				prefsEditor.putInt("CALL_SPEED", progress);
				prefsEditor.commit();
			}
		});

	}

}
