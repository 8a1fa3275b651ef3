/*
 * Robolectric tests of the rating prompt: each test starts MainActivity several times against the
 * same preferences, answers the dialog by clicking its buttons, and checks the store intent and
 * whether later launches still ask.
 */
package com.calculator.eur_ltl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/** Launches the app once and returns the rate dialog it shows, if any. */
	private static AlertDialog launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be one left from an earlier launch that is already dismissed;
		// isShowing tells a fresh prompt apart from it.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// A button click posts the listener call and the dismissal to the main looper, so idling
		// runs them before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksFromFifthLaunchUntilRated() {
		for (int i = 1; i < 5; i++) {
			assertNull(launch());
		}
		// The fifth launch prompts; Later leaves the flag unset, so the sixth launch prompts
		// again.
		answer(launch(), AlertDialog.BUTTON_NEUTRAL);
		answer(launch(), AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.calculator.eur_ltl", intent.getDataString());
		assertNull(launch());
	}

	@Test
	public void noThanksEndsTheQuestion() {
		for (int i = 1; i < 5; i++) {
			launch();
		}
		answer(launch(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(launch());
	}
}
