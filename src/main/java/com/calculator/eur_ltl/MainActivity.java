/*
 * Converts amounts between euro and litas as the user types them on a keypad built at runtime.
 * onCreate inflates twelve buttons into four rows of three, labels them from arrayNumbers and
 * gives each a click handler. The handler appends the key to numberInsertedString, parses it and
 * writes both the typed and the converted value into the two text views. The selected state of
 * button_eur decides which view takes input. The two toggle handlers swap that state and reset
 * everything through setNullToTextViews, and the back key also starts an interstitial ad load.
 */
package com.calculator.eur_ltl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainActivity extends Activity {

	private ImageButton button_eur, button_ltl;

	private TextView textView_eur, textView_ltl;

	private ArrayList<Button> listOfButtons = new ArrayList<Button>();

	private LinearLayout layout_numbers_1, layout_numbers_2, layout_numbers_3,
			layout_numbers_4;
	private ArrayList<LinearLayout> listOfLayouts = new ArrayList<LinearLayout>();
	/**
	 * Labels in keypad order; the click handler relies on index 9 being 'C' and index 11 being
	 * '.'.
	 */
	private char[] arrayNumbers = { '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'C', '0', '.' };
	private double numberInserted = 0;
	private String numberInsertedString = "";
	private int numberInsertedInt = 0;
	/**
	 * Conversion direction for convertCurrency, reassigned on every keypress from which currency
	 * button is selected.
	 */
	private boolean eurToLt = true;
	private int digitsInNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		button_eur = findViewById(R.id.button_eur);
		button_ltl = findViewById(R.id.button_ltl);

		textView_eur = findViewById(R.id.textView_eur);
		textView_ltl = findViewById(R.id.textView_ltl);

		layout_numbers_1 = findViewById(R.id.layout_numbers_1);
		layout_numbers_2 = findViewById(R.id.layout_numbers_2);
		layout_numbers_3 = findViewById(R.id.layout_numbers_3);
		layout_numbers_4 = findViewById(R.id.layout_numbers_4);

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);

		AppRater.app_launched(MainActivity.this);

		// Must run after the four layouts are found and before listOfButtons_onClick, which only
		// attaches listeners to buttons already in listOfButtons.
		addLayoutToArray();
		listOfButtons_onClick();

		button_eur.setSelected(true);
		button_ltl.setSelected(false);
		textView_eur.setBackground(getResources().getDrawable(
				R.drawable.inserttext));
		textView_ltl.setBackground(getResources().getDrawable(
				R.drawable.inserttext_disabled));
	}

	/**
	 * Add layout line to array Call the method to create buttons
	 */
	private void addLayoutToArray() {
		listOfLayouts.add(layout_numbers_1);
		listOfLayouts.add(layout_numbers_2);
		listOfLayouts.add(layout_numbers_3);
		listOfLayouts.add(layout_numbers_4);

		createButtonsForAnswer();
	}

	/**
	 * Create buttons and add to special layout lines
	 */
	private void createButtonsForAnswer() {

		// Row i and column y give button index i*3+y; for example row 3, column 1 is index 10,
		// which gets the label '0'.
		for (int i = 0; i < 4; i++) {

			for (int y = 0; y < 3; y++) {

				Button button = (Button) getLayoutInflater().inflate(
						R.layout.buttons_background, null);
				LinearLayout ll = listOfLayouts.get(i);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				lp.leftMargin=3;
				lp.rightMargin=3;
				ll.addView(button, lp);
				listOfButtons.add(button);
			}
		}

		setTextToButtons();
	}

	/**
	 * Set labels to buttons
	 */
	private void setTextToButtons() {
		// Expects exactly twelve buttons, one per entry of arrayNumbers.
		for (int i = 0; i < 12; i++) {
			listOfButtons.get(i).setText(Character.toString(arrayNumbers[i]));
		}
	}

	/**
	 * Enable number and point buttons Set number, point or clear number to the
	 * string
	 */
	public void listOfButtons_onClick() {
		for (int i = 0; i < listOfButtons.size(); i++) {
			// Copied into a final local so the anonymous listener captures this button's own
			// index.
			final int current = i;
			listOfButtons.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listOfButtons.get(current).getText().toString()
							.equals("C")) {
						setNullToTextViews();
					} else {
						if (listOfButtons.get(current).getText().toString()
								.equals(".")) {
							// Allows one point per number; the key stays disabled until
							// setNullToTextViews re-enables every key.
							listOfButtons.get(11).setEnabled(false);
							if(numberInsertedString.isEmpty()){
								// A leading zero is added, so pressing '.' and then '5' builds
								// "0.5".
								numberInsertedString = "0";
							}
						}
						numberInsertedString += listOfButtons.get(current)
								.getText().toString();
						digitsInNumber = numberInsertedString.length();

						// At ten characters, every key except C (index 9) is disabled and the
						// views are not updated, so "1234567890" locks the keypad while the
						// display still shows "123456789".
						if (digitsInNumber >= 10) {
							for (int i = 0; i < 12; i++) {
								listOfButtons.get(i).setEnabled(false);
							}
							listOfButtons.get(9).setEnabled(true);
						} else {
							// A trailing point parses as a whole number, for example "12." gives
							// 12.0.
							numberInserted = Double
									.parseDouble(numberInsertedString);
							// Each keypress rewrites eurToLt, so the direction always follows the
							// currently selected input side.
							if (button_eur.isSelected() == true) {
								textView_eur.setText(numberInsertedString);
								eurToLt = true;
							} else {
								textView_ltl.setText(numberInsertedString);
								eurToLt = false;
							}
							convertCurrency(numberInserted);
						}
					}
				}
			});
		}
	}

	/**
	 * Switch input between EUR and LTL and reset the values.
	 * @param view
	 */
	public void button_eur_onClick(View view) {
		// Input is cleared first, so a partly typed number never carries over to the other
		// currency.
		setNullToTextViews();
		if (button_eur.isSelected() == true) {
			button_eur.setSelected(false);
			button_ltl.setSelected(true);
			textView_eur.setBackground(getResources().getDrawable(
					R.drawable.inserttext_disabled));
			textView_ltl.setBackground(getResources().getDrawable(
					R.drawable.inserttext));
		} else {
			button_eur.setSelected(true);
			button_ltl.setSelected(false);
			textView_eur.setBackground(getResources().getDrawable(
					R.drawable.inserttext));
			textView_ltl.setBackground(getResources().getDrawable(
					R.drawable.inserttext_disabled));
		}
	}

	/**
	 * Switch input between EUR and LTL and reset the values.
	 * @param view
	 */
	public void button_ltl_onClick(View view) {
		setNullToTextViews();
		// Pressing the already selected litas button switches back to euro, so each button toggles
		// rather than only selects.
		if (button_ltl.isSelected() == true) {
			button_eur.setSelected(true);
			button_ltl.setSelected(false);
			textView_eur.setBackground(getResources().getDrawable(
					R.drawable.inserttext));
			textView_ltl.setBackground(getResources().getDrawable(
					R.drawable.inserttext_disabled));
		} else {

			button_eur.setSelected(false);
			button_ltl.setSelected(true);
			textView_eur.setBackground(getResources().getDrawable(
					R.drawable.inserttext_disabled));
			textView_ltl.setBackground(getResources().getDrawable(
					R.drawable.inserttext));
		}
	}

	/**
	 * Conversion of Euro to litas and otherwise
	 * @param numberInserted
	 */
	private void convertCurrency(double numberInserted) {
		double ltlPerEur = 3.4528;
		// Rounds to at most two decimals and drops trailing zeros; for example 10 euro gives
		// 34.528, shown as "34.53", and 100 litas gives "28.96".
		DecimalFormat df = new DecimalFormat("#.##");

		double numberConverted;
		if (eurToLt == true) {
			numberConverted = numberInserted * ltlPerEur;
			textView_ltl.setText(df.format(numberConverted));
		} else {
			numberConverted = numberInserted / ltlPerEur;
			textView_eur.setText(df.format(numberConverted));
		}
	}

	/**
	 * Set all values to zero 
	 */
	private void setNullToTextViews() {
		numberInserted = 0;
		numberInsertedString = "";
		textView_eur.setText("0");
		textView_ltl.setText("0");
		digitsInNumber = 0;
		// Re-enables every key, including the point and any keys locked by the ten-character
		// limit.
		for (int i = 0; i < 12; i++) {
			listOfButtons.get(i).setEnabled(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Interstitial.showInterstitial(MainActivity.this);
		}
		// The event is still passed to the superclass, so back keeps its default behaviour after
		// the ad load starts.
		return super.onKeyDown(keyCode, event);
	}

}
