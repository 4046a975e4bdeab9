/*
 * Estimates a loan's annual interest rate from its principal, monthly instalment and tenure, using
 * a closed-form approximation instead of a search, and shows the result with a percent sign. The
 * tenure field is read as months or years according to a flag flipped by tapping the month/year
 * layout, and years are converted to months first. Input checks, the calculation, reset and the
 * toggle all run from the one onClick.
 */
package com.LannoTo;

import Comman.Utils;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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

public class CalculateInterestActivity extends AppCompatActivity implements
		View.OnClickListener {
	ActionBar actionBar;
	private EditText principalEdit, emiEdit, tenureEdit;
	private Button calculateButton, resetButton;
	private TextView interestRateText, yearsText, monthsText;
	private TextInputLayout tenureLayout;
	private LinearLayout monthYearLayout, adViewLayout;
	private AdView adView;
	/**
	 * False means the tenure field holds months; tenureValue keeps the last successfully parsed
	 * month count between clicks.
	 */
	boolean isYears = false;
	double tenureValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_interest);
		initViews();
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		tenureLayout.setHint(getResources().getString(R.string.tenure_month));
		// Checked only at creation. The ad is still requested in initViews; only its container is
		// hidden when offline.
		if (!Utils.isNetworkConnected(getApplicationContext())) {
			adViewLayout.setVisibility(View.GONE);
		} else {
			adViewLayout.setVisibility(View.VISIBLE);
		}

	}

	private void initViews() {
		adViewLayout = findViewById(R.id.lyt_ad_view);
		adView = findViewById(R.id.adView);
		principalEdit = findViewById(R.id.edit_capital);
		emiEdit = findViewById(R.id.edit_emi);
		tenureLayout = findViewById(R.id.txt_tenure);
		tenureEdit = findViewById(R.id.edit_tenure);
		monthYearLayout = findViewById(R.id.lyt_month_year);
		monthsText = findViewById(R.id.txt_months);
		yearsText = findViewById(R.id.txt_years);
		calculateButton = findViewById(R.id.btn_calculator);
		resetButton = findViewById(R.id.btn_reset);
		interestRateText = findViewById(R.id.txt_interest_rate);
		AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(getResources().getString(R.string.ad_test_device_id))
	            .build();
		adView.loadAd(adRequest);
		calculateButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		monthYearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == calculateButton) {
			// Because && binds tighter than ||, each check reads as "empty, or a lone ."; the two
			// empty tests are the same test. Fields are checked in the order principal,
			// instalment, tenure, and only the first failing one is flagged.
			if (principalEdit.getText().toString().isEmpty()
					&& principalEdit.getText().toString().length() == 0
					|| principalEdit.getText().toString().equals(".")) {
				principalEdit.setError("Please Enter Principal Amount");
				principalEdit.requestFocus();
			} else if (emiEdit.getText().toString().isEmpty()
					&& emiEdit.getText().toString().length() == 0
					|| emiEdit.getText().toString().equals(".")) {
				emiEdit.setError("Please Enter EMI Amount");
				emiEdit.requestFocus();
			} else if (tenureEdit.getText().toString().isEmpty()
					&& tenureEdit.getText().toString().length() == 0
					|| tenureEdit.getText().toString().equals(".")) {
				tenureEdit.setError("Please Enter Months");
				tenureEdit.requestFocus();
			} else {
				// Years are multiplied by 12. A failed parse leaves tenureValue at its earlier
				// value.
				if (isYears) {
					if (!tenureEdit.getText().toString().equals(".")) {
						double x;
						try {
							x = Double.parseDouble(tenureEdit.getText()
									.toString());
							tenureValue = x;
							tenureValue *= 12;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				} else {
					if (!tenureEdit.getText().toString().equals(".")) {
						double x;
						try {
							x = Double.parseDouble(tenureEdit.getText()
									.toString());
							tenureValue = x;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
				}
				Double p = Double.parseDouble(principalEdit.getText().toString());
				Double e = Double.parseDouble(emiEdit.getText().toString());
				Double t = tenureValue;

				// With t months, d1 = log2(1 + 1/t), and the monthly rate is approximated as ((1 +
				// e/p)^(1/d1) - 1)^d1 - 1. Multiplying by 1200 (12 months × 100) turns it into an
				// annual percentage.
				Double tt = 1 / t;
				// base-2 logarithm of (1 + 1/t)
				Double d1 = Math.log(1 + tt) / Math.log(2);
				Double d2 = e / p;
				Double d3 = d2 + 1;
				Double d4 = (1 / d1);
				Double d5 = Math.pow(d3, d4);
				Double d6 = d5 - 1;
				// Example: p = 100000, e = 8884.89, t = 12 gives d1 ≈ 0.11548, d5 ≈ 2.0899, d6 ≈
				// 1.0899 and d7 ≈ 0.00999. That is about 11.99 %, close to the 12 % that produced
				// this instalment.
				Double d7 = Math.pow(d6, d1) - 1;
				Double interest = 1200 * (d7);
				// A negative or NaN result fails this test, since NaN compares false, and the
				// invalid-input message is shown instead.
				if (interest >= 0) {
					try {
						DecimalFormat df = new DecimalFormat("##.##");
						interestRateText.setText(df.format(interest)
								+ " %");
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
						interestRateText.setText("Please Enter the Valid Input");
					}
				} else {
					interestRateText.setText("Please Enter the Valid Input");
				}
			}
		} else if (v == resetButton) {
			// Reset clears the fields and the result but keeps the month/year mode.
			principalEdit.setText("");
			emiEdit.setText("");
			tenureEdit.setText("");
			interestRateText.setText("");
		} else if (v == monthYearLayout) {
			// Switches the label colours, the tenure hint and the flag together, so the screen
			// always matches isYears.
			if (isYears) {
				monthsText.setTextColor(getResources().getColor(R.color.white));
				monthsText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
				tenureLayout.setHint(getResources().getString(R.string.tenure_month));
				yearsText.setTextColor(getResources().getColor(R.color.colorAccent));
				yearsText.setBackgroundColor(getResources().getColor(R.color.white));
				isYears = false;
			} else {
				monthsText.setTextColor(getResources().getColor(R.color.colorAccent));
				monthsText.setBackgroundColor(getResources().getColor(R.color.white));
				tenureLayout.setHint(getResources().getString(R.string.tenure_year));
				yearsText.setTextColor(getResources().getColor(R.color.white));
				yearsText.setBackgroundColor(getResources().getColor(R.color.colorAccent));
				isYears = true;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				Utils.hideSoftKeyboard(CalculateInterestActivity.this);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		// The ad is paused before the activity pauses, resumed after it resumes, and destroyed
		// before super.onDestroy.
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
}
