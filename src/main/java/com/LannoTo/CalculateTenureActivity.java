/*
 * Computes how many months a loan takes to repay from its principal, annual interest rate and
 * monthly EMI. onCreate binds the views and starts the banner ad, and the calculate button's click
 * runs the whole flow: validate the three fields in order, parse them, solve the annuity formula
 * for the month count, and print it rounded, or a message if no finite non-negative count comes
 * out. The reset button clears the inputs and the result. The ad view follows the activity's
 * pause, resume and destroy calls.
 */
package com.LannoTo;

import Comman.Utils;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class CalculateTenureActivity extends AppCompatActivity implements View.OnClickListener
{
    private EditText capitalEdit,interestRateEdit,emiEdit;
    private Button calculateButton,resetButton;
    private TextView tenureText;
    private AdView adView;
    private LinearLayout adLayout;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tenure);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        initViews();
        // The ad is loaded in initViews either way; this check only decides whether its container
        // is shown or takes no space at all.
        if(!Utils.isNetworkConnected(getApplicationContext())){
            adLayout.setVisibility(View.GONE);
        }
        else {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views and sends an ad request marked with the test device id from resources. It
     * also registers this activity as the listener of both buttons, which is how taps reach
     * onClick.
     */
    private void initViews() {
        capitalEdit = findViewById(R.id.edit_capital);
        interestRateEdit = findViewById(R.id.edit_interest_rate);
        emiEdit = findViewById(R.id.edit_emi);
        calculateButton = findViewById(R.id.btn_calculator);
        resetButton = findViewById(R.id.btn_reset);
        tenureText = findViewById(R.id.txt_tenure);
        adLayout = findViewById(R.id.lyt_ad_view);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.ad_test_device_id))
                .build();
        adView.loadAd(adRequest);

        calculateButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // One listener serves both buttons, so they are told apart by reference.
        if (v == calculateButton)
        {
            // The first two tests match the same empty text, and a lone decimal point counts as
            // empty. Fields are checked in screen order, so only the first empty one gets the error
            // and the focus.
            if(capitalEdit.getText().toString().equals("") || capitalEdit.getText().toString().length() == 0 || capitalEdit.getText().toString().equals(".")){
                capitalEdit.setError("Please Enter Principal Amount");
                capitalEdit.requestFocus();
            }
            else if(interestRateEdit.getText().toString().equals("") || interestRateEdit.getText().toString().length() == 0 || interestRateEdit.getText().toString().equals(".")){
                interestRateEdit.setError("Please Enter Interest Rate");
                interestRateEdit.requestFocus();
            }
            else if(emiEdit.getText().toString().equals("") || emiEdit.getText().toString().length() == 0 || emiEdit.getText().toString().equals(".")){
                emiEdit.setError("Please Enter EMI Amount");
                emiEdit.requestFocus();
            }
            else{
                // Read as typed: principal in currency units, rate as an annual percentage, EMI as
                // the monthly payment.
                Double principal = Double.parseDouble(capitalEdit.getText().toString());
                Double rate = Double.parseDouble(interestRateEdit.getText().toString());
                Double emi = Double.parseDouble(emiEdit.getText().toString());
                // Annual percent becomes a monthly fraction: 12 gives 12 / 12 / 100 = 0.01.
                double r = (rate/12)/100;
                // Annuity formula solved for n. Example: P 100000, r 0.01, EMI 2224.45 gives -ln(1
                // - 0.4496) / ln(1.01) ≈ 60. If EMI does not exceed P·r the log argument is zero
                // or negative, so n is infinite or NaN. A zero rate takes P / EMI months.
                double n = r == 0 ? principal / emi : -( Math.log( 1 - ( principal*r ) / emi ) ) / Math.log( 1+r );
                // NaN and infinity fail this test, so the input is reported as not valid.
                if(n >= 0 && !Double.isInfinite(n)){
                    try {
                        // Rounded to whole months; the long result is stored back as a double, so
                        // the pattern prints it with no decimal part, e.g. 59.7 shows as 60
                        // Months.
                        n = Math.round(n);
                        tenureText.setText(new DecimalFormat("##.##").format(n)+" Months");
                    } catch(NumberFormatException e){
                        e.printStackTrace();
                        tenureText.setText("Please Enter the Valid Input");
                    }
                } else {
                    tenureText.setText("Please Enter the Valid Input");
                }
            }
        }
        else if (v == resetButton)
        {
            // Clears all three inputs and the last result.
            capitalEdit.setText("");
            interestRateEdit.setText("");
            emiEdit.setText("");
            tenureText.setText("");
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, so it runs
        // only while this screen is in the foreground.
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
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // The up arrow enabled in onCreate arrives as android.R.id.home: the keyboard is hidden,
        // the screen closes, and true marks the item handled. Other items go to the superclass.
        switch (mi.getItemId()) {
            case android.R.id.home:
                Utils.hideSoftKeyboard(CalculateTenureActivity.this);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(mi);
        }
        return true;
    }
}
