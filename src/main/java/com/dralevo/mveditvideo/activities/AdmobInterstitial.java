/*
 * Keeps one lazily created interstitial ad for all screens. loadAdmobIntertialads builds and
 * requests a new ad for an activity. displayAdmobInterstitial either shows a loaded ad and runs
 * the callback after it closes, or runs the callback at once. Each close triggers a fresh request,
 * so a later display call can find an ad ready.
 */
package com.dralevo.mveditvideo.activities;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial ad shared by the screens. The callback runs when the ad closes, or at once
 * when no ad is loaded.
 */
public class AdmobInterstitial {
    private static AdmobInterstitial instance;
    private InterstitialAd interstitialAd;

    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobInterstitial getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitial();
        }
        return instance;
    }

    public void loadAdmobIntertialads(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void displayAdmobInterstitial(final Activity activity, final AdmobCallback callback) {
        // This is null before the first load call. When no ad is loaded, the caller still moves on
        // through the callback.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.callbackCall();
                    // Replaces the closed ad with a new request made for the activity that showed
                    // it.
                    loadAdmobIntertialads(activity);
                }
            });
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }
}
