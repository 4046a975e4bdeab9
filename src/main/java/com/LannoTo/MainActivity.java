/*
 * Serves as the hub screen: taps on its text items open one of five calculator screens or an about
 * dialog, and the options menu offers rating and sharing. Every tap raises a static click counter.
 * When the screen resumes with five or more counted, a full-screen ad is requested, shown once it
 * loads, and the counter is reset. A banner ad is loaded at setup and follows the pause, resume
 * and destroy calls. Crash reporting is started in onCreate.
 */
package com.LannoTo;

import Comman.Utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    private TextView calculateEmiText, compareLoanText, calculateRateText, calculateTenureText, calculateLoanAmtText;
    private TextView aboutUsText;
    private LinearLayout adLayout;
    private AdView adView;
    Dialog aboutDialog;
    InterstitialAd interstitialAd;
    TextView okButton;
    /**
     * Static, so the count belongs to the process rather than to this instance, and it carries
     * across trips to the calculator screens that end back in onResume.
     */
    public static int cnt_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();

        // Crashlytics is registered with Fabric once the views are bound.
        Fabric.with(this, new Crashlytics());

        if(!Utils.isNetworkConnected(getApplicationContext())){
            adLayout.setVisibility(View.GONE);
        }
        else {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews()
    {
        calculateEmiText = findViewById(R.id.txt_calculate_emi);
        compareLoanText = findViewById(R.id.txt_compare_loan);
        calculateRateText = findViewById(R.id.txt_calculate_rate);
        calculateTenureText = findViewById(R.id.txt_calculate_tenure);
        calculateLoanAmtText = findViewById(R.id.txt_calculate_loan_amt);
        aboutUsText = findViewById(R.id.txt_about_us);
        adLayout = findViewById(R.id.lyt_ad_view);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.ad_test_device_id))
                .build();
        adView.loadAd(adRequest);

        calculateEmiText.setOnClickListener(this);
        compareLoanText.setOnClickListener(this);
        calculateRateText.setOnClickListener(this);
        calculateTenureText.setOnClickListener(this);
        calculateLoanAmtText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Counted before dispatch, so every tap on a listed item counts, About included.
        ++cnt_click;
        if (v == calculateEmiText)
        {
            startActivity(new Intent(MainActivity.this, CalculateEMIActivity.class));
        }
        else if (v == compareLoanText)
        {
            startActivity(new Intent(MainActivity.this, CompareLoanActivity.class));
        }
        else if (v == calculateRateText)
        {
            startActivity(new Intent(MainActivity.this, CalculateInterestActivity.class));
        }
        else if (v == calculateTenureText)
        {
            startActivity(new Intent(MainActivity.this, CalculateTenureActivity.class));
        }
        else if (v == calculateLoanAmtText)
        {
            startActivity(new Intent(MainActivity.this, CalculateLoanAmountActivity.class));
        }
        else if (v == aboutUsText)
        {
            showAboutDialog();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Runs on every resume, including each return from a calculator screen.
        Utils.hideSoftKeyboard(MainActivity.this);
        // The count is reset only here. About clicks do not leave this screen, so they can push
        // the count past 5 before any resume happens: hence at least 5, not exactly 5.
        if (cnt_click >= 5) {
            // A new interstitial is built each time the threshold is met. Its listener shows it as
            // soon as loading finishes.
            interstitialAd = new InterstitialAd(MainActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_ad_EMI_Calculator));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.ad_test_device_id))
                    .build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
            // Reset as soon as the request is sent, whether or not the ad ever loads.
            cnt_click = 0;
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the rate and share items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            case R.id.action_rate_us:
                openMarket();
                return true;
            case R.id.action_share:
                // The store link is built from the package name, so it follows whatever package
                // the app is built under.
                String shareBody = "EMI Calculator :  Calculate EMI, Interest Rate, Tenure, Loan Amount, Compare Loan \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser lets the user pick the app that receives the plain-text message.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                return true;
            default:
                return super.onOptionsItemSelected(mi);
        }
    }

    // Open this app's page in the market app
    private void openMarket() {
        // The market scheme needs an installed app that handles it; without one startActivity
        // throws ActivityNotFoundException and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a fresh dialog on each call, replacing the field, and sizes it to 90% of the screen
     * width: 1080 pixels gives 972. The title bar is removed before the content is set, since
     * window features must be requested first. The back key can cancel it, and its OK view
     * dismisses it.
     */
    private void showAboutDialog() {
        aboutDialog = new Dialog(MainActivity.this);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        double widthReduc = width * 0.90;
        width = (int) widthReduc;
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(R.layout.alert_about_us_dialog);
        aboutDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        aboutDialog.setCancelable(true);
        okButton = aboutDialog.findViewById(R.id.txt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });
        aboutDialog.show();
    }

    private void showInterstitial() {
        // Only called from onAdLoaded; the check keeps show from running on an ad that is not
        // loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
