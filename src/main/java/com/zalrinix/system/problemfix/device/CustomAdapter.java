/*
 * Binds a list of InfoRow items into repair_info_row views, writing each row's label and value
 * into its two text views.
 */
package com.zalrinix.system.problemfix.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalrinix.system.problemfix.R;

import java.util.ArrayList;

/** Shows one row per label/value pair. */
public class CustomAdapter extends ArrayAdapter<InfoRow> {

	public CustomAdapter(Context context, ArrayList<InfoRow> items) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both texts are overwritten below, so no earlier value
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.repair_info_row, parent, false);
		}
		InfoRow item = getItem(position);
		((TextView) convertView.findViewById(R.id.repair_row_label)).setText(item.getLabel());
		((TextView) convertView.findViewById(R.id.repair_row_value)).setText(item.getValue());
		return convertView;
	}
}
