/*
 * Keeps at most one static wake lock that turns the screen on. acquire releases any earlier lock
 * before taking a new one, and release does nothing when none is held.
 */
package com.dalvelin.ramadanrecipesinurdu.pushnotification;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"ramadanrecipesinurdu:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
