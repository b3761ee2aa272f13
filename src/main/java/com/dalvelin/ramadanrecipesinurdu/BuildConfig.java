package com.dalvelin.ramadanrecipesinurdu;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
