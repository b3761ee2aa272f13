/*
 * POSTs params as a UTF-8 form-encoded body to url and returns the whole response body as one
 * string.
 */
package com.dalvelin.ramadanrecipesinurdu.webservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class GetWebService {

	public String callWebService(String url, ArrayList<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// Names and values are URL-encoded and pairs joined with &; for example regId "a b"
			// and PackageName "x" give regId=a+b&PackageName=x.
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
			.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		URLConnection connection = new URL(url).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// \A matches only at the start of input, so next() returns the whole stream; an empty body
		// makes hasNext false.
		Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return body.hasNext() ? body.next() : "";
	}
}
