package com.dalvelin.ramadanrecipesinurdu;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.view.KeyEvent.KEYCODE_BACK;
import static com.dalvelin.ramadanrecipesinurdu.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.*;

import com.dalvelin.ramadanrecipesinurdu.utillities.Utillities;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

import standin.VendorService;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
	// holds no data for the app's package, so the stand-in answers an Exception
	private final File noData = new File("src");
	private CategoryActivity activity;
	private GridView grid;

	private void start(File data) throws Exception {
		activity = launch(data);
		grid = (GridView) activity.findViewById(R.id.thumbGV);
	}

	private String clickPositive() {
		String message = "" + shadowOf(getLatestAlertDialog()).getMessage();
		getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void back() {
		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK));
	}

	@Test
	public void loadsActiveCategoriesRetryingAfterErrors() throws Exception {
		start(noData);
		serve(null);
		assertEquals("No categories for " + app.getPackageName(), clickPositive());
		waitFor(() -> !(getLatestAlertDialog() instanceof ProgressDialog));
		serve(DATA);
		assertEquals("Error: Internet connection problem.", clickPositive());
		waitFor(() -> grid.getChildCount() == 3);
		assertEquals("Eid Sweets", ((TextView) grid.getChildAt(2).findViewById(R.id.categoryName)).getText());
	}

	@Test
	public void tapOpensCategoryOrStorePage() throws Exception {
		start(DATA);
		grid.performItemClick(null, 0, 0);
		Intent intent = next();
		assertEquals("PL-SEHRI", intent.getStringExtra("PlayListCode"));
		assertEquals("true", intent.getStringExtra("IsPlayList"));
		assertEquals("sehri recipes", Robolectric.buildActivity(MainActivity.class, intent).setup().get().getTitle());
		grid.performItemClick(null, 2, 2);
		assertEquals(Global.PlayStoreUrl + "com.example.eidsweets", next().getDataString());
	}

	@Test
	public void backRatesThenPromotes() throws Exception {
		start(DATA);
		back();
		assertEquals(4, Utillities.getIntPreference(app, Global.RatingAttempt));
		clickPositive();
		assertTrue(settings.getBoolean(Global.RatingKey, false));
		assertEquals(Global.PlayStoreUrl + app.getPackageName(), next().getDataString());
		back();
		assertEquals(3, Utillities.getIntPreference(app, Global.RatingAttempt));
		assertEquals("Naat Collection", shadowOf(getLatestAlertDialog()).getItems()[1]);
		clickPositive();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithoutPromotionsFinishes() throws Exception {
		settings.edit().putBoolean(Global.RatingKey, true).commit();
		start(noData);
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registersForPushAndWakes() throws Exception {
		start(DATA);
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adsLayout)).getChildCount());
		start(DATA);
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		Map<String, String> posted = VendorService.registrations.get(VendorService.registrations.size() - 1);
		assertEquals(GCMRegistrar.getRegistrationId(app), posted.get("regId"));
		assertEquals(app.getPackageName(), posted.get("PackageName"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void offlineStartHasNoAdsOrPush() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start(DATA);
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adsLayout)).getChildCount());
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		grid.performItemClick(null, 1, 1);
		assertEquals("iftar recipes", next().getStringExtra("Keyword"));
	}
}
