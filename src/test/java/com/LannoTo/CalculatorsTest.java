/*
 * Robolectric tests that drive each loan calculator screen through its button, toggle, reset and
 * Up handling by typing into fields, pressing views and reading back text, errors and focus. The
 * EMI screen's View button opens a month-by-month table, which is started from the Intent the form
 * sent. A few private helpers find views by id and hold the checks the screens share. Those shared
 * checks cover the lone-point refusal, the months/years toggle and Up closing the screen. Every
 * expected figure comes from a principal of 100000 at 12 % over 60 months, unless a test sets
 * other values.
 */
package com.LannoTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs each test against a simulated Android framework on the JVM, so screens can be
 * built, clicked and read without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    private static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners attached before the test touches them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Looks the id up from the window's decor view, so the same lookup serves both activities
        // and the list rows passed to the overload below.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        // The row views of the schedule list are not in any activity window, so they are searched
        // directly.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The error shows on the field and the field takes the focus. */
    private static void assertError(Activity screen, int id, String error) {
        TextView field = screen.findViewById(id);
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // comparison instead of throwing.
        assertEquals(error, String.valueOf(field.getError()));
        // The screen must also move focus to the offending field, not just mark it.
        assertTrue(field.isFocused());
    }

    /** A lone decimal point counts as no entry: the press gives the field's error. */
    private static void assertPointRefused(Activity screen, int button, int id, String error) {
        // The other fields are filled by the caller beforehand, so this field is the only one that
        // can be refused.
        type(screen, id, ".");
        click(screen, button);
        assertError(screen, id, error);
    }

    /** Up hides the keyboard and closes the screen. */
    private static void assertUpCloses(Activity screen) {
        // Gives the screen a focused view and shows the keyboard first, so the later check proves
        // that Up hid it rather than that it was never shown.
        View focused = screen.getWindow().getDecorView();
        InputMethodManager imm = screen.getSystemService(InputMethodManager.class);
        shadowOf(screen).setCurrentFocus(focused);
        imm.showSoftInput(focused, 0);
        // android.R.id.home is the action bar's Up item.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(screen.isFinishing());
    }

    /** The unit toggle swaps the hint and the colours of Months and Years, and back. */
    private static void assertToggles(Activity screen) {
        // The screen must be in months mode on entry, and two presses leave it in months mode
        // again, so callers can rely on the unit afterwards.
        TextInputLayout tenure = screen.findViewById(R.id.txt_tenure);
        TextView months = screen.findViewById(R.id.txt_months);
        int accent = screen.getResources().getColor(R.color.colorAccent);
        click(screen, R.id.lyt_month_year);
        assertEquals(screen.getString(R.string.tenure_year), String.valueOf(tenure.getHint()));
        assertEquals(accent, months.getCurrentTextColor());
        click(screen, R.id.lyt_month_year);
        assertEquals(screen.getString(R.string.tenure_month), String.valueOf(tenure.getHint()));
        assertEquals(screen.getResources().getColor(R.color.white), months.getCurrentTextColor());
    }

    @Test
    public void calculateEmiInMonthsAndYears() {
        CalculateEMIActivity screen = start(CalculateEMIActivity.class);
        // With every field empty the principal error wins, so the principal is validated before
        // the other inputs.
        click(screen, R.id.btn_calculator);
        assertError(screen, R.id.edit_capital, "Please Enter Principal Amount");

        type(screen, R.id.edit_capital, "100000");
        type(screen, R.id.edit_interest_rate, "12");
        click(screen, R.id.btn_calculator);
        // With principal and rate filled, the empty tenure is the next field reported.
        assertError(screen, R.id.edit_tenure, "Please Enter Months");

        // With no interest the EMI is the principal spread over the months.
        type(screen, R.id.edit_interest_rate, "0");
        // 100000 / 60 = 1666.666…, shown rounded to two places as 1666.67, and the total stays
        // exactly 100000.
        type(screen, R.id.edit_tenure, "60");
        click(screen, R.id.btn_calculator);
        assertEquals("1666.67", text(screen, R.id.txt_emi));
        assertEquals("100000", text(screen, R.id.txt_principal_interest));

        type(screen, R.id.edit_interest_rate, "12");
        assertPointRefused(screen, R.id.btn_calculator, R.id.edit_capital, "Please Enter Principal Amount");
        type(screen, R.id.edit_capital, "100000");
        click(screen, R.id.btn_calculator);
        // 2224.44 is 100000 × 0.01 × 1.01^60 / (1.01^60 − 1) with a monthly rate of 12 / 12 / 100
        // = 0.01. Sixty of these payments total 133466.69, and the interest is the 33466.69 above
        // the principal.
        assertEquals("2224.44", text(screen, R.id.txt_emi));
        assertEquals("33466.69", text(screen, R.id.txt_total_interest));
        assertEquals("133466.69", text(screen, R.id.txt_principal_interest));

        assertToggles(screen);
        // assertToggles ends in months, so one more press switches to years and "5" means five
        // years.
        click(screen, R.id.lyt_month_year);
        type(screen, R.id.edit_tenure, "5");
        // Clearing the shown EMI makes the next assertion prove it was recomputed. Five years
        // gives the same 60 months and therefore the same 2224.44.
        type(screen, R.id.txt_emi, "");
        click(screen, R.id.btn_calculator);
        assertEquals("2224.44", text(screen, R.id.txt_emi));

        // Reset must empty both the inputs and the three results.
        click(screen, R.id.btn_reset);
        for (int id : new int[] {R.id.edit_capital, R.id.edit_interest_rate, R.id.edit_tenure,
                R.id.txt_emi, R.id.txt_total_interest, R.id.txt_principal_interest}) {
            assertEquals("", text(screen, id));
        }
        assertUpCloses(screen);
    }

    @Test
    public void viewListsEveryMonthOfTheLoan() {
        CalculateEMIActivity form = start(CalculateEMIActivity.class);
        type(form, R.id.edit_interest_rate, "12");
        type(form, R.id.edit_tenure, "60");
        assertPointRefused(form, R.id.btn_view, R.id.edit_capital, "Please Enter Principal Amount");
        type(form, R.id.edit_capital, "100000");
        // Switches to years so the tenure of 5 is sent as months: the "N" extra below is 5 × 12 as
        // a decimal string, "60.0".
        click(form, R.id.lyt_month_year);
        type(form, R.id.edit_tenure, "5");
        click(form, R.id.btn_view);
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals("60.0", intent.getStringExtra("N"));

        // Builds the table screen from the exact Intent the form sent, so it reads the same
        // extras.
        ViewAllMonthsEMIActivity table =
                Robolectric.buildActivity(ViewAllMonthsEMIActivity.class, intent).setup().get();
        ListView list = table.findViewById(R.id.list_details);
        ListAdapter rows = list.getAdapter();
        assertEquals(60, rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("1", text(first, R.id.txt_years));
        // Month one at 1 % on 100000 gives 1000 interest. The rest of the 2224 payment, 1224, goes
        // to principal and leaves 98776; values in the rows are whole numbers.
        assertEquals("1224", text(first, R.id.txt_principal));
        assertEquals("1000", text(first, R.id.txt_interest));
        assertEquals("2224", text(first, R.id.txt_total_payment));
        assertEquals("98776", text(first, R.id.txt_balance));
        // The last of the 60 rows must pay the balance down to zero.
        assertEquals("0", text(rows.getView(59, null, list), R.id.txt_balance));
        assertUpCloses(table);

        // Overrides the rate extra on the same Intent to test a zero-interest schedule.
        intent.putExtra("R", "0");
        table = Robolectric.buildActivity(ViewAllMonthsEMIActivity.class, intent).setup().get();
        list = table.findViewById(R.id.list_details);
        first = list.getAdapter().getView(0, null, list);
        // With no interest each month repays 100000 / 60 ≈ 1667 of principal, leaving 98333 after
        // the first.
        assertEquals("1667", text(first, R.id.txt_principal));
        assertEquals("0", text(first, R.id.txt_interest));
        assertEquals("1667", text(first, R.id.txt_total_payment));
        assertEquals("98333", text(first, R.id.txt_balance));
    }

    @Test
    public void calculateRate() {
        CalculateInterestActivity screen = start(CalculateInterestActivity.class);
        type(screen, R.id.edit_capital, "100000");
        click(screen, R.id.btn_calculator);
        assertError(screen, R.id.edit_emi, "Please Enter EMI Amount");

        type(screen, R.id.edit_emi, "2224.44");
        type(screen, R.id.edit_tenure, "60");
        assertPointRefused(screen, R.id.btn_calculator, R.id.edit_capital, "Please Enter Principal Amount");
        type(screen, R.id.edit_capital, "100000");
        click(screen, R.id.btn_calculator);
        // The rate is solved back from the EMI of 2224.44, and the screen must show 11.96 % with
        // the percent sign appended.
        assertEquals("11.96 %", text(screen, R.id.txt_interest_rate));

        assertToggles(screen);
        click(screen, R.id.btn_reset);
        assertEquals("", text(screen, R.id.txt_interest_rate));
        assertEquals("", text(screen, R.id.edit_capital));
        assertUpCloses(screen);
    }

    @Test
    public void calculateLoanAmount() {
        CalculateLoanAmountActivity screen = start(CalculateLoanAmountActivity.class);
        type(screen, R.id.edit_emi, "2224.44");
        click(screen, R.id.btn_calculator);
        assertError(screen, R.id.edit_interest_rate, "Please Enter Interest Rate");

        type(screen, R.id.edit_interest_rate, "12");
        type(screen, R.id.edit_tenure, "60");
        assertPointRefused(screen, R.id.btn_calculator, R.id.edit_emi, "Please Enter EMI Amount");
        type(screen, R.id.edit_emi, "2224.44");
        click(screen, R.id.btn_calculator);
        // The EMI 2224.44 is the exact 2224.4448 rounded down, so the recovered loan comes out
        // just under 100000.
        assertEquals("99999.79", text(screen, R.id.txt_loan_amount));

        assertToggles(screen);
        click(screen, R.id.btn_reset);
        assertEquals("", text(screen, R.id.txt_loan_amount));
        assertEquals("", text(screen, R.id.edit_emi));
        assertUpCloses(screen);
    }

    @Test
    public void calculateTenure() {
        CalculateTenureActivity screen = start(CalculateTenureActivity.class);
        type(screen, R.id.edit_capital, "100000");
        type(screen, R.id.edit_interest_rate, "12");
        click(screen, R.id.btn_calculator);
        assertError(screen, R.id.edit_emi, "Please Enter EMI Amount");

        assertPointRefused(screen, R.id.btn_calculator, R.id.edit_emi, "Please Enter EMI Amount");
        // 2224.45 is a cent above the exact EMI, so the balance clears in 60 months.
        type(screen, R.id.edit_emi, "2224.45");
        click(screen, R.id.btn_calculator);
        assertEquals("60 Months", text(screen, R.id.txt_tenure));

        // An EMI that never pays off the interest is reported as not valid.
        click(screen, R.id.btn_reset);
        assertEquals("", text(screen, R.id.txt_tenure));
        type(screen, R.id.edit_capital, "100000");
        type(screen, R.id.edit_interest_rate, "12");
        // Monthly interest on 100000 at 1 % is 1000. A 500 payment never reduces the balance, so
        // no month count exists.
        type(screen, R.id.edit_emi, "500");
        click(screen, R.id.btn_calculator);
        assertEquals("Please Enter the Valid Input", text(screen, R.id.txt_tenure));
        assertUpCloses(screen);
    }

    @Test
    public void compareTwoLoansInYears() {
        CompareLoanActivity screen = start(CompareLoanActivity.class);
        type(screen, R.id.edit_capital1, "100000");
        type(screen, R.id.edit_interest_rate1, "12");
        type(screen, R.id.edit_tenure1, "5");
        click(screen, R.id.btn_calculator);
        // The first loan is complete, so the error falls on the second loan's principal.
        assertError(screen, R.id.edit_capital2, "Please Enter Principal Amount");

        type(screen, R.id.edit_capital2, "200000");
        type(screen, R.id.edit_interest_rate2, "10");
        type(screen, R.id.edit_tenure2, "10");
        assertPointRefused(screen, R.id.btn_calculator, R.id.edit_capital1, "Please Enter Principal Amount");
        type(screen, R.id.edit_capital1, "100000");
        click(screen, R.id.btn_calculator);
        assertEquals("2224.44", text(screen, R.id.txt_emi1));
        assertEquals("33466.69", text(screen, R.id.txt_total_interest1));
        assertEquals("133466.69", text(screen, R.id.txt_principal_interest1));
        // Ten years is 120 months at 10 / 12 / 100 per month. That gives an EMI of 2643.01 and a
        // total paid of 317161.77, of which 117161.77 is interest.
        assertEquals("2643.01", text(screen, R.id.txt_emi2));
        assertEquals("117161.77", text(screen, R.id.txt_total_interest2));
        assertEquals("317161.77", text(screen, R.id.txt_principal_interest2));

        click(screen, R.id.btn_reset);
        // Samples fields from both loans and both results to show reset clears both sides.
        for (int id : new int[] {R.id.edit_capital1, R.id.edit_tenure2, R.id.txt_emi1, R.id.txt_emi2,
                R.id.txt_principal_interest2}) {
            assertEquals("", text(screen, id));
        }
        assertUpCloses(screen);
    }
}
