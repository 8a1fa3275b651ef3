/*
 * Loads an interstitial ad with a new request and shows it once the ad reports that it has loaded.
 * The ad is kept in one static field, so each call to showInterstitial replaces the previous ad,
 * and displayInterstitial acts on whichever ad was created last.
 */
package com.calculator.eur_ltl;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial 
{
private final static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
 
private static InterstitialAd interstitial;
 
public static void showInterstitial(Context mContext)
{
interstitial = new InterstitialAd(mContext.getApplicationContext());
interstitial.setAdUnitId(INTERSTITIAL_ID);
AdRequest adRequest = new AdRequest.Builder().build();
interstitial.loadAd(adRequest);
 
interstitial.setAdListener(new AdListener()
{
@Override
public void onAdLoaded() {
displayInterstitial();
}
});
}
 //This function is defined outside of the OnAdLoaded function
public static void displayInterstitial() {
// Showing is skipped when the ad has not finished loading.
if (interstitial.isLoaded()) {
interstitial.show();
}
}
}
