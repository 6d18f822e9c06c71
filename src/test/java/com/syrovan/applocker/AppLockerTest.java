/*
 * Robolectric tests that drive the app from its launcher intent and follow each started intent by
 * hand: helpers take the next started activity, assert its class and build it. config writes keys
 * into the "ad_config" preferences that the ad SDK reads, which selects ad placement, exit screen,
 * gift and back behaviour. The tests cover ads, the usage-access prompt, password setup and
 * unlock, the drawer, outside links, the gift dialog and the exit paths.
 */
package com.syrovan.applocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syrovan.applocker.activities.main.SplashActivity;
import com.syrovan.applocker.activities.password.DefinePasswordActivity;
import com.syrovan.applocker.activities.protect.SplashUnlockActivity;
import com.syrovan.applocker.localad.*;
import com.syrovan.applocker.widget.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key. commit writes synchronously, so the next launch sees the values.
     */
    private void config(String... pairs) {
        SharedPreferences.Editor editor = app.getSharedPreferences("ad_config", 0).edit();
        for (int i = 0; i < pairs.length; i += 2) editor.putString(pairs[i], pairs[i + 1]);
        editor.commit();
    }

    /**
     * Runs SplashActivity through setup and checks that it finished, then returns an unstarted
     * controller built from the intent it launched, so each caller picks which lifecycle steps to
     * run.
     */
    private ActivityController<dhi_TapToStartActivity> startScreen() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(dhi_TapToStartActivity.class, next(splash, dhi_TapToStartActivity.class));
    }

    private dhi_TapToStartActivity launch() {
        return startScreen().setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start; when
     * nothing was started, the null fails with NullPointerException rather than an assertion.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Back on the start screen must start an exit screen, and exitScreen names the one the config
     * selects.
     */
    private static <T extends Activity> T back(Activity from, Class<T> exitScreen) {
        from.onBackPressed();
        return open(from, exitScreen);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Advances the paused main looper's clock and runs due tasks, which reaches postDelayed work
     * and SystemClock-based time windows.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void enterPassword(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity, R.id.ok);
    }

    /**
     * The drawer animates, so the clock is stepped 300 ms five times with computeScroll before its
     * state is read.
     */
    private static boolean drawerOpen(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 5; i++) {
            idle(300);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * settingsScreen registers an activity for the usage-access settings intent so
     * LockUtil.isNoOption finds one; false only skips adding it and never removes an earlier one.
     */
    private void usageAccess(int mode, boolean settingsScreen) {
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
        if (settingsScreen) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), new ResolveInfo());
        }
    }

    /**
     * An ad container must hold its ad after create when its place is "onCreate" and be empty
     * otherwise. After start and resume, both containers and the shown-dialog count (the
     * interstitial) must equal shown.
     */
    private void assertAds(String nativePlace, String bannerPlace, int shown) {
        config("NativeAdLoadPlace", nativePlace, "BannerAdLoadPlace", bannerPlace);
        ActivityController<dhi_TapToStartActivity> controller = startScreen().create();
        ViewGroup nativeAd = controller.get().findViewById(R.id.native_container);
        ViewGroup banner = controller.get().findViewById(R.id.banner_container);
        assertEquals(nativePlace.equals("onCreate") ? shown : 0, nativeAd.getChildCount());
        assertEquals(bannerPlace.equals("onCreate") ? shown : 0, banner.getChildCount());
        controller.start().resume();
        assertEquals(shown, nativeAd.getChildCount());
        assertEquals(shown, banner.getChildCount());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Clears the shown-dialog list so the next call counts from zero.
        ShadowDialog.reset();
    }

    @Test
    public void launchShowsAdsAtTheirLoadPlacesOnlyWhenOn() {
        // With no switches set they read "off", so nothing shows at either place.
        assertAds("onCreate", "onResume", 0);
        config("TapToStartActivity_ON_OFF_InterAds", "on", "TapToStartActivity_ON_OFF_NativeAds", "on",
                "TapToStartActivity_ON_OFF_BannerAds", "on");
        assertAds("onCreate", "onResume", 1);
        // Swapping the places checks that each ad follows its own load-place key.
        assertAds("onResume", "onCreate", 1);
    }

    @Test
    public void startAsksForUsageAccessOnlyWhileMissingAndASettingsScreenExists() {
        // Access is missing but no settings screen exists, so Start goes straight to password
        // setup with no dialog.
        usageAccess(AppOpsManager.MODE_IGNORED, false);
        dhi_TapToStartActivity start = launch();
        click(start, R.id.startLL);
        next(start, DefinePasswordActivity.class);

        usageAccess(AppOpsManager.MODE_IGNORED, true);
        click(start, R.id.startLL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the looper must run
        // before the settings intent is started.
        idle(0);
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Returning from settings with access still missing shows a new PermissionDialog and
        // starts nothing.
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again instanceof PermissionDialog && again.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        usageAccess(AppOpsManager.MODE_ALLOWED, false);
        // With access now allowed, the same result leads on to password setup, and later Start
        // clicks skip the dialog.
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        next(start, DefinePasswordActivity.class);
        click(start, R.id.startLL);
        next(start, DefinePasswordActivity.class);
    }

    @Test
    public void passwordSetupThenUnlock() {
        dhi_TapToStartActivity start = launch();
        click(start, R.id.startLL);
        DefinePasswordActivity setup = open(start, DefinePasswordActivity.class);
        // An empty entry toasts and leaves the setup screen open.
        enterPassword(setup, "");
        assertEquals("Enter a password", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        enterPassword(setup, "1234");
        assertTrue(setup.isFinishing());

        // With a password saved, the same Start button opens the unlock screen, which the start
        // screen tags with lock_from.
        click(start, R.id.startLL);
        SplashUnlockActivity unlock = open(start, SplashUnlockActivity.class);
        assertNotNull(unlock.getIntent().getStringExtra("lock_package_name"));
        assertEquals("lock_from_lock_main_activity", unlock.getIntent().getStringExtra("lock_from"));
        enterPassword(unlock, "4321");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        enterPassword(unlock, "1234");
        assertTrue(unlock.isFinishing());
    }

    /**
     * Checks three intents: a market details link for this package, a share chooser whose inner
     * intent carries that link as text, and a view of the PrivacyPolicy config value.
     */
    private static void assertLinks(Activity activity, int rate, int share, int privacy) {
        String store = "market://details?id=com.syrovan.applocker";
        click(activity, rate);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(store, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(activity, privacy);
        assertEquals("https://privacy.test/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateSharePrivacyFromButtonsDrawerAndExitScreen() {
        config("PrivacyPolicy", "https://privacy.test/");
        dhi_TapToStartActivity start = launch();
        assertLinks(start, R.id.rateLL, R.id.shareLL, R.id.privacyLL);
        // The drawer holds its own link buttons, and after they are used it is shut, as the
        // following assertFalse shows.
        click(start, R.id.navigation_line);
        assertTrue(drawerOpen(start));
        assertLinks(start, R.id.llrateapp, R.id.llshareapp, R.id.llpolicy);
        assertFalse(drawerOpen(start));
        // Back with no exit config opens dhi_ThankyouActivity, whose buttons must give the same
        // three links.
        assertLinks(back(start, dhi_ThankyouActivity.class), R.id.rlRate, R.id.rlShare, R.id.prvicy);
    }

    @Test
    public void menuIconTogglesDrawerAndHomeOrBackCloseIt() {
        dhi_TapToStartActivity start = launch();
        // 0 stands for pressing Back: each pass opens the drawer with the menu icon and closes it
        // a different way, and none of them may start an activity.
        for (int closer : new int[] {R.id.navigation_line, R.id.llhomeapp, 0}) {
            click(start, R.id.navigation_line);
            assertTrue(drawerOpen(start));
            if (closer == 0) start.onBackPressed(); else click(start, closer);
            assertFalse(drawerOpen(start));
        }
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void giftFollowsConfigAndADoubleTapCountsOnce() {
        dhi_TapToStartActivity start = launch();
        // Without GiftView on, the gift icons on both screens stay hidden.
        assertEquals(View.GONE, start.findViewById(R.id.gift_view).getVisibility());
        assertEquals(View.GONE, back(start, dhi_ThankyouActivity.class).findViewById(R.id.ivGift).getVisibility());

        config("GiftView", "on");
        start = launch();
        click(start, R.id.gift_view);
        // The second of two immediate taps is ignored, so only one dialog shows; after 1500 ms a
        // tap counts again.
        click(start, R.id.gift_view);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        idle(1500);
        click(start, R.id.gift_view);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        dhi_ThankyouActivity thankyou = back(start, dhi_ThankyouActivity.class);
        assertEquals(View.VISIBLE, thankyou.findViewById(R.id.ivGift).getVisibility());
        click(thankyou, R.id.ivGift);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backClosesWithAdsInDoubleStartModeOrAfterASecondPressWithinTwoSeconds() {
        // In DoubleStart mode the first Back finishes the start screen directly.
        config("StartMode", "DoubleStart");
        dhi_TapToStartActivity start = launch();
        start.onBackPressed();
        assertTrue(start.isFinishing());

        // With StartMode cleared and DoubleBackToExit on, a lone Back only toasts. After 2100 ms
        // the window has lapsed, so the next Back toasts again, and only an immediate third press
        // finishes.
        config("StartMode", "", "DoubleBackToExit", "on");
        start = launch();
        start.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        idle(2100);
        start.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOpensThankyouScreenWhoseYesAloneCloses() {
        dhi_TapToStartActivity start = launch();
        dhi_ThankyouActivity thankyou = back(start, dhi_ThankyouActivity.class);
        // The start screen stays open below the exit screen; Back there is ignored, and only Yes
        // finishes it.
        assertFalse(start.isFinishing());
        thankyou.onBackPressed();
        assertFalse(thankyou.isFinishing());
        click(thankyou, R.id.llYes);
        assertTrue(thankyou.isFinishing());
    }

    @Test
    public void autoDismissExitScreenClosesByItself() {
        config("ExitType", "AutoDismiss");
        dhi_AutoDiamissActivity goodbye = back(launch(), dhi_AutoDiamissActivity.class);
        assertFalse(goodbye.isFinishing());
        // 2000 ms passes the 1500 ms delay, so finishAffinity has run.
        idle(2000);
        assertTrue(goodbye.isFinishing());
    }
}
