// Stand-in for Play Services ads, which are not on Maven Central: loads at once; show() closes it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {}
	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void loadAd(AdRequest adRequest) { loaded = true; }
	public boolean isLoaded() { return loaded; }
	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
