/*
 * Holds shared constants: preference keys for the rating prompt and base addresses for push
 * registration, images, the web service and store links.
 */
package com.dalvelin.ramadanrecipesinurdu;

public class Global {

	public static final String PREFS_NAME = "AvixSol";
	public static final String RatingKey = "RatingKey";
	public static final String RatingAttempt = "RatingAttempt";
	public static final String SERVER_URL = "http://notify.appvendor.example/Registeration.asmx/AddRegisteration";
	public static String ImageUrl = "http://www.apps.appvendor.example/Images/AppImages/";
	public static String CategoryImageUrl = "http://www.apps.appvendor.example/Images/AppImages/";
	/**
	 * CategoryActivity appends a method name to ServiceUrl to form its request address.
	 */
	public static String ServiceUrl = "http://www.apps.appvendor.example/Services/VideoApps.asmx";
	public static String SiteName = "www.appvendor.example";
	public static String SiteNameComplete = "http://www.appvendor.example";
	public static String PlayStoreUrl = "https://play.google.com/store/apps/details?id=";

	public Global(){

	}

}
