/*
 * Robolectric tests that drive MainActivity through its keypad: helpers find keys by label in the
 * four row layouts, click them in sequence and read the EUR and LTL fields back as text. Each test
 * gets a fresh activity from setUp. The ad checks rely on the stub ad classes, reading the
 * banner's text and the interstitial's log line.
 */
package com.calculator.eur_ltl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final int[] ROWS = { R.id.layout_numbers_1,
			R.id.layout_numbers_2, R.id.layout_numbers_3, R.id.layout_numbers_4 };

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the first button in row order whose label matches exactly; an unknown label fails
	 * the test instead of returning null.
	 */
	private Button key(String label) {
		for (int row : ROWS) {
			ViewGroup layout = activity.findViewById(row);
			for (int i = 0; i < layout.getChildCount(); i++) {
				Button button = (Button) layout.getChildAt(i);
				if (button.getText().toString().equals(label)) {
					return button;
				}
			}
		}
		throw new AssertionError("no key " + label);
	}

	private void type(String keys) {
		for (char c : keys.toCharArray()) {
			key(String.valueOf(c)).performClick();
		}
	}

	private String eur() {
		return ((TextView) activity.findViewById(R.id.textView_eur)).getText().toString();
	}

	private String ltl() {
		return ((TextView) activity.findViewById(R.id.textView_ltl)).getText().toString();
	}

	/**
	 * Labels of the enabled keys in keypad order: with every key enabled it returns 123456789C0.,
	 * and with only the point disabled it returns 123456789C0.
	 */
	private String enabledKeys() {
		String labels = "";
		for (char c : "123456789C0.".toCharArray()) {
			if (key(String.valueOf(c)).isEnabled()) {
				labels += c;
			}
		}
		return labels;
	}

	@Test
	public void startShowsKeypadWithEurSelected() {
		String[] rows = { "123", "456", "789", "C0." };
		for (int r = 0; r < 4; r++) {
			ViewGroup layout = activity.findViewById(ROWS[r]);
			String labels = "";
			for (int i = 0; i < layout.getChildCount(); i++) {
				labels += ((Button) layout.getChildAt(i)).getText();
			}
			assertEquals(rows[r], labels);
		}
		assertTrue(activity.findViewById(R.id.button_eur).isSelected());
		assertFalse(activity.findViewById(R.id.button_ltl).isSelected());
		assertEquals("0", eur());
		assertEquals("0", ltl());
	}

	@Test
	public void eurIsConvertedToLtl() {
		type("10");
		assertEquals("10", eur());
		assertEquals("34.53", ltl());
	}

	@Test
	public void currencyButtonsSwitchInputAndClear() {
		type("5");
		// Switching the currency empties both fields, so the 5 typed before is gone.
		activity.findViewById(R.id.button_ltl).performClick();
		assertEquals("0", eur());
		assertEquals("0", ltl());
		type("1");
		assertEquals("1", ltl());
		assertEquals("0.29", eur());

		// Pressing the button of the currency already selected is expected to select the other
		// one; these clicks end with EUR selected again.
		activity.findViewById(R.id.button_ltl).performClick();
		assertTrue(activity.findViewById(R.id.button_eur).isSelected());
		activity.findViewById(R.id.button_eur).performClick();
		assertTrue(activity.findViewById(R.id.button_ltl).isSelected());
		activity.findViewById(R.id.button_eur).performClick();
		type("2");
		assertEquals("2", eur());
		assertEquals("6.91", ltl());
	}

	@Test
	public void pointFirstGivesZeroPointAndLocksThePoint() {
		type(".");
		assertEquals("0.", eur());
		type("5");
		assertEquals("0.5", eur());
		// Once a point is in the field, the point key is the only one turned off.
		assertEquals("123456789C0", enabledKeys());
	}

	@Test
	public void clearResetsFieldsAndKeys() {
		type("12.5");
		type("C");
		assertEquals("0", eur());
		assertEquals("0", ltl());
		assertEquals("123456789C0.", enabledKeys());
	}

	@Test
	public void tenCharactersLockAllKeysButClear() {
		type("1234567890");
		// The tenth press, 0, leaves the field at nine digits, and after it only C is enabled.
		assertEquals("123456789", eur());
		assertEquals("426271601.06", ltl());
		assertEquals("C", enabledKeys());
	}

	@Test
	public void bannerLoadsOnStart() {
		// The stub AdView sets this text only in loadAd, so the text shows the banner was loaded
		// during setup.
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void backShowsInterstitialAndFinishes() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The stub InterstitialAd completes a load only through a post to the main looper, so
		// idling runs pending posts before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		boolean shown = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			// The stub's show logs the ad unit ID under this tag, so a matching line is the only
			// sign that the interstitial was shown.
			shown |= item.msg.contains("YOUR_INTERSTITIAL_AD_UNIT_ID");
		}
		assertTrue(shown);
		assertTrue(activity.isFinishing());
	}
}
