/*
 * SMS counterpart of the notification settings screen. It picks a themed layout, optionally adds a
 * banner, and binds a toggle to SMS_CHK (default true) and a seek bar to SMS_SPEED (default 3
 * seconds) in the default SharedPreferences. The label next to the bar shows the current value.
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

public class Smsactivity extends Activity {
	TextView imgSms;
	ToggleButton tggSms;
	SharedPreferences prefs;
	SeekBar skbar;
	TextView t;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// Theme numbers 0 to 3 select the matching sms layout, and the view lookups below expect
		// that layout's ids.
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			setContentView(R.layout.sms_t0);
			break;
		case 1:
			setContentView(R.layout.sms_t1);
			break;
		case 2:
			setContentView(R.layout.sms_t2);
			break;
		case 3:
			setContentView(R.layout.sms_t3);
			break;
		default:
			break;
		}
		// The banner is built only when ads are enabled. Any exception during setup is caught so
		// that the preference controls below still get wired.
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
		} catch (Exception e) {}
		}
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		imgSms = findViewById(R.id.imgSms);
		TextView txt_Sms_stat = findViewById(R.id.txt_Sms_stat);
		txt_Sms_stat.setTypeface(CommonUtility.getTypeface(context));
		imgSms.setTypeface(CommonUtility.getTypeface(context));
		tggSms = findViewById(R.id.toggleSms);
		// A missing SMS_CHK key reads as true, so SMS flashes count as on until they are switched
		// off.
		tggSms.setChecked(prefs.getBoolean("SMS_CHK", true));

		tggSms.setOnCheckedChangeListener(new CompoundButton
				.OnCheckedChangeListener() 
				{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("SMS_CHK", isChecked);
				editor.commit();
			}
		});

		t = findViewById(R.id.TextSeekSms);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbar = findViewById(R.id.seekSMS);
		// Set before the listener is attached, so showing the stored value, or the default 3,
		// writes nothing.
		skbar.setProgress(prefs.getInt("SMS_SPEED", 3));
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
				editor.putInt("SMS_SPEED", progress);
				editor.commit();
			}
		});
	}
}
