/*
 * Fills a list view with one row per month of a repayment schedule. Each entry in the caller's
 * list is a map of strings; its month, principal, interest, total payment and balance values are
 * looked up with the key constants on ViewAllMonthsEMIActivity and copied into the text views of a
 * row_emi_details layout. Rows are recycled through a ViewHolder kept as each view's tag.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.LannoTo.R;
import com.LannoTo.ViewAllMonthsEMIActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class EMI_Monthly_Details_List extends BaseAdapter {

	Context context = null;
	private static LayoutInflater inflater;
	ViewAllMonthsEMIActivity activity;
	public ArrayList<HashMap<String, String>> arrayHash;
	public ArrayList<String> selectedId;
	ArrayList<HashMap<String, String>> displayedList  = new ArrayList<HashMap<String, String>>();

	public EMI_Monthly_Details_List(Context context,
			ArrayList<HashMap<String, String>> arrayHash) {
		this.context = context;
		this.arrayHash = arrayHash;
		// Both fields hold the caller's list itself, not a copy. The count and every row read
		// below therefore follow later changes to that list.
		this.displayedList = arrayHash;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayHash.size();
	}

	@Override
	public Object getItem(int position) {
		// The item for a position is only its month string, not the whole map.
		return arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_month);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView monthText;
		private TextView principalText;
		private TextView interestText;
		private TextView totalPaymentText;
		private TextView balanceText;
		private TableRow tableRow;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means no recycled row is available, so a new row is inflated and a fresh
		// holder is attached as its tag. A recycled row brings back the holder it was given here
		// earlier.
		if (view == null) {
			Log.e("Null Value", "of the listview");
			view = inflater.inflate(R.layout.row_emi_details, null);
			holder = new ViewHolder();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// These lookups run on every call, for new and recycled rows alike, so the holder's fields
		// always point into the view being returned.
		holder.tableRow = view.findViewById(R.id.row);
		holder.monthText = view.findViewById(R.id.txt_years);
		holder.principalText = view.findViewById(R.id.txt_principal);
		holder.interestText = view.findViewById(R.id.txt_interest);
		holder.totalPaymentText = view.findViewById(R.id.txt_total_payment);
		holder.balanceText = view.findViewById(R.id.txt_balance);

		holder.monthText.setText(arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_month));
		holder.principalText.setText(arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_principal));
		holder.interestText.setText(arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_interest));
		holder.totalPaymentText.setText(arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_total_payment));
		holder.balanceText.setText(arrayHash.get(position).get(ViewAllMonthsEMIActivity.key_balance));

		return view;
	}
}
