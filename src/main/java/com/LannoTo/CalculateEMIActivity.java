/*
 * Computes a fixed monthly loan instalment from a principal, an annual interest rate in percent
 * and a tenure. It shows the instalment, the total interest and the total repaid, each rounded to
 * two decimals. The tenure field is read as months or years according to a flag that tapping the
 * month/year layout flips, and years are turned into months before any arithmetic. A second button
 * checks the same three fields and hands principal, rate and month count as strings to
 * ViewAllMonthsEMIActivity. Every click goes through the single onClick, which compares the
 * clicked view against the stored views, and the ad view follows the activity lifecycle.
 */
package com.LannoTo;

import Comman.Utils;

import android.content.Intent;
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

public class CalculateEMIActivity extends AppCompatActivity implements
		View.OnClickListener {
	ActionBar actionBar;
	private EditText capitalEdit, interestRateEdit, tenureEdit;
	private Button calculateButton, resetButton, viewButton;
	private TextView emiText, yearsText, monthsText;
	private TextInputLayout tenureLayout;
	private LinearLayout monthYearLayout, adViewLayout;
	private TextView totalInterestText, principalInterestText;
	private AdView adView;

	/**
	 * Holds the last computed instalment; it is only read within the same calculation that sets
	 * it.
	 */
	Double emi;
	/**
	 * False means the tenure field holds months. The month/year layout toggles it, and it only
	 * matters at the next calculate or view click.
	 */
	boolean isYears = false;
	/**
	 * Tenure in months from the latest successful parse. Because it is a field, a failed parse
	 * leaves the value from an earlier click in place.
	 */
	double tenureValue = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls need the
		// inflated views.
		setContentView(R.layout.activity_calculate_emi);
		initViews();
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// Starts in month mode, matching isYears being false.
		tenureLayout.setHint(getResources().getString(R.string.tenure_month));
		// The network is checked only here, at creation. The ad is requested in initViews either
		// way; only its container is hidden when offline.
		if (!Utils.isNetworkConnected(getApplicationContext())) {
			adViewLayout.setVisibility(View.GONE);
		} else {
			adViewLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		capitalEdit = findViewById(R.id.edit_capital);
		interestRateEdit = findViewById(R.id.edit_interest_rate);
		tenureLayout = findViewById(R.id.txt_tenure);
		tenureEdit = findViewById(R.id.edit_tenure);
		calculateButton = findViewById(R.id.btn_calculator);
		resetButton = findViewById(R.id.btn_reset);
		viewButton = findViewById(R.id.btn_view);
		emiText = findViewById(R.id.txt_emi);
		totalInterestText = findViewById(R.id.txt_total_interest);
		principalInterestText = findViewById(R.id.txt_principal_interest);
		monthYearLayout = findViewById(R.id.lyt_month_year);
		monthsText = findViewById(R.id.txt_months);
		yearsText = findViewById(R.id.txt_years);
		adViewLayout = findViewById(R.id.lyt_ad_view);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(getResources().getString(R.string.ad_test_device_id))
	            .build();
		adView.loadAd(adRequest);
		calculateButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		viewButton.setOnClickListener(this);
		monthYearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == calculateButton) {
			// Each field must be non-empty and not a lone ".". The first failing field gets an
			// error message and focus, and nothing is computed.
			if (!capitalEdit.getText().toString().equals("")
					&& !(capitalEdit.getText().toString().length() == 0)
					&& !capitalEdit.getText().toString().equals(".")) {
				if (!interestRateEdit.getText().toString().equals("")
						&& !(interestRateEdit.getText().toString().length() == 0)
						&& !interestRateEdit.getText().toString().equals(".")) {
					if (!tenureEdit.getText().toString().equals("")
							&& !(tenureEdit.getText().toString().length() == 0)
							&& !tenureEdit.getText().toString().equals(".")) {

						// In year mode the parsed value is multiplied by 12, so 2.5 years becomes
						// 30 months.
						if (isYears) {
							if (!tenureEdit.getText().toString().equals(".")) {
								try {
									double x;
									x = Double.parseDouble(tenureEdit
											.getText().toString());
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
									x = Double.parseDouble(tenureEdit
											.getText().toString());
									tenureValue = x;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}

						Double p = Double.parseDouble(capitalEdit.getText()
								.toString());
						Double r = Double.parseDouble(interestRateEdit
								.getText().toString());
						Double n = tenureValue;

						// Converts the annual percentage to a monthly fraction: 12 becomes 12 / 12
						// / 100 = 0.01.
						r = (r / 12) / 100;

						// With d1 = (1+r)^n and d3 = d1/(d1-1), the product r*d3 equals the
						// annuity factor r(1+r)^n / ((1+r)^n - 1).
						Double d1 = Math.pow(1 + r, n);
						Double d3 = d1 / (d1 - 1);

						// With a zero rate, d1 is 1 and d3 is infinite, so p*r*d3 would be NaN;
						// the principal is instead split evenly over n months. Example: p =
						// 100000, 12 %, 12 months gives r = 0.01, d1 ≈ 1.126825, d3 ≈ 8.88488 and
						// an instalment of about 8884.89.
						emi = r == 0 ? p / n : p * r * d3;
						// Rounds to at most two decimal places and drops trailing zeros.
						DecimalFormat df = new DecimalFormat("##.##");

						emiText.setText(df.format(emi));

						// Continuing the example, 8884.89 × 12 ≈ 106618.65 is repaid in total, of
						// which about 6618.65 is interest.
						Double totalPayment = emi * n;
						Double totalInterest = totalPayment - p;

						totalInterestText.setText(df.format(totalInterest));
						principalInterestText.setText(df.format(totalPayment));

					} else {
						tenureEdit.setError("Please Enter Months");
						tenureEdit.requestFocus();
					}
				} else {
					interestRateEdit.setError("Please Enter Interest Rate");
					interestRateEdit.requestFocus();
				}
			} else {
				capitalEdit.setError("Please Enter Principal Amount");
				capitalEdit.requestFocus();
			}
		} else if (v == resetButton) {
			// Clears inputs and results but leaves isYears and tenureValue as they are.
			capitalEdit.setText("");
			interestRateEdit.setText("");
			tenureEdit.setText("");
			emiText.setText("");
			totalInterestText.setText("");
			principalInterestText.setText("");
			capitalEdit.requestFocus();
		} else if (v == viewButton) {
			// Uses the same field checks and tenure conversion as the calculate branch, but hands
			// the values on instead of computing here.
			if (!capitalEdit.getText().toString().equals("")
					&& !(capitalEdit.getText().toString().length() == 0)
					&& !capitalEdit.getText().toString().equals(".")) {
				if (!interestRateEdit.getText().toString().equals("")
						&& !(interestRateEdit.getText().toString().length() == 0)
						&& !interestRateEdit.getText().toString().equals(".")) {
					if (!tenureEdit.getText().toString().equals("")
							&& !(tenureEdit.getText().toString().length() == 0)
							&& !tenureEdit.getText().toString().equals(".")) {

						if (isYears) {
							if (!tenureEdit.getText().toString().equals(".")) {
								try {
									Double x= Double.parseDouble(tenureEdit.getText().toString());
									tenureValue = x;
									tenureValue *= 12;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						} else {
							if (!tenureEdit.getText().toString().equals(".")) {
								try {
									Double x= Double.parseDouble(tenureEdit.getText().toString());
									tenureValue = x;
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							}
						}

						Double p = Double.parseDouble(capitalEdit.getText()
								.toString());
						Double r = Double.parseDouble(interestRateEdit.getText()
								.toString());
						Double n = tenureValue;

						Intent intent = new Intent(this, ViewAllMonthsEMIActivity.class);
						// R is the annual percentage as typed, not the monthly fraction used in
						// the calculate branch. N is already in months. All three values travel as
						// strings.
						intent.putExtra("P", p.toString());
						intent.putExtra("R", r.toString());
						intent.putExtra("N", n.toString());
						startActivity(intent);


					} else {
						tenureEdit.setError("Please Enter Months");
						tenureEdit.requestFocus();
					}
				} else {
					interestRateEdit.setError("Please Enter Interest Rate");
					interestRateEdit.requestFocus();
				}
			} else {
				capitalEdit.setError("Please Enter Principal Amount");
				capitalEdit.requestFocus();
			}
		} else if (v == monthYearLayout) {
			// Switches the label colours, the tenure hint and the mode flag together, so the
			// screen always shows which unit isYears selects.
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
				// Up navigation hides the soft keyboard and then closes this screen.
				Utils.hideSoftKeyboard(CalculateEMIActivity.this);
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
