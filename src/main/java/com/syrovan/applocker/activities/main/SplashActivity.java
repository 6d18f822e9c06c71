/*
 * Launcher that opens the ad config through AppManage.getInstance and the app's preferences
 * through MainUtil.init. It then copies the start screen's three ad switches into one AdModel kept
 * in the static list, starts dhi_TapToStartActivity and finishes, so Back never returns here. Both
 * init calls must run first, because the reads below use AppManage.mysharedpreferences, which
 * getInstance assigns.
 */
package com.syrovan.applocker.activities.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;
import com.syrovan.applocker.localad.dhi_TapToStartActivity;
import com.syrovan.applocker.utils.MainUtil;

import java.util.ArrayList;

/** Launcher: readies the ad config, the start screen's ad switches and MainUtil, then the start screen. */
public class SplashActivity extends AppCompatActivity {
    /**
     * Rebuilt with exactly one entry on every launch, and null until this onCreate has run.
     */
    public static ArrayList<AdModel> adModelArrayList;

    /** The start screen's ad switches, "on" or "off". */
    public static class AdModel {
        public String TapToStartActivity_ON_OFF_InterAds;
        public String TapToStartActivity_ON_OFF_NativeAds;
        public String TapToStartActivity_ON_OFF_BannerAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManage.getInstance(this);
        MainUtil.init(this);
        AdModel model = new AdModel();
        // A switch absent from the config reads "off", so by default the start screen shows none
        // of these ads.
        model.TapToStartActivity_ON_OFF_InterAds = AppManage.mysharedpreferences.getString("TapToStartActivity_ON_OFF_InterAds", "off");
        model.TapToStartActivity_ON_OFF_NativeAds = AppManage.mysharedpreferences.getString("TapToStartActivity_ON_OFF_NativeAds", "off");
        model.TapToStartActivity_ON_OFF_BannerAds = AppManage.mysharedpreferences.getString("TapToStartActivity_ON_OFF_BannerAds", "off");
        adModelArrayList = new ArrayList<>();
        adModelArrayList.add(model);
        startActivity(new Intent(this, dhi_TapToStartActivity.class).putExtra("my_boolean_key", true));
        finish();
    }
}
