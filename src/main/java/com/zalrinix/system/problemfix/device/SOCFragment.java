/*
 * Shows a list of hardware and build facts: manufacturer, core count, used heap in MB, serial,
 * type, board and ABI. The rows are built once per view creation and handed to CustomAdapter for
 * the fragment's ListView.
 */
package com.zalrinix.system.problemfix.device;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalrinix.system.problemfix.R;

import java.util.ArrayList;

public class SOCFragment extends Fragment {
	View rootView;

	public SOCFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.soc_fragment, container, false);
		ListView list = rootView.findViewById(R.id.socListView);
		CustomAdapter customAdapter = new CustomAdapter(getActivity(), getSOC());
		list.setAdapter(customAdapter);

		// Binding happens after the adapter is set and binds only this fragment's own annotated
		// members.
		ButterKnife.bind(this, rootView);
		
		return rootView;
	}

	private ArrayList<InfoRow> getSOC() {
		ArrayList<InfoRow> soc = new ArrayList<>();

		Runtime rt = Runtime.getRuntime();
		// Each figure is whole mebibytes by integer division, so 5,767,168 used bytes shows as 5
		// MB. Only the used value is added to the rows.
		long UsedM = (rt.totalMemory() - rt.freeMemory()) / 1048576;
		long FreeM = (rt.freeMemory()) / 1048576;
		long TotalM = (rt.totalMemory()) / 1048576;
		long MaxM = (rt.maxMemory()) / 1048576;

		soc.add(new InfoRow(
				"Hardware",
				android.os.Build.HARDWARE));
		soc.add(new InfoRow(
				"Manufacturer",
				android.os.Build.MANUFACTURER));
		soc.add(new InfoRow(
				"Cores",
				Runtime.getRuntime().availableProcessors() + " cores"));
		soc.add(new InfoRow("Used Memory",
				UsedM + " MB"));
		soc.add(new InfoRow(
				"Serial",
				android.os.Build.SERIAL));
		soc.add(new InfoRow(
				"Type",
				Build.TYPE));
		soc.add(new InfoRow(
				"Board",
				android.os.Build.BOARD));
		soc.add(new InfoRow(
				"CPU ABI",
				android.os.Build.CPU_ABI));
		return soc;
	}

	@Override
	public String toString() {
		return "SOC";
	}
}
