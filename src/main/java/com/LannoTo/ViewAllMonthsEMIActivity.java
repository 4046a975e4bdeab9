/*
 * Lists a month-by-month repayment schedule for a loan whose principal, annual rate and month
 * count arrive as string extras P, R and N. onCreate parses them, stores the EMI in a field, then
 * builds one row per month. Each row is a map of strings under the static key names, holding the
 * month number, principal part, interest part, remaining balance and the EMI. The rows go to
 * EMI_Monthly_Details_List on the list view, and each month's figures are also printed to standard
 * output.
 */
package com.LannoTo;

import Comman.Utils;

import adapter.EMI_Monthly_Details_List;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewAllMonthsEMIActivity extends AppCompatActivity
{
    private ListView detailsList;
    ArrayList<HashMap<String, String>> monthlyDetails;
    EMI_Monthly_Details_List adapter;
    double emi;
    private AdView adView;
    private LinearLayout adLayout;

    /**
     * Key names shared by every row map built in calcEmiAllMonths.
     */
    public static String key_total_payment = "total_payment";
    public static String key_month = "month";
    public static String key_principal = "principal";
    public static String key_interest = "interest";
    public static String key_balance = "balance";

    String principal = "";
    String rate = "";
    String tenure ="";
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_months_emi);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        initViews();
        Intent intent = getIntent();
        principal = intent.getStringExtra("P");
        rate = intent.getStringExtra("R");
        tenure = intent.getStringExtra("N");

        if(!Utils.isNetworkConnected(getApplicationContext())){
            adLayout.setVisibility(View.GONE);
        }
        else {
            adLayout.setVisibility(View.VISIBLE);
        }

        Double principal_double = Double.parseDouble(principal);
        Double rate_double = Double.parseDouble(rate);
        Double tenure_double = Double.parseDouble(tenure);

        // This field supplies the EMI shown in every row's total payment column; calcEmiAllMonths
        // computes its own local copy for the schedule itself.
        emi = calcEmi(principal_double, rate_double, tenure_double);
        if(!principal.isEmpty() && !rate.isEmpty() && !tenure.isEmpty()){
            calcEmiAllMonths(Double.parseDouble(principal), Double.parseDouble(rate), Double.parseDouble(tenure));
        }
    }

    private void initViews(){
        monthlyDetails = new ArrayList<HashMap<String,String>>();
        detailsList = findViewById(R.id.list_details);

        adView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.lyt_ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.ad_test_device_id))
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Rate is an annual percentage and n a count of months, used as given with no ×12. Example: P
     * 100000, r 12, n 60 gives about 2224.44. A zero rate splits P evenly over n.
     */
    public Double calcEmi(double P, double r, double n){
        double r_month = (r/12)/100;
        return r_month == 0 ? P / n : P * r_month * Math.pow(1 + r_month,n)/(Math.pow(1 + r_month,n)-1);
    }

    public void calcEmiAllMonths(double P, double r, double n) {
        double r_month = (r/12)/100;
        double emi = calcEmi(P, r, n);
        System.out.println(" EMI -> "+Math.round(emi));
        double interest_per_month, principal_per_month;
        // Each month, interest is charged on the remaining balance and the rest of the EMI repays
        // principal. Example: 100000 at 0.01 a month with EMI 2224.44 gives interest 1000,
        // principal 1224.44 and balance 98775.56, listed as 98776. A fractional n stops at its
        // whole part: 60.5 gives 60 rows.
        for(double month = 1; month <= n; month++) {
            interest_per_month = P*r_month;
            principal_per_month = emi-interest_per_month;
            P = P - principal_per_month;
            System.out.println(" Month -> "+(int) month);
            System.out.println(" Interest per month -> "+Math.round(interest_per_month));
            System.out.println(" Principal per month -> "+Math.round(principal_per_month));
            System.out.println(" Balance Principal -> "+Math.round(P));

            HashMap<String, String> eachItem = new HashMap<>();
            eachItem.put(key_month, ""+(int) month);
            eachItem.put(key_principal, ""+Math.round(principal_per_month));
            eachItem.put(key_interest, ""+Math.round(interest_per_month));
            eachItem.put(key_balance, ""+Math.round(P));
            eachItem.put(key_total_payment, ""+roundHalfAway(this.emi));
            monthlyDetails.add(eachItem);
        }
        adapter = new EMI_Monthly_Details_List(ViewAllMonthsEMIActivity.this, monthlyDetails);
        detailsList.setAdapter(adapter);
    }
    /**
     * Rounds half away from zero to an int, working on the magnitude and restoring the sign last:
     * 2224.5 gives 2225, 2224.44 gives 2224, -2.5 gives -3.
     */
    private int roundHalfAway(double d) {
        double n = Math.abs(d);
        int result = (int) n;

        // written as a negated "< 0.5" so that NaN also rounds up
        if (!(n - result < 0.5)){
            result++;
        }

        if ( d < 0 ) {
            result = -result;
        }
        return result;
    }

    @Override
    public void onPause() {
        // The ad view follows the activity's pause, resume and destroy calls.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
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
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Up arrow: hides the keyboard, closes the screen and reports the item handled; anything
        // else goes to the superclass.
        switch (mi.getItemId()) {
            case android.R.id.home:
                Utils.hideSoftKeyboard(ViewAllMonthsEMIActivity.this);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(mi);
        }
        return true;
    }
}
