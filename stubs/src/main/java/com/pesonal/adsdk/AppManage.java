/*
 * getInstance must run first, as it sets the preferences Common reads; native and banner calls
 * replace the container's views with one TextView, and loadInterstitialAd arms one dialog for
 * ShowInterstitialAdsOnCreate.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK, which no registry serves: no network, and each ad is a plain labelled
 * placeholder. Its config is the SharedPreferences "ad_config", opened by getInstance.
 */
public class AppManage {
    public static SharedPreferences mysharedpreferences;
    public static String[] ADMOB_N = {"admob-native"};
    public static String[] FACEBOOK_N = {"facebook-native"};
    public static String[] ADMOB_B = {"admob-banner"};
    public static String[] FACEBOOK_B = {"facebook-banner"};
    private static final AppManage instance = new AppManage();
    private boolean interstitialLoaded;

    public static AppManage getInstance(Context context) {
        mysharedpreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        return instance;
    }

    public void showNative(ViewGroup container, String admobId, String facebookId) {
        showPlaceholder(container, "Native ad " + admobId);
    }

    public void showBanner(ViewGroup container, String admobId, String facebookId) {
        showPlaceholder(container, "Banner ad " + admobId);
    }

    private void showPlaceholder(ViewGroup container, String label) {
        TextView ad = new TextView(container.getContext());
        ad.setText(label);
        container.removeAllViews();
        container.addView(ad);
    }

    public void loadInterstitialAd(Activity activity) {
        interstitialLoaded = true;
    }

    public void ShowInterstitialAdsOnCreate(Activity activity) {
        if (interstitialLoaded) {
            interstitialLoaded = false;
            new AlertDialog.Builder(activity).setTitle("Interstitial ad").setPositiveButton("Close", null).show();
        }
    }

    /** Empty: the list comes from the SDK's server. */
    public List<MoreApp_Data> get_SPLASHMoreAppData() {
        return new ArrayList<>();
    }

    public void CloseActivityWithAds(Activity activity, String close) {
        if ("true".equals(close)) {
            activity.finish();
        }
    }
}
