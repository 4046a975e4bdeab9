/*
 * Compares two loans side by side. Each loan has three inputs: principal, annual rate and tenure.
 * The six are checked in screen order, and once all hold text each loan's EMI, total payment and
 * total interest are computed with the same annuity formula and written to that loan's column.
 * Loan one is fully computed and shown before loan two is parsed, and both share the emi field in
 * turn. The reset button clears both columns. A banner ad is loaded at setup and follows the
 * activity's pause, resume and destroy calls.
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

public class CompareLoanActivity extends AppCompatActivity implements View.OnClickListener
{
    private EditText principalEdit1,principalEdit2,interestRateEdit1,interestRateEdit2,tenureEdit1,tenureEdit2;
    private Button calculateButton,resetButton;
    private TextView emiText1,emiText2,totalInterestText1,totalInterestText2,totalPaymentText1,totalPaymentText2;
    /**
     * Holds the EMI of whichever loan was computed last; within one click, loan two's value
     * replaces loan one's after loan one is already on screen.
     */
    Double emi;
    /**
     * Tenures in months, kept between clicks. If a tenure fails to parse, the value from the
     * previous calculation is used, which is 0 on the first.
     */
    double months1 = 0, months2 = 0;
    private AdView adView;
    private LinearLayout adLayout;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_loan);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        initViews();
        // Ads are requested in initViews regardless; this only shows or hides their container.
        if(!Utils.isNetworkConnected(getApplicationContext())){
            adLayout.setVisibility(View.GONE);
        }
        else {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every input, button and result view, requests the banner ad with the test device id,
     * and routes both buttons to onClick.
     */
    private void initViews()
    {
        principalEdit1 = findViewById(R.id.edit_capital1);
        principalEdit2 = findViewById(R.id.edit_capital2);
        interestRateEdit1 = findViewById(R.id.edit_interest_rate1);
        interestRateEdit2 = findViewById(R.id.edit_interest_rate2);
        tenureEdit1 = findViewById(R.id.edit_tenure1);
        tenureEdit2 = findViewById(R.id.edit_tenure2);
        calculateButton = findViewById(R.id.btn_calculator);
        resetButton = findViewById(R.id.btn_reset);
        emiText1 = findViewById(R.id.txt_emi1);
        emiText2 = findViewById(R.id.txt_emi2);
        totalInterestText1 = findViewById(R.id.txt_total_interest1);
        totalInterestText2 = findViewById(R.id.txt_total_interest2);
        totalPaymentText1 = findViewById(R.id.txt_principal_interest1);
        totalPaymentText2 = findViewById(R.id.txt_principal_interest2);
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
        if (v == calculateButton)
        {
            // Runs through loan one's fields, then loan two's. Only the first empty field, or one
            // holding just a decimal point, gets the error and the focus, and nothing is computed
            // until all six are filled.
            if(principalEdit1.getText().toString().equals("") || principalEdit1.getText().toString().length() == 0 || principalEdit1.getText().toString().equals(".")){
                principalEdit1.setError("Please Enter Principal Amount");
                principalEdit1.requestFocus();
            }
            else if(interestRateEdit1.getText().toString().equals("") || interestRateEdit1.getText().toString().length() == 0 || interestRateEdit1.getText().toString().equals(".")){
                interestRateEdit1.setError("Please Enter Interest Rate");
                interestRateEdit1.requestFocus();
            }
            else if(tenureEdit1.getText().toString().equals("") || tenureEdit1.getText().toString().length() == 0 || tenureEdit1.getText().toString().equals(".")){
                tenureEdit1.setError("Please Enter Months");
                tenureEdit1.requestFocus();
            }
            else if(principalEdit2.getText().toString().equals("") || principalEdit2.getText().toString().length() == 0 || principalEdit2.getText().toString().equals(".")){
                principalEdit2.setError("Please Enter Principal Amount");
                principalEdit2.requestFocus();
            }
            else if(interestRateEdit2.getText().toString().equals("") || interestRateEdit2.getText().toString().length() == 0 || interestRateEdit2.getText().toString().equals(".")){
                interestRateEdit2.setError("Please Enter Interest Rate");
                interestRateEdit2.requestFocus();
            }
            else if(tenureEdit2.getText().toString().equals("") || tenureEdit2.getText().toString().length() == 0 || tenureEdit2.getText().toString().equals(".")){
                tenureEdit2.setError("Please Enter Months");
                tenureEdit2.requestFocus();
            }
            else{
                try {
                    months1 = Double.parseDouble(tenureEdit1.getText().toString());
                    // The entry is multiplied by 12, so it is taken in years: 5 becomes 60 months.
                    months1 = months1 * 12;
                } catch(NumberFormatException e){
                    e.printStackTrace();
                }
                Double principal = Double.parseDouble(principalEdit1.getText().toString());
                Double rate = Double.parseDouble(interestRateEdit1.getText().toString());
                // Annual percent to monthly fraction: 12 becomes 0.01.
                double rate_Per_month = (rate/12)/100;
                Double time_period = months1;
                // The EMI is P·r·(1+r)^n / ((1+r)^n - 1). Example: P 100000, r 0.01, n 60 gives
                // (1.01)^60 ≈ 1.8167 and an EMI ≈ 2224.44. A zero rate instead spreads the principal
                // evenly over the months.
                Double power_rate_month = Math.pow(1+rate_Per_month,time_period);
                emi = rate_Per_month == 0 ? principal / time_period
                        : principal * rate_Per_month * (power_rate_month/(power_rate_month-1));
                // The pattern prints at most two decimals and drops trailing zeros; DecimalFormat
                // rounds half-even by default.
                emiText1.setText(new DecimalFormat("##.##").format(emi));
                // Total paid is EMI times months, and interest is what exceeds the principal:
                // 2224.44 × 60 = 133466.40, so interest is 33466.40.
                double total_payment = emi*time_period;
                double total_interest = total_payment - principal;
                totalInterestText1.setText(new DecimalFormat("##.##").format(total_interest));
                totalPaymentText1.setText(new DecimalFormat("##.##").format(total_payment));

                //************************************* 2nd Loan calculation **************************************************
                try {
                    // Loan two repeats the same steps with its own fields and the same
                    // years-to-months conversion.
                    months2 = Double.parseDouble(tenureEdit2.getText().toString());
                    months2 = months2 * 12;
                } catch(NumberFormatException e){
                    e.printStackTrace();
                }
                Double principal2 = Double.parseDouble(principalEdit2.getText().toString());
                Double rate2 = Double.parseDouble(interestRateEdit2.getText().toString());
                double rate_Per_month2 = (rate2/12)/100;
                Double time_period2 = months2;
                Double power_rate_month2 = Math.pow(1+rate_Per_month2,time_period2);
                // Overwrites the shared emi field; loan one's figures have already been written,
                // so they are not affected.
                emi = rate_Per_month2 == 0 ? principal2 / time_period2
                        : principal2 * rate_Per_month2 * (power_rate_month2/(power_rate_month2-1));
                emiText2.setText(new DecimalFormat("##.##").format(emi));
                double total_payment2 = emi*time_period2;
                double total_interest2 = total_payment2 - principal2;
                totalInterestText2.setText(new DecimalFormat("##.##").format(total_interest2));
                totalPaymentText2.setText(new DecimalFormat("##.##").format(total_payment2));
            }
        }
        else if (v == resetButton)
        {
            // Clears loan one's inputs and results and puts the cursor back in its principal
            // field, then clears loan two's.
            principalEdit1.setText("");
            interestRateEdit1.setText("");
            tenureEdit1.setText("");
            emiText1.setText("");
            totalInterestText1.setText("");
            totalPaymentText1.setText("");
            principalEdit1.requestFocus();

            principalEdit2.setText("");
            interestRateEdit2.setText("");
            tenureEdit2.setText("");
            emiText2.setText("");
            totalInterestText2.setText("");
            totalPaymentText2.setText("");
        }
    }

    @Override
    public void onPause() {
        // The ad runs only while the screen is in the foreground and is released before teardown.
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Up arrow: hides the keyboard, closes the screen and reports the item handled; anything
        // else goes to the superclass.
        switch (mi.getItemId()) {
            case android.R.id.home:
                Utils.hideSoftKeyboard(CompareLoanActivity.this);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(mi);
        }
        return true;
    }
}
