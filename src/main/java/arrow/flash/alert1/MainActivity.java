/*
 * Builds the home screen: it picks one of four layouts from the stored theme number, optionally
 * adds a banner ad, gives the texts a shared typeface, and asks the user to turn on the
 * accessibility service. Two toggles show the vibrate and silent preferences and write them back
 * through CommonPref as 1 or 0. Three buttons open the call, SMS and app-notification setting
 * screens. The current ringer mode is only logged.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.CommonUtility;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	Button btnCall, btnSms,btnApp;
	SharedPreferences prefs;
	TextView mainTitle;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		context = this;
		// Theme numbers 0 to 3 each select the matching secondpage layout, and every findViewById
		// below relies on the chosen layout having these ids.
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			setContentView(R.layout.secondpage_t0);
			break;
		case 1:
			setContentView(R.layout.secondpage_t1);
			break;
		case 2:
			setContentView(R.layout.secondpage_t2);
			break;
		case 3:
			setContentView(R.layout.secondpage_t3);
			break;
		default:
			break;
		}
		// Ad setup runs only when the ad flag is on. Any exception while building or loading the
		// banner is caught and ignored, so the rest of the screen still initialises.
		if (arrowconst.isActive_adMob) {
			try {
		        AdView adView = new AdView(this);
		        adView.setAdSize(AdSize.SMART_BANNER);
		        adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
		        // The banner is added as a child of the RelativeLayout with id adView in the
		        // themed layout.
		        RelativeLayout layout = findViewById(R.id.adView);
		        layout.addView(adView);
	
		        // Initiate a generic request to load it with an ad
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);
		} catch (Exception e) {}
		}
		TextView txtVibrate = findViewById(R.id.txtVibrate);
		TextView txtSilent = findViewById(R.id.txtSilent);
		mainTitle = findViewById(R.id.mainTitle);
		txtVibrate.setTypeface(CommonUtility.getTypeface(context));
		txtSilent.setTypeface(CommonUtility.getTypeface(context));
		mainTitle.setTypeface(CommonUtility.getTypeface(context));
		btnCall = findViewById(R.id.btnCall);
		btnSms = findViewById(R.id.btnSms);
		btnApp = findViewById(R.id.btnApp);
		ToggleButton toggleVibrate = findViewById(R.id.toggleVibrate);
		ToggleButton toggleSlient = findViewById(R.id.toggleSlient);

		//Alert for accessibility service
		showServiceAlert();
		getRingerMode();

		//Show stored Vibrate preference on the toggle
		if (CommonPref.getVibratePref(context) == 1) {
			toggleVibrate.setChecked(true);	
		} else {
			toggleVibrate.setChecked(false);
		}

		// A checked toggle stores 1 and an unchecked one stores 0, which matches the == 1 test
		// used when reading the value above.
		toggleVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				if (isChecked) {
					CommonPref.setVibratePref(context, 1);
				} else {
					CommonPref.setVibratePref(context, 0);
				}				
			}
		});

		//Show stored Silent preference on the toggle
		if (CommonPref.getSilentPref(context) == 1) {
			toggleSlient.setChecked(true);	
		} else {
			toggleSlient.setChecked(false);
		}

		// Uses the same 1/0 mapping as the vibrate toggle, but for the silent preference.
		toggleSlient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {	
				if (isChecked) {
					CommonPref.setSilentPref(context, 1);					
				} else {
					CommonPref.setSilentPref(context, 0);
				}				
			}
		});

		//On call button click
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The call screen is opened with startActivity, while the SMS and app screens use
				// startActivityForResult with request code 0.
				Intent in = new Intent(MainActivity.this, Callactivity.class); 
				startActivity(in);
			}
		});

		//On SMS button click
		btnSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Smsactivity.class);
				startActivityForResult(intent, 0);
			}
		});

		//On APP button click
		btnApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Notificationactivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Reads the system ringer mode and only writes it to the log under the tag MyApp. It returns
	 * nothing and changes no state, and a mode other than the three listed logs nothing.
	 */
	private void getRingerMode() {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp","Silent mode");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp","Vibrate mode");
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp","Normal mode");
                break;
        }
	}

	/**
	 * Shows a two-button dialog. ACTIVATE opens the system accessibility settings, and ALREADY
	 * ACTIVATED just cancels the dialog. Neither choice is stored, so the dialog appears again the
	 * next time the activity is created.
	 */
	private void showServiceAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

		alertDialog.setTitle("Flash Alert");

		alertDialog.setMessage(R.string.service_warning);

		alertDialog.setPositiveButton("ACTIVATE",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 0);
			}
		});

		alertDialog.setNegativeButton("ALREADY ACTIVATED",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});  

		alertDialog.show();
	}
}
