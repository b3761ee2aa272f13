/*
 * Shared setup that starts CategoryActivity in Robolectric against a local HTTP server serving one
 * data folder. serve swaps the server, waitFor polls a condition, and launch starts the activity
 * and waits until grid cells appear or the latest dialog is no longer a progress dialog; the start
 * test prints the app and category names.
 */
package com.dalvelin.ramadanrecipesinurdu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import standin.VendorService;

// Starts the app as the phone does: mvn -q test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	static final File DATA = new File("stubs/vendor/data");
	private static HttpServer server;

	static void serve(File data) throws IOException {
		if (server != null) {
			server.stop(0);
		}
		// The port comes from the http.proxyPort system property; null data leaves no server
		// running.
		server = data == null ? null : VendorService.start(Integer.getInteger("http.proxyPort"), data);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds, each sleeping 25 ms of real time and advancing the paused main looper
		// by 25 ms, so about 10 seconds before the final assertion fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue(done.getAsBoolean());
	}

	static GridView launch(File data) throws Exception {
		serve(data);
		GridView grid = (GridView) Robolectric.setupActivity(CategoryActivity.class).findViewById(R.id.thumbGV);
		waitFor(() -> grid.getChildCount() > 0 || !(getLatestAlertDialog() instanceof ProgressDialog));
		return grid;
	}

	@Test
	public void start() throws Exception {
		GridView grid = launch(DATA);
		System.out.println(grid.getContext().getString(R.string.app_name));
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.categoryName)).getText());
		}
	}
}
