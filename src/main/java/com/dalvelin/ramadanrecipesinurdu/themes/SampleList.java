/*
 * Exposes the Sherlock no-action-bar theme resource id as a constant.
 */
package com.dalvelin.ramadanrecipesinurdu.themes;

import com.dalvelin.ramadanrecipesinurdu.R;

public class SampleList {
	public static final int THEME_NO_ACTIONBAR = R.style.Theme_Sherlock_NoActionBar;
}
