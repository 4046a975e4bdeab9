/*
 * Works out how large a loan a given monthly instalment repays at a given annual rate over a given
 * tenure, which is the present value of the instalments. The result is shown rounded to two
 * decimals. The tenure field is read as months or years according to a flag flipped by tapping the
 * month/year layout, and years become months before the arithmetic. Input checks, the calculation,
 * reset and the toggle all go through the single onClick, and the ad view follows the activity
 * lifecycle.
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

public class CalculateLoanAmountActivity extends AppCompatActivity implements
		View.OnClickListener {
	ActionBar actionBar;
	private EditText emiEdit, interestRateEdit, tenureEdit;
	private Button calculateButton, resetButton;
	private TextView loanAmountText, yearsText, monthsText;
	private TextInputLayout tenureLayout;
	private LinearLayout monthYearLayout, adViewLayout;
	private AdView adView;
	/**
	 * False means months; tenureValue holds the last successfully parsed month count and survives
	 * between clicks.
	 */
	boolean isYears = false;
	double tenureValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_loan_amount);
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
		emiEdit = findViewById(R.id.edit_emi);
		interestRateEdit = findViewById(R.id.edit_interest_rate);
		tenureLayout = findViewById(R.id.txt_tenure);
		tenureEdit = findViewById(R.id.edit_tenure);
		monthYearLayout = findViewById(R.id.lyt_month_year);
		monthsText = findViewById(R.id.txt_months);
		yearsText = findViewById(R.id.txt_years);
		calculateButton = findViewById(R.id.btn_calculator);
		resetButton = findViewById(R.id.btn_reset);
		loanAmountText = findViewById(R.id.txt_loan_amount);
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
			// The instalment and tenure checks parse as "empty, or a lone .", while the rate check
			// rejects any of empty, zero length or ".". The first failing field, in the order
			// instalment, rate, tenure, gets the error.
			if (emiEdit.getText().toString().isEmpty()
					&& emiEdit.getText().toString().length() == 0
					|| emiEdit.getText().toString().equals(".")) {
				emiEdit.setError("Please Enter EMI Amount");
				emiEdit.requestFocus();
			} else if (interestRateEdit.getText().toString().equals("")
					|| interestRateEdit.getText().toString().length() == 0
					|| interestRateEdit.getText().toString().equals(".")) {
				interestRateEdit.setError("Please Enter Interest Rate");
				interestRateEdit.requestFocus();
			} else if (tenureEdit.getText().toString().isEmpty()
					&& tenureEdit.getText().toString().length() == 0
					|| tenureEdit.getText().toString().equals(".")) {
				tenureEdit.setError("Please Enter Months");
				tenureEdit.requestFocus();
			} else {
				// Years are multiplied by 12. A failed parse keeps the month count from an earlier
				// click.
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
				Double e = Double.parseDouble(emiEdit.getText().toString());
				Double t = tenureValue;
				Double r = Double.parseDouble(interestRateEdit.getText()
						.toString());
				// Annual percent to monthly fraction, so 12 becomes 0.01.
				r = (r / 12) / 100;
				// Present value of t payments is e/r × (1 - (1+r)^-t). Example: e = 8884.89, r =
				// 0.01, t = 12 gives d1 ≈ 0.887449, d2 ≈ 0.112551, d3 = 888489 and a loan of about
				// 100000.
				Double d1 = Math.pow(1 + r, -t);
				Double d2 = 1 - d1;
				Double d3 = e / r;
				// At a zero rate, d3 is infinite and d2 is zero, which would give NaN, so the
				// instalments are summed directly instead.
				Double loanAmount = r == 0 ? e * t : d3 * d2;
				// A negative or NaN amount writes nothing, so the previous result text stays and
				// no message is shown.
				if (loanAmount >= 0) {
					try {
						DecimalFormat df = new DecimalFormat("##.##");
						loanAmountText.setText(df.format(loanAmount));
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
						loanAmountText.setText("Please Enter the Valid Input");
					}
				}
			}
		} else if (v == resetButton) {
			// Reset clears the fields and the result but keeps the month/year mode.
			interestRateEdit.setText("");
			emiEdit.setText("");
			tenureEdit.setText("");
			loanAmountText.setText("");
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
				Utils.hideSoftKeyboard(CalculateLoanAmountActivity.this);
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
