// Stand-in for Play Services ads, which are not on Maven Central.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
