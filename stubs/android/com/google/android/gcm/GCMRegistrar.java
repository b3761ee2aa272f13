// Stand-in for the GCM client library, which is not on Maven Central.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}
	public static void checkDevice(Context context) {}
	public static void checkManifest(Context context) {}
	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}
	/**
	 * Stores a random id at once; the GCM library instead requests one from GCM and delivers it
	 * later.
	 */
	public static void register(Context context, String... senderIds) {
		preferences(context).edit().putString("regId", senderIds[0] + ":" + UUID.randomUUID()).commit();
	}
	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}
	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean("onServer", flag).commit();
	}
}
