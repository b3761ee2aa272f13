package com.dalvelin.ramadanrecipesinurdu;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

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

// Starts the app as the phone does: mvn -q test -Dtest=Launcher. Its helpers serve the tests.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	static final File DATA = new File("stubs/vendor/data");
	private static HttpServer server;

	// data: the folder the stand-in serves, or null for no service
	static void serve(File data) throws IOException {
		if (server != null) {
			server.stop(0);
		}
		server = data == null ? null : VendorService.start(Integer.getInteger("http.proxyPort"), data);
	}

	// runs the main loop until the app's background work is done
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue(done.getAsBoolean());
	}

	// starts the app and waits for the grid or the load's alert
	static CategoryActivity launch(File data) throws Exception {
		serve(data);
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.thumbGV);
		waitFor(() -> grid.getChildCount() > 0 || getLatestAlertDialog().getButton(BUTTON_POSITIVE) != null);
		return activity;
	}

	@Test
	public void start() throws Exception {
		CategoryActivity activity = launch(DATA);
		GridView grid = (GridView) activity.findViewById(R.id.thumbGV);
		System.out.println(activity.getString(R.string.app_name));
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.categoryName)).getText());
		}
	}
}
