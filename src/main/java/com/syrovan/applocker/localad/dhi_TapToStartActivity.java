/*
 * Shows the start screen that leads into the app lock: it shows ads, wires a side drawer and
 * buttons, and makes sure usage-access permission is granted before password setup. Which ads
 * appear, and in which lifecycle method, is decided by the first entry of
 * SplashActivity.adModelArrayList and by strings in AppManage.mysharedpreferences. The start
 * button either runs the permission check, whose result comes back through usageAccessLauncher, or
 * opens the unlock screen directly. Back first closes the drawer, then follows the configured exit
 * behaviour.
 */
package com.syrovan.applocker.localad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.myActivities.Common;
import com.syrovan.applocker.R;
import com.syrovan.applocker.activities.main.SplashActivity;
import com.syrovan.applocker.activities.password.DefinePasswordActivity;
import com.syrovan.applocker.activities.protect.SplashUnlockActivity;
import com.syrovan.applocker.utils.LockUtil;
import com.syrovan.applocker.utils.MainUtil;
import com.syrovan.applocker.widget.PermissionDialog;

import java.util.List;

public class dhi_TapToStartActivity extends AppCompatActivity {
    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires.
     * Both permission-dialog listeners launch usage-access settings through it, and its callback
     * checks the permission again when the user returns.
     */
    ActivityResultLauncher<Intent> usageAccessLauncher;
    RelativeLayout ivGift;
    private RecyclerView rvMoreAppList;
    List<MoreApp_Data> splash_more_data;
    public DrawerLayout mDrawerLayout;
    /**
     * Set from the "my_boolean_key" intent extra. It is false when the caller did not supply that
     * extra.
     */
    private boolean showInterstitialOnCreate;
    /**
     * Set on the first back press and cleared by a Handler 2000 ms later. A second press inside
     * that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onResume() {
        super.onResume();
        // The native ad loads here only when "NativeAdLoadPlace" is "onResume", and onCreate
        // handles "onCreate", so each setting loads in one place only. A missing preference reads
        // as "" and matches neither. The null and size checks keep get(0) from failing when no ad
        // config was loaded.
        if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onResume") && SplashActivity.adModelArrayList != null && SplashActivity.adModelArrayList.size() > 0) {
            if (SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
            }
        }
        // Banner counterpart of the native-ad check above, with the same onCreate/onResume split.
        if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume") && SplashActivity.adModelArrayList != null && SplashActivity.adModelArrayList.size() > 0) {
            if (SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
            }
        }
    }

    /**
     * The dialog appears only when usage-stats access is missing and LockUtil.isNoOption is true.
     * In every other case, including missing access with isNoOption false, the user goes straight
     * to password setup.
     */
    private void showDialog() {
        if (!LockUtil.isStatAccessPermissionSet(this) && LockUtil.isNoOption(this)) {
            PermissionDialog dialog = new PermissionDialog(this);
            dialog.show();
            dialog.setOnClickListener(() -> {
                // Settings.ACTION_USAGE_ACCESS_SETTINGS exists from API 21. On older devices the
                // dialog click does nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    usageAccessLauncher.launch(intent);
                }
            });
        } else {
            gotoCreatePwdActivity();
        }
    }

    private void gotoCreatePwdActivity() {
        startActivity(new Intent(this, DefinePasswordActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dhi_activity_tap_to_start);

        // The result code is ignored and the permission is queried again. If access is granted,
        // the user moves on to password setup. If it is still missing and isNoOption holds, the
        // dialog reappears, so the loop repeats until access is granted. If neither holds, the
        // user stays on this screen.
        usageAccessLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (LockUtil.isStatAccessPermissionSet(this)) {
                        gotoCreatePwdActivity();
                    } else if (!LockUtil.isStatAccessPermissionSet(this) && LockUtil.isNoOption(this)) {
                        PermissionDialog dialog = new PermissionDialog(this);
                        dialog.show();
                        dialog.setOnClickListener(() -> {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                usageAccessLauncher.launch(intent);
                            }
                        });
                    }
                });
        if (SplashActivity.adModelArrayList != null && SplashActivity.adModelArrayList.size() > 0) {
            if (SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_InterAds.equalsIgnoreCase("on")) {
                // The interstitial is preloaded whenever this screen's inter flag is "on". It is
                // shown at creation only when the caller passed my_boolean_key=true.
                AppManage.getInstance(this).loadInterstitialAd(this);
                if (getIntent().hasExtra("my_boolean_key")) {
                    showInterstitialOnCreate = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    showInterstitialOnCreate = false;
                }
                if (showInterstitialOnCreate) {
                    AppManage.getInstance(this).ShowInterstitialAdsOnCreate(this);
                }
            }
            // Same split as in onResume: native and banner ads load here only when their LoadPlace
            // preference is "onCreate".
            if (AppManage.mysharedpreferences.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_NativeAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N[0], AppManage.FACEBOOK_N[0]);
                }

            }

            if (AppManage.mysharedpreferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (SplashActivity.adModelArrayList.get(0).TapToStartActivity_ON_OFF_BannerAds.equalsIgnoreCase("on")) {
                    AppManage.getInstance(this).showBanner(findViewById(R.id.banner_container), AppManage.ADMOB_B[0], AppManage.FACEBOOK_B[0]);
                }

            }
        }
        findViewById(R.id.startLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "is_lock" defaults to true, so with no stored value the tap takes the permission
                // and password-setup path.
                if (MainUtil.getInstance().getBoolean("is_lock", true)) {
                    showDialog();

                } else {
                    // When "is_lock" is false, the user goes directly to the unlock screen, with a
                    // fixed package name and a lock_from tag as extras.
                    Intent intent = new Intent(dhi_TapToStartActivity.this, SplashUnlockActivity.class);
                    intent.putExtra("lock_package_name", "com.lockbagasseapp.applockerttsec");
                    intent.putExtra("lock_from", "lock_from_lock_main_activity");
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            }
        });
        findViewById(R.id.rateLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.rateApp(dhi_TapToStartActivity.this);
            }
        });
        findViewById(R.id.shareLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.shareApp(dhi_TapToStartActivity.this);
            }
        });
        findViewById(R.id.privacyLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.privacyPolicy(dhi_TapToStartActivity.this);
            }
        });
        rvMoreAppList = findViewById(R.id.rvMoreAppList);
        rvMoreAppList.setLayoutManager(new GridLayoutManager(this, 3));
        splash_more_data = AppManage.getInstance(this).get_SPLASHMoreAppData();
        // Must run after setContentView because it looks up layout views. It also assigns
        // mDrawerLayout, which onBackPressed dereferences.
        setUpDrawer();

        ivGift = findViewById(R.id.gift_view);
        // The gift button's visibility is decided by Common.checkGifViewVisivbleOrNot.
        if (Common.checkGifViewVisivbleOrNot(this))
            ivGift.setVisibility(View.VISIBLE);
        else
            ivGift.setVisibility(View.GONE);

        ivGift.setOnClickListener(new dhi_SingleClickListener() {
            @Override
            public void performClick(View v) {
                Common.showGiftDialog(dhi_TapToStartActivity.this);
            }
        });

    }
    /**
     * The menu icon toggles the left drawer. Each drawer item first closes all drawers and then
     * runs the same Common action as the matching main-screen button. The home item only closes
     * the drawer.
     */
    private void setUpDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        ImageView navigation_line = findViewById(R.id.navigation_line);
        navigation_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);

                }
            }
        });
        findViewById(R.id.llrateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Common.rateApp(dhi_TapToStartActivity.this);

            }
        });
        findViewById(R.id.llshareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Common.shareApp(dhi_TapToStartActivity.this);

            }
        });
        findViewById(R.id.llpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Common.privacyPolicy(dhi_TapToStartActivity.this);

            }
        });
        findViewById(R.id.llhomeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();

            }
        });

    }

    /**
     * The drawer takes priority, so back closes an open drawer before any exit logic runs.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // "StartMode" set to "DoubleStart" hands closing to AppManage.CloseActivityWithAds and
            // skips the double-back and exit-screen paths.
            if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart")) {
                AppManage.getInstance(this).CloseActivityWithAds(this, "true");
            } else {

                if (AppManage.mysharedpreferences.getString("DoubleBackToExit", "").equalsIgnoreCase("on")) {

                    // Example: a press at 0 s sets the flag and shows the toast, and a press at
                    // 1.5 s calls finishAffinity. If the second press comes at 2.5 s, the flag has
                    // already been reset, so that press starts a new cycle.
                    if (doubleBackToExitPressedOnce) {
                        this.finishAffinity();
                        return;
                    }
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                } else {
                    // "AutoDismiss" opens dhi_AutoDiamissActivity. Any other value, including a
                    // missing one, opens dhi_ThankyouActivity. In both cases this activity is not
                    // finished.
                    if (AppManage.mysharedpreferences.getString("ExitType", "").equalsIgnoreCase("AutoDismiss")) {
                        startActivity(new Intent(this, dhi_AutoDiamissActivity.class));

                    } else {
                        startActivity(new Intent(this, dhi_ThankyouActivity.class));
                    }

                }
            }
        }
    }

}
