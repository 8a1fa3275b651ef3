/*
 * Keeps a launch count and a stop flag in the private "apprater" preferences, and shows a rating
 * dialog on every launch from the fifth until the flag is set. One listener serves both Rate and
 * No, thanks; Later has no listener, so it only closes the dialog.
 */
package com.calculator.eur_ltl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * Count the launch and, from the set number of launches on, ask the user
	 * to rate the app until it is rated or refused
	 */
	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences(
				"apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		// The count is saved before the check, so every launch counts; the fifth call stores 5 and
		// prompts.
		int launchCount = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launchCount).apply();
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}

		DialogInterface.OnClickListener dontShowAgain = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag is set for both buttons, so refusing ends the prompts just as rating
				// does; only the positive button opens the store page.
				prefs.edit().putBoolean("dontshowagain", true).apply();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ mContext.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(mContext)
				.setTitle("Rate EUR/LTL")
				.setMessage("If you enjoy this calculator, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", dontShowAgain)
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", dontShowAgain).show();
	}
}
