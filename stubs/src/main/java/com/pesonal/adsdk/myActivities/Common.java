/*
 * privacyPolicy and checkGifViewVisivbleOrNot read the preferences AppManage.getInstance sets, so
 * it must run first; the other helpers only start intents or dialogs.
 */
package com.pesonal.adsdk.myActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.pesonal.adsdk.AppManage;

/** Stand-in for the ad SDK's helpers: store links, the privacy policy and the gift ad, no network. */
public class Common {
    private static String storeLink(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        activity.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void privacyPolicy(Activity activity) {
        String link = AppManage.mysharedpreferences.getString("PrivacyPolicy", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static boolean checkGifViewVisivbleOrNot(Activity activity) {
        return AppManage.mysharedpreferences.getString("GiftView", "off").equalsIgnoreCase("on");
    }

    public static void showGiftDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Gift ad").setPositiveButton("Close", null).show();
    }
}
