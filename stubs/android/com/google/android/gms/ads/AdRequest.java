// Stand-in for Play Services ads, which are not on Maven Central.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
