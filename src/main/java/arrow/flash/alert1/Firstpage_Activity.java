/*
 * Home screen with three buttons that open MainActivity, Flashlight_Activity and Themes_setting. A
 * tap records its target in str_next and shows an AdMob interstitial if one is loaded; closing the
 * ad opens that target and loads the next ad, while with no loaded ad the screen opens directly. A
 * Facebook NativeAdsManager fills a horizontal strip of native ads. Back opens ExitActivity, whose
 * Yes broadcast reaches closeReceiver.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.CommonUtility;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Firstpage_Activity extends Activity implements NativeAdsManager.Listener {
	Button btnFlashalert, btnFlashlight, btnthemes;
	TextView mainTitle;
	private Context mContext;
	private NativeAdsManager manager;
	private NativeAdScrollView scrollView;
	private LayoutInflater inflater ;
	private InterstitialAd mInterstitialAd;
	/**
	 * Target of the pending tap; each button sets it before show(), so onAdClosed finds it filled.
	 */
	String str_next;
	// ExitActivity's Yes sends ACTION_CLOSE, which closes this screen too.
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps; ExitActivity's broadcast
		// comes from this app and is still delivered.
		registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"), Context.RECEIVER_NOT_EXPORTED);
		switch (CommonPref.getThemesPref(mContext)) {
		case 0:
			setContentView(R.layout.firstpage_t0);
			break;
		case 1:
			setContentView(R.layout.firstpage_t1);
			break;
		case 2:
			setContentView(R.layout.firstpage_t2);
			break;
		case 3:
			setContentView(R.layout.firstpage_t3);
			break;

		default:
			break;
		}
		
		mInterstitialAd = new InterstitialAd(this);
		
		// With this flag off the interstitial gets no ad unit and no request, so isLoaded() stays
		// false and every button navigates directly.
		if(arrowconst.isActive_adMob) {
			try {
				mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);
		
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Loads the next ad first so a later tap can show one, then opens the
						// screen named by str_next.
						requestNewInterstitial();
						if(str_next.equalsIgnoreCase("str_flalert")) {
							Intent in = new Intent(Firstpage_Activity.this, MainActivity.class);
							startActivity(in);
						}
						else if(str_next.equalsIgnoreCase("str_fllight")) {
							Intent fl = new Intent(Firstpage_Activity.this, Flashlight_Activity.class);
							startActivity(fl);
						}
						else if(str_next.equalsIgnoreCase("str_fltheme")) {
							Intent th = new Intent(Firstpage_Activity.this, Themes_setting.class);
							startActivity(th);
						}
					}
				});
				requestNewInterstitial();
			} catch (Exception e) {}
		}
		
		// Asks for five native ads; the results arrive in onAdsLoaded or onAdError on this
		// activity.
		manager = new NativeAdsManager(this, arrowconst.FB_NATIVE_AD_PUB_ID, 5);
		manager.setListener(this);
		manager.loadAds(NativeAd.MediaCacheFlag.ALL);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		manager.loadAds();
		
		setContentView();

	}
	
	@Override
	public void onAdsLoaded() {

		
		// A reload would otherwise stack a second strip in the container, so the previous one is
		// removed first.
		if (scrollView != null) {
            LinearLayout hscrollContainer = findViewById(R.id.hscrollContainer);
            hscrollContainer.removeView(scrollView);
        }

        //Create the view
        scrollView = new NativeAdScrollView(this, manager, NativeAdView.Type.HEIGHT_120);
        LinearLayout hscrollContainer = findViewById(R.id.hscrollContainer);
        hscrollContainer.addView(scrollView);
		
	}

	/**
	 * Failure is ignored, and the screen simply has no ad strip.
	 */
	@Override
	public void onAdError(AdError error) {
		
	}
	
	
	/**
	 * Runs at setup and after every close, keeping one ad loading or ready in the single shared
	 * InterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
	
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Needs a layout already set; onResume calls it again after re-inflating, because the new
	 * layout has fresh buttons without listeners.
	 */
	private void setContentView() {
		mainTitle = findViewById(R.id.mainTitle);
		mainTitle.setTypeface(CommonUtility.getTypeface(mContext));
		
		btnFlashalert = findViewById(R.id.btnFlashalert);
		btnFlashlight = findViewById(R.id.btnFlashlight);
		btnthemes = findViewById(R.id.btntheams);
		btnFlashalert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_next = "str_flalert";
				// When the ad is shown, the destination opens later from onAdClosed, not here.
				if(mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else {
					Intent in = new Intent(Firstpage_Activity.this, MainActivity.class);
					startActivity(in);
				}
				
			}
		});
		btnFlashlight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_next = "str_fllight";
				if(mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else {
					Intent fl = new Intent(Firstpage_Activity.this, Flashlight_Activity.class);
					startActivity(fl);
				}
				
				
			}
		});
		btnthemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_next = "str_fltheme";
				if(mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else {
					Intent th = new Intent(Firstpage_Activity.this, Themes_setting.class);
					startActivity(th);
				}
				
			}
		});
		
	}

	/**
	 * Inflates the layout again and rebinds the buttons, so a theme picked in Themes_setting
	 * applies on return; a loaded ad strip moves to the new layout.
	 */
	@Override
	protected void onResume() {
		switch (CommonPref.getThemesPref(mContext)) {
		case 0:
			setContentView(R.layout.firstpage_t0);
			break;
		case 1:
			setContentView(R.layout.firstpage_t1);
			break;
		case 2:
			setContentView(R.layout.firstpage_t2);
			break;
		case 3:
			setContentView(R.layout.firstpage_t3);
			break;

		default:
			break;
		}
		// Moves a loaded ad strip from the old layout into the new one.
		if (scrollView != null) {
			((ViewGroup) scrollView.getParent()).removeView(scrollView);
			((LinearLayout) findViewById(R.id.hscrollContainer)).addView(scrollView);
		}
		setContentView();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back does not finish this activity; ExitActivity's Yes closes it
		// through closeReceiver instead.
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
	
	
	
}
