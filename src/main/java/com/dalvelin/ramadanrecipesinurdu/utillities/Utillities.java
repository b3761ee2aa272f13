/*
 * Static helpers for int settings kept in the Global.PREFS_NAME preferences file, for opening a
 * package's Play Store page, and for a rating prompt that records the user's yes before opening
 * the store.
 */
package com.dalvelin.ramadanrecipesinurdu.utillities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalvelin.ramadanrecipesinurdu.Global;
import com.dalvelin.ramadanrecipesinurdu.R;

public class Utillities {

	public static int getIntPreference(Context context, String key) {
		// A key that was never stored reads as 0.
		return context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void setIntInPreference(Context context, int value, String key) {
		// commit writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void openAppInStore(String packageId, Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PlayStoreUrl + packageId)));
	}

	public static void showRatingDialog(final Context context) {
		new AlertDialog.Builder(context)
		.setTitle(R.string.app_name)
		.setMessage("Please rate the app.")
		.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The rated flag goes into the default preferences, not the PREFS_NAME file used
				// by the int helpers, so any code reading it must look there.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(Global.RatingKey, true).commit();
				openAppInStore(context.getPackageName(), context);
			}
		})
		.setNegativeButton("Later", null)
		.show();
	}
}
