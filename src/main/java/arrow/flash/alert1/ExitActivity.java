/*
 * Full-screen exit prompt: Yes broadcasts ACTION_CLOSE and finishes, No only finishes, and the
 * back key is ignored. Below the buttons it lists promoted apps from AdData's static exit list.
 * When that list is empty, AdDataExitFetch posts this app's package name to the ad service in the
 * background, fills the list from the JSON reply, and calls showAd on the UI thread. Tapping a
 * listed app asks for confirmation, then reports the click through UpdateCounter and opens the
 * app's Play Store page.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import arrow.flash.alert1.TapToStartActivity.AdData;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity implements View.OnClickListener {
	Button btnYes, btnNo;
	ListView listView;
	private Context mContext;
	/**
	 * Base URL for both endpoints used below, getadexit.php and updatecount.php.
	 */
	public static final String HOST_URL = "http://adservice.example/adservice/";
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	/**
	 * Success flag of the last getadexit.php reply; only the value 1 adds entries.
	 */
	int success = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is set, so these two calls precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adview_layout_exit);
		mContext = this;
		// The no-argument overload below, not the framework's, binds the buttons and the ad list
		// once the layout exists.
		setContentView();
	}

	private void setContentView() {
		
		btnYes = findViewById(R.id.btnyes);
		btnNo = findViewById(R.id.btnno);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);

		// Reuses entries fetched earlier in the process, so the service is contacted only while
		// the shared list is still empty.
		arrAdData = AdData.getArrAdDataExit();
		if (arrAdData.size() > 0)
			showAd();
		else {
			new AdDataExitFetch().execute();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnyes:
			// Activities that registered a receiver for ACTION_CLOSE, such as Firstpage_Activity,
			// finish on this broadcast, so Yes closes them as well as this screen.
			Intent myIntent = new Intent("ACTION_CLOSE");
			sendBroadcast(myIntent);
			finish();
			break;
		case R.id.btnno:
			finish();
			break;
		}
	}

	/**
	 * Left empty, so the back key does nothing and the screen closes only through Yes or No.
	 */
	@Override
	public void onBackPressed() {
	}

	private void callWhenAdNotVisible() {
	}

	private void showAd() {
		// Reads the shared list again, since after a fetch the entries arrive through
		// AdData.setArrAdDataExit.
		arrAdData = AdData.getArrAdDataExit();
		boolean canShowAd = false;
		if (arrAdData.size() > 0)
			canShowAd = true;
		else
			canShowAd = false;
		if (canShowAd) {
			listView = findViewById(R.id.listView1);
			ListViewAdapter adapter = new ListViewAdapter(mContext, R.layout.adview_listitem_exit, arrAdData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// position indexes arrAdData, the same list handed to the adapter, so the
					// tapped row's name and package are used.
					gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
					
				}
			});
		} else
			callWhenAdNotVisible();
	}

	/**
	 * Rows keep a RecordHolder as their tag, so a recycled row skips the inflate and the four
	 * findViewById lookups.
	 */
	private class ListViewAdapter extends ArrayAdapter<AdData> {

		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public ListViewAdapter(Context context, int layoutResourceId, ArrayList<AdData> arr) {
			super(context, layoutResourceId, arr);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = arr;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			RecordHolder holder = null;

			// A null convertView means there is no row to recycle, so one is inflated and its
			// holder stored as the tag for later reuse.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new RecordHolder();
				holder.appIcon = row.findViewById(R.id.appicon);
				holder.appRating = row.findViewById(R.id.apprating);
				holder.appName = row.findViewById(R.id.appname);
				holder.appDescription = row.findViewById(R.id.appdescription);
				row.setTag(holder);
			} else {
				holder = (RecordHolder) row.getTag();
			}

			AdData adData = data.get(position);
			// Picasso fetches the icon from the URL string sent by the service and fills the row's
			// ImageView asynchronously.
			Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appIcon);
			
			holder.appName.setText(adData.getApp_name());
			holder.appDescription.setText(adData.getApp_desc());

			Typeface font = Typeface.createFromAsset(context.getAssets(), "Aller_Rg.ttf");
			holder.appName.setTypeface(font);
			holder.appDescription.setTypeface(font);
			holder.appName.setTextSize(18);
			holder.appDescription.setTextSize(12);
			holder.appRating.setImageResource(R.drawable.ad_star3);
			// nextInt(2) returns 0 or 1, so each bind shows ad_star3 or ad_star2 at random, and a
			// row's stars can change when it is rebound.
			Random r = new Random();
			int num = r.nextInt(2);
			switch (num) {
				case 0:
					holder.appRating.setImageResource(R.drawable.ad_star3);
					break;
				case 1:
					holder.appRating.setImageResource(R.drawable.ad_star2);
					break;
				case 2:
					holder.appRating.setImageResource(R.drawable.ad_star1);
					break;

				default:
					holder.appRating.setImageResource(R.drawable.ad_star3);
					break;
			}

			return row;

		}

	}

	static class RecordHolder {
		ImageView appIcon;
		ImageView appRating;
		TextView appName;
		TextView appDescription;
	}

	/**
	 * Runs the blocking HTTP call off the UI thread; onPostExecute then calls showAd, which shows
	 * nothing if the fetch added no entries.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			getAdDataExit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}

	}

	/**
	 * Posts packagename and expects a JSON object with an int success and, when that is 1, a data
	 * array whose objects carry app_name, app_desc, package_name and app_icon strings.
	 */
	private void getAdDataExit() {

		String str_url = HOST_URL + "getadexit.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(str_url);

		// Network, protocol and JSON failures are all swallowed; the caller sees them only as an
		// empty list.
		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String the_string_response = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + the_string_response);

			JSONObject jsonObject = new JSONObject(the_string_response);
			success = jsonObject.getInt("success");
			if (success == 1) {
				// Getting the array of ad entries
				JSONArray arrayInfo = jsonObject.getJSONArray("data");
				for (int i = 0; i < arrayInfo.length(); i++) {
					// Getting Object of given index
					JSONObject arrObject = arrayInfo.getJSONObject(i);
					String app_name, app_desc, package_name, app_icon;
					app_name = arrObject.getString("app_name");
					app_desc = arrObject.getString("app_desc");
					package_name = arrObject.getString("package_name");
					app_icon = arrObject.getString("app_icon");
					AdData tempData = new AdData();
					tempData.setApp_name(app_name);
					tempData.setApp_desc(app_desc);
					tempData.setPackage_name(package_name);
					tempData.setApp_icon(app_icon);
					arrAdData.add(tempData);
					// Publishes the list after each entry, so AdData still holds whatever was
					// parsed before a JSONException cut the loop short.
					AdData.setArrAdDataExit(arrAdData);
				}
			}
		} catch (ClientProtocolException clienex) {

		} catch (IOException | JSONException e1) {
		}
	}

	/**
	 * Records a click with the ad service; the reply is only logged. The blocking call must run
	 * off the UI thread, which UpdateCounter provides.
	 */
	private void updateCounter(String clickedpackagename) {

		String str_url = HOST_URL + "updatecount.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(str_url);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String the_string_response = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + the_string_response);


		} catch (ClientProtocolException clienex) {

		} catch (IOException e1) {
		}
	}

	private class UpdateCounter extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... clickedpackagename) {

			// Only the first argument is read; gotoAppStore passes exactly one package name.
			updateCounter(clickedpackagename[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch, so the user must pick Yes or No.
	 */
	private void gotoAppStore(String appname, final String packagename) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle(appname);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setMessage("Are you sure you want to open " + appname + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// The click is reported in the background before leaving, whether or not a
						// store page opens.
						new UpdateCounter().execute(packagename);
						try {
							// The market: scheme opens the Play Store app; if no activity handles
							// it, ActivityNotFoundException leads to the web page for the same
							// package.
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + packagename)));
						} catch (ActivityNotFoundException anfe) {
							mContext.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

}
