/*
 * Shows a grid of categories loaded as XML from a web service for this app's package name, and
 * opens the tapped one. onCreate starts GetCategoriesListing, which parses the reply off the UI
 * thread and then copies the active categories into categoryList, the list behind the grid
 * adapter. The same parse fills promotionList, which the back key uses. A tap stores
 * clickedPosition and shows a loaded interstitial; openNewActivity then runs either at once or
 * from the ad listener's onAdClosed. With a connection the screen also registers for push
 * messages, and on each resume it rebuilds its banner and interstitial ads.
 */
package com.dalvelin.ramadanrecipesinurdu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.dalvelin.ramadanrecipesinurdu.adapters.GridAdapter;
import com.dalvelin.ramadanrecipesinurdu.model.Category;
import com.dalvelin.ramadanrecipesinurdu.model.PromotionApp;
import com.dalvelin.ramadanrecipesinurdu.pushnotification.ServerUtilities;
import com.dalvelin.ramadanrecipesinurdu.pushnotification.WakeLocker;
import com.dalvelin.ramadanrecipesinurdu.themes.SampleList;
import com.dalvelin.ramadanrecipesinurdu.utillities.ConnectionDetector;
import com.dalvelin.ramadanrecipesinurdu.utillities.PromotionDialog;
import com.dalvelin.ramadanrecipesinurdu.utillities.Utillities;
import com.dalvelin.ramadanrecipesinurdu.utillities.XMLParser;
import com.dalvelin.ramadanrecipesinurdu.webservice.GetWebService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CategoryActivity extends SherlockActivity implements AdapterView.OnItemClickListener{

	private GridView gView;
	private GridAdapter gvAdapter;
	private ArrayList<Category> categoryList;
	private ArrayList<PromotionApp> promotionList;
	private ArrayList<NameValuePair> nameValuePairs;

	private String apiCallUrl;
	private AlertDialog.Builder adb;
	private GetCategoriesListing getCategoriesTask;

	//Ads & push notification
	private ConnectionDetector internetCheck;
	private LinearLayout adsLayout;
	private AdView adView;
	private FullPageAd fullPageAd = null;
	AsyncTask<Void, Void, Void> mRegisterTask;
	private Boolean ratingGiven;

	/**
	 * The stored RatingAttempt counter cycles 5, 4, 3, 2, 1 and back to 5. At 5 the rating dialog
	 * shows and the counter drops to 4; below 5 it counts down, and at 1 it resets to 5, with the
	 * promotion path taken each time. So the rating dialog comes on the first back press and then
	 * on every fifth. Back never reaches super here.
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// ratingGiven is read once in onCreate, so a rating given during this session is not
			// seen until the activity is created again.
			if (ratingGiven==false) {
				if(Utillities.getIntPreference(CategoryActivity.this, Global.RatingAttempt) >= 5){
					Utillities.showRatingDialog(CategoryActivity.this);
					Utillities.setIntInPreference(CategoryActivity.this, 4, Global.RatingAttempt);
				}
				else{
					int totalAttempts = Utillities.getIntPreference(CategoryActivity.this, Global.RatingAttempt);
					if (totalAttempts<=1) {
						totalAttempts=5;
					}
					else{
						totalAttempts=totalAttempts-1;
					}
					Utillities.setIntInPreference(CategoryActivity.this, totalAttempts, Global.RatingAttempt);
					ShowPromotionDialog();
				}
			}
			else{
				ShowPromotionDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * promotionList stays empty until a load succeeds, so a back press before that, or after a
	 * failed load, just finishes the activity.
	 */
	private void ShowPromotionDialog(){
		if (promotionList.size()>0) {
			PromotionDialog promotionDialog = new PromotionDialog(CategoryActivity.this, promotionList);
			promotionDialog.ShowDialog();
		}
		else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new banner replaces the previous one on every resume; the old view is removed and
		// destroyed first so banners don't stack. The interstitial is rebuilt here too.
		if(internetCheck.isConnectingToInternet()){
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			if (adView != null) {
				adsLayout.removeView(adView);
				adView.destroy();
			}
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.BannerAdUnitId));
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);
			final AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);	
			adView.loadAd(adRequest);	
			fullPageAd = new FullPageAd(CategoryActivity.this, getString(R.string.InterstialAdUnitId));
			// Closing the interstitial is what opens the tapped category, through openNewActivity.
			fullPageAd.interstitialAd.setAdListener(adListener);
			fullPageAd.StartLoadingAds();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView so the inflated layout picks it up.
		setTheme(SampleList.THEME_NO_ACTIONBAR);
		setContentView(R.layout.category_activity);

		adb = new AlertDialog.Builder(this);
		apiCallUrl = Global.ServiceUrl + "/" + "GetCategoriesByPackageName_1_0";

		// A stored 0 is replaced with 5, so the first back press shows the rating prompt.
		if (Utillities.getIntPreference(this, Global.RatingAttempt)==0) {
			Utillities.setIntInPreference(this, 5, Global.RatingAttempt);
		}
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(CategoryActivity.this);
		ratingGiven = settings.getBoolean(Global.RatingKey, false);

		categoryList = new ArrayList<Category>();
		promotionList = new ArrayList<PromotionApp>();
		gView = (GridView) findViewById(R.id.thumbGV);
		gView.setOnItemClickListener(this);
		gvAdapter = new GridAdapter(categoryList, CategoryActivity.this);
		gView.setAdapter(gvAdapter);

		// The package name is the only request parameter, so the server answers with this app's
		// categories and promotions.
		nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("PackageName", getPackageName()));
		// Loading starts before internetCheck exists and doesn't check for a connection; an
		// IOException instead ends in the retry alert.
		gettingCategoriesFunc();

		internetCheck = new ConnectionDetector(this);
		if(internetCheck.isConnectingToInternet()){
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// The receiver is registered only on this branch, which is why onDestroy tolerates an
			// IllegalArgumentException when unregistering it.
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter("com.dalvelin.ramadanrecipesinurdu.pushnotification.DISPLAY_MESSAGE"));
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means the device has no push registration yet. Otherwise the id is sent
			// to the app's own server in the background if that hasn't been recorded, and
			// mRegisterTask is cleared when it finishes.
			if (regId.equals("")) {
				GCMRegistrar.register(this, getString(R.string.SENDER_ID));
			} else {
				if (!GCMRegistrar.isRegisteredOnServer(this)) {
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(CategoryActivity.this, regId);
							return null;
						}
						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}
					};
					mRegisterTask.execute(null, null, null);
				}
			}	
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// registered only with a connection
		}
		super.onDestroy();
	}

	/**
	 * doInBackground fetches and parses into loadedList and the error field; onPostExecute, on the
	 * UI thread, then either merges the categories or shows the alert. promotionList, by contrast,
	 * is appended directly during parsing.
	 */
	private class GetCategoriesListing extends AsyncTask<String, Void, String> {
		private String xmlString;
		/**
		 * An empty value means success. It is set by an IOException or by the text of an Exception
		 * element in the reply.
		 */
		private String exceptionInloading = "";
		private ArrayList<Category> loadedList = new ArrayList<Category>();
		private final ProgressDialog dialog = new ProgressDialog(
				CategoryActivity.this);
		private GetWebService webService = new GetWebService();
		protected void onPreExecute(){
			super.onPreExecute();
			dialog.setTitle(CategoryActivity.this.getResources().getString(R.string.app_name));
			dialog.setMessage("Loading.....");
			dialog.setCancelable(false);
			dialog.show();
		}
		protected String doInBackground(String... args) {
			try {
				xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
				parseXml();
			} catch (IOException e) {
				exceptionInloading = "Error: Internet connection problem.";
			}
			// The result is always null; the outcome is passed through the fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Each retry builds a new task with an empty loadedList, so a failed attempt adds no
			// categories.
			if (exceptionInloading.equalsIgnoreCase("")) {
				categoryList.addAll(loadedList);
				CategoryActivity.this.gvAdapter.notifyDataSetChanged();
			}
			else{
				showAlert(exceptionInloading);
			}
		}
		/**
		 * Only categories whose IsActive is "true" (any case) are kept, in document order; for
		 * example, an element with IsActive "false" is skipped entirely. SortOrder is stored but
		 * not used for ordering here.
		 */
		private void parseXml(){
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlString);
			NodeList exceptionNode = doc.getElementsByTagName("Exception");
			// Only the first Exception element counts. One with empty text is treated as success.
			if(exceptionNode.getLength()>0){
				exceptionInloading = exceptionNode.item(0).getTextContent();
			}
			else{
				exceptionInloading = "";
			}
			if(exceptionInloading.equals("")){
				NodeList nl = doc.getElementsByTagName("Category");
				int totalCategories = nl.getLength();
				for(int i = 0; i< totalCategories; i++){
					Category item = new Category();
					Element e = (Element)nl.item(i);
					item.setIsActive(parser.getValue(e, "IsActive"));
					if (item.getIsActive().equalsIgnoreCase("true")) {
						item.setID(parser.getValue(e, "ID"));
						item.setName(parser.getValue(e, "Name"));
						item.setKeyword(parser.getValue(e, "Keyword"));
						item.setPackageId(parser.getValue(e, "PackageID"));
						item.setImage(parser.getValue(e, "Image"));
						item.setPlayListCode(parser.getValue(e, "PlayListCode"));
						item.setIsPlayList(parser.getValue(e, "IsPlayList"));
						item.setSortOrder(parser.getValue(e, "SortOrder"));
						item.setIsRedirect(parser.getValue(e, "IsRedirect"));
						item.setRedirectPackageID(parser.getValue(e, "RedirectPackageID"));
						loadedList.add(item);
					}				
				}
				NodeList promotionListNode = doc.getElementsByTagName("AppPromotion");
				int totalApps = promotionListNode.getLength();
				for(int i = 0; i< totalApps; i++){
					PromotionApp item = new PromotionApp();
					Element e = (Element)promotionListNode.item(i);
					item.setID(parser.getValue(e, "ID"));
					item.setPromotionPackageID(parser.getValue(e, "PromotionPackageID"));
					item.setPromotionImage(parser.getValue(e, "PromotionImage"));
					item.setPromotionName(parser.getValue(e, "PromotionName"));
					promotionList.add(item);
				}

			}
		}
	}

	/**
	 * A new task is created on each call, Retry included, because an AsyncTask instance can run
	 * only once.
	 */
	private void gettingCategoriesFunc() {
		getCategoriesTask = new GetCategoriesListing();
		getCategoriesTask.execute(apiCallUrl);
	}

	/**
	 * The shared builder is filled afresh on each call: Retry reloads the categories and Cancel
	 * finishes the activity.
	 */
	private void showAlert(String msg) {
		adb.setTitle(CategoryActivity.this.getResources().getString(R.string.app_name));
		adb.setMessage(msg);
		adb.setIcon(android.R.drawable.ic_dialog_alert);
		adb.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				gettingCategoriesFunc();
			}
		});
		adb.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		adb.show();
	}

	/**
	 * Reads clickedPosition set by onItemClick. A category whose IsRedirect is "true" opens its
	 * RedirectPackageID in the store; any other starts MainActivity with its keyword and playlist
	 * extras.
	 */
	public void openNewActivity() {
		if (categoryList.get(clickedPosition).getIsRedirect().equalsIgnoreCase("true")) {
			Utillities.openAppInStore(categoryList.get(clickedPosition).getRedirectPackageID(), CategoryActivity.this);
		}
		else{
			Intent i = new Intent(CategoryActivity.this,
				MainActivity.class);
			i.putExtra("Keyword", categoryList.get(clickedPosition).getKeyword());
			i.putExtra("PlayListCode", categoryList.get(clickedPosition).getPlayListCode());
			i.putExtra("IsPlayList", categoryList.get(clickedPosition).getIsPlayList());
			startActivity(i);
		}
	}

	public AdListener adListener = new AdListener(){
		public void onAdLoaded() {
			// Code to be executed when an ad finishes loading.
		}
		public void onAdFailedToLoad(int errorCode) {
			// Code to be executed when an ad request fails.

		}
		public void onAdClosed() {
			openNewActivity();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is kept in a field because the ad's onAdClosed callback needs it later.
		clickedPosition = position;
		displayInterstitial();
	}

	public int clickedPosition = -1;
	/**
	 * When no interstitial is loaded, the category opens at once; otherwise opening waits until
	 * the ad is closed.
	 */
	public void displayInterstitial() {
		// without a connection no interstitial was created
		if (fullPageAd != null && fullPageAd.interstitialAd.isLoaded()) 
			fullPageAd.interstitialAd.show();
		else 
			openNewActivity();
	}

	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each display broadcast only acquires and then releases the wake lock; nothing is
			// shown.
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};
}
