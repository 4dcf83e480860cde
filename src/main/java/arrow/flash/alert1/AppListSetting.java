/*
 * Builds a list of installed non-system apps, marks those whose package names DbHelper already
 * stores as selected, and shows them in a ListView through ListAdapter. getInstalledApplications
 * hands its result over through the static ApplicationData holder rather than returning it, so it
 * must run before onCreate reads getArrApplicationData. A banner ad is added when it loads, and
 * any exception during ad setup is swallowed so the list still appears.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import arrow.flash.alert1.utils.ApplicationData;
import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.CommonUtility;
import arrow.flash.alert1.utils.DbHelper;
import arrow.flash.alert1.utils.ListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AppListSetting extends Activity{
	Context context;
	private InterstitialAd interstitial;
    ArrayList<ApplicationData> arr = new ArrayList<ApplicationData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		// The theme value 0 to 3 picks the layout; the findViewById calls below expect the ids
		// adView, imgApp and listView1 in whichever layout is set.
		switch (CommonPref.getThemesPref(context)) {
		case 0:
			setContentView(R.layout.applist_t0);
			break;
		case 1:
			setContentView(R.layout.applist_t1);
			break;
		case 2:
			setContentView(R.layout.applist_t2);
			break;
		case 3:
			setContentView(R.layout.applist_t3);
			break;

		default:
			break;
		}
		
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
		getInstalledApplications();
		// Replaces the field's initial empty list with the one just published by
		// getInstalledApplications.
		arr = ApplicationData.getArrApplicationData();
		TextView imgApp = findViewById(R.id.imgApp);
		imgApp.setTypeface(CommonUtility.getTypeface(context));
		ListAdapter adapter = new ListAdapter(this, arr);

		ListView list = findViewById(R.id.listView1);

		list.setAdapter(adapter);
		
	}
	/**
	 * Nothing is returned; the finished list goes to ApplicationData.setArrApplicationData, which
	 * onCreate reads right after this call.
	 */
	private void getInstalledApplications() {

		ArrayList<ApplicationData> arr = new ArrayList<ApplicationData>();
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		for (int i = 0; i < packages.size(); i++) {
			ApplicationInfo packageInfo = packages.get(i);
			ApplicationData appData = new ApplicationData();
			appData.setApplicationName(pm.getApplicationLabel(packageInfo).toString());
			appData.setPakageName(packageInfo.packageName);
			appData.setApplicationIcon(pm.getApplicationIcon(packageInfo));
			// FLAG_SYSTEM is bit 0, so the masked value is 1 for system apps and 0 otherwise; for
			// flags 0x81 the test gives 1 and the app is skipped.
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1)
				arr.add(appData);
			}

			DbHelper db=new DbHelper(this);
			ArrayList<String> storedPackages = db.getAllPackages();

			// Mark apps whose packages are already stored as selected
			for (int i = 0; i < arr.size(); i++) {
				// Compares every listed app with every stored package; an app with no stored match
				// is left unmarked here.
				for (int j = 0; j < storedPackages.size(); j++) {
					if (arr.get(i).getPakageName().equals(storedPackages.get(j)))
						arr.get(i).setSelected(true);
				}
			}
			ApplicationData.setArrApplicationData(arr);
		}
}
