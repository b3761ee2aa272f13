package com.dalvelin.ramadanrecipesinurdu;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {

	/**
	 * One ad per instance. show() only runs once isLoaded() is true, so an ad that is still
	 * loading is skipped, not queued.
	 */
	public InterstitialAd interstitialAd;
	private Context context;
	
	public FullPageAd (Context context, String AdID){
		this.context = context;
		interstitialAd = new InterstitialAd(this.context);
		interstitialAd.setAdUnitId(AdID);
	}
	
	public void StartLoadingAds() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		// Start loading the ad in the background.
		interstitialAd.loadAd(adRequestBuilder.build());
	}
	
	public void displayInterstitial() {
		  if (interstitialAd.isLoaded()) {
		    interstitialAd.show();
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
		// Code to be executed when the interstitial ad is closed.

		}
	};
}
