/*
 * Opens a screen whose title is the "Keyword" string extra of the starting intent; no layout is
 * set.
 */
package com.dalvelin.ramadanrecipesinurdu;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class MainActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("Keyword"));
	}
}
