/*
 * Reports a push registration id and this app's package name to Global.SERVER_URL. On success it
 * marks the device as registered on the server through GCMRegistrar and broadcasts a
 * DISPLAY_MESSAGE intent.
 */
package com.dalvelin.ramadanrecipesinurdu.pushnotification;

import android.content.Context;
import android.content.Intent;

import com.dalvelin.ramadanrecipesinurdu.Global;
import com.dalvelin.ramadanrecipesinurdu.webservice.GetWebService;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ServerUtilities {

	public static void register(Context context, String regId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("PackageName", context.getPackageName()));
		try {
			// This call blocks on network I/O, so register has to run off the UI thread. The
			// response body is ignored; only an IOException counts as failure.
			new GetWebService().callWebService(Global.SERVER_URL, params);
			GCMRegistrar.setRegisteredOnServer(context, true);
			context.sendBroadcast(new Intent("com.dalvelin.ramadanrecipesinurdu.pushnotification.DISPLAY_MESSAGE"));
		} catch (IOException e) {
			// tried again at the next start
		}
	}
}
