// Stand-in for Play Services ads, which are not on Maven Central.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
}
