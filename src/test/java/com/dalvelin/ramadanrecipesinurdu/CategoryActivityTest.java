/*
 * Robolectric tests that drive CategoryActivity through Launcher against a local HTTP server fed
 * from a data folder. Each test launches the activity, then uses the helpers here to press the
 * latest dialog's positive button, read the next started intent and send Back. They cover loading
 * with retry dialogs, tapping categories, the rating and promotion dialogs on Back, push
 * registration with a wake lock, and starting offline.
 */
package com.dalvelin.ramadanrecipesinurdu;

import static android.view.KeyEvent.*;
import static com.dalvelin.ramadanrecipesinurdu.Global.*;
import static com.dalvelin.ramadanrecipesinurdu.Launcher.*;
import static com.dalvelin.ramadanrecipesinurdu.utillities.Utillities.getIntPreference;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private CategoryActivity activity;
	private GridView grid;

	/**
	 * Keeps the grid and its activity for the helpers; a second call replaces both with a freshly
	 * launched activity.
	 */
	private void start(File data) throws Exception {
		grid = launch(data);
		activity = (CategoryActivity) grid.getContext();
	}

	/**
	 * The message is read before clicking because the click may dismiss the dialog or open
	 * another; -1 is DialogInterface.BUTTON_POSITIVE, and idling the main looper runs what the
	 * click posted.
	 */
	private String clickPositive() {
		String message = "" + shadowOf(getLatestAlertDialog()).getMessage();
		getLatestAlertDialog().getButton(-1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void back() {
		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(0, KEYCODE_BACK));
	}

	@Test
	public void loadsActiveCategoriesRetryingAfterErrors() throws Exception {
		start(new File("src")); // no data for the app
		// With the server stopped before the first click, the retry that click starts is expected
		// to fail, giving the connection-error dialog checked next; DATA is served only after
		// that.
		serve(null);
		assertEquals("No categories for " + app.getPackageName(), clickPositive());
		waitFor(() -> !(getLatestAlertDialog() instanceof ProgressDialog));
		serve(DATA);
		assertEquals("Error: Internet connection problem.", clickPositive());
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals("Eid Sweets", ((TextView) grid.getChildAt(1).findViewById(R.id.categoryName)).getText());
	}

	@Test
	public void tapOpensCategoryOrStorePage() throws Exception {
		start(DATA);
		grid.performItemClick(null, 0, 0);
		// Item 0 is expected to start MainActivity, whose title comes from the keyword extra.
		assertEquals("sehri recipes", Robolectric.buildActivity(MainActivity.class, next()).setup().get().getTitle());
		activity.onResume();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adsLayout)).getChildCount());
		// Item 1 is expected to open its package's Play Store page instead.
		grid.performItemClick(null, 1, 1);
		assertEquals(PlayStoreUrl + "com.example.eidsweets", next().getDataString());
	}

	@Test
	public void backRatesThenPromotes() throws Exception {
		start(DATA);
		assertFalse(activity.onKeyDown(KEYCODE_VOLUME_UP, new KeyEvent(0, KEYCODE_VOLUME_UP)));
		back();
		// After the first Back a rating dialog is expected, with RatingAttempt stored as 4.
		assertEquals(4, getIntPreference(app, RatingAttempt));
		clickPositive();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(RatingKey, false));
		assertEquals(PlayStoreUrl + app.getPackageName(), next().getDataString());
		// Once rated, Back shows the promotion list, whose positive button finishes the activity.
		back();
		assertEquals("Naat Collection", shadowOf(getLatestAlertDialog()).getItems()[0]);
		clickPositive();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registersForPushAndWakes() throws Exception {
		start(DATA);
		start(DATA);
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// The wake lock must exist but no longer be held, so it was acquired and released again.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		activity.onDestroy();
		assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void offlineStartHasNoAdsOrPush() throws Exception {
		// With no active network the test expects no ad view, no stored GCM id, and item 1 still
		// starting an activity.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start(DATA);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adsLayout)).getChildCount());
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		grid.performItemClick(null, 1, 1);
		assertNotNull(next());
	}
}
