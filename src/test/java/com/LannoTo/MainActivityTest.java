/*
 * Robolectric tests of the home screen, started the way the launcher would start it. They cover
 * the ad strip and its lifecycle, crash reporting, the calculator entries, the About dialog, the
 * rate and share menu, and the full-screen ad shown after repeated clicks. The ad views record
 * each call in the log under the tag "Ads", which adLog reads back. The launch helper keeps the
 * activity controller in a field so a test can drive pause, resume and destroy after starting.
 */
package com.LannoTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch, so it refers to the most recently launched home screen.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        // cnt_click is static and outlives each test, so it is zeroed to keep the click count from
        // carrying over.
        MainActivity.cnt_click = 0;
    }

    /** Starts the activity that the package manager gives as this app's launcher. */
    @SuppressWarnings("unchecked")
    private MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the launcher from the package manager also checks that the manifest declares
        // MainActivity as the launcher; any other class fails the cast below.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
        return (MainActivity) controller.get();
    }

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsWithAdStripWhileConnectedAndStartsCrashReporting() throws Exception {
        MainActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lyt_ad_view).getVisibility());
        // The banner must be loaded at start-up with a request carrying this one test device.
        assertTrue(adLog().contains("banner loadAd, test devices [C1A963615AB6B68E2257E6CB4E594D4D]"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof Crashlytics);

        // Each lifecycle step must be forwarded to the banner; the resume entry comes from the
        // earlier setup.
        controller.pause().stop().destroy();
        assertTrue(adLog().containsAll(List.of("banner resume", "banner pause", "banner destroy")));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next launch hides the ad strip.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.lyt_ad_view).getVisibility());
    }

    @Test
    public void opensEachCalculator() throws Exception {
        MainActivity home = launch();
        int[] entries = {R.id.txt_calculate_emi, R.id.txt_compare_loan, R.id.txt_calculate_rate,
                R.id.txt_calculate_tenure, R.id.txt_calculate_loan_amt};
        Class<?>[] screens = {CalculateEMIActivity.class, CompareLoanActivity.class,
                CalculateInterestActivity.class, CalculateTenureActivity.class, CalculateLoanAmountActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertNotNull(screen.findViewById(R.id.btn_calculator));
        }
    }

    @Test
    public void aboutDialogIsNinetyPercentWideAndOkDismissesIt() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.txt_about_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // The dialog width is 90 % of the screen width in pixels, truncated by the int cast.
        assertEquals((int) (width * 0.90), dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuRatesInTheStoreOrToastsAndShares() throws Exception {
        MainActivity home = launch();
        // Runs the work posted to the main looper during start-up before the menu is used.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(home).clickMenuItem(R.id.action_rate_us);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.LannoTo", rate.getDataString());

        // Makes startActivity fail when no activity resolves the intent, as on a device without a
        // market app, so the toast path runs. It is switched back off before sharing.
        shadowOf(home.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.action_rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getApplication()).checkActivities(false);

        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending of the shared text is checked, and it must carry this app's store
        // address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.LannoTo"));
    }

    @Test
    public void fullScreenAdAfterFiveClicksEvenWhenAboutPassesTheCount() throws Exception {
        MainActivity home = launch();
        for (int i = 0; i < 5; i++) {
            home.findViewById(R.id.txt_about_us).performClick();
        }
        // Five About presses plus one calculator press. The full-screen ad is not created at the
        // press itself.
        home.findViewById(R.id.txt_calculate_emi).performClick();
        assertNull(home.interstitialAd);

        // Coming back to the screen creates the ad and puts the shared count back to zero.
        controller.pause().resume();
        assertNotNull(home.interstitialAd);
        assertEquals(0, MainActivity.cnt_click);
        // The load completes only when the main looper runs, and the ad must then be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adLog().contains("interstitial full_screen_ad_EMI_Calculator show"));
    }
}
