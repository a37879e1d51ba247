/*
 * Shows OS and display facts: release, API level, bootloader, build ID, host, user and screen
 * metrics. getSystem builds the rows each time the view is created, reading display metrics
 * through the host activity, so the fragment must be attached at that point. The rows are then
 * shown in the ListView through CustomAdapter.
 */
package com.zalrinix.system.problemfix.device;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalrinix.system.problemfix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SystemFragment extends Fragment {

	View rootView;

	public SystemFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.system_fragment,
				container, false);
		ListView list = rootView.findViewById(R.id.systemListView);
		CustomAdapter customAdapter = new CustomAdapter(
				getActivity(), getSystem());
		list.setAdapter(customAdapter);
		
		ButterKnife.bind(this, rootView);
		
		return rootView;
	}

	private ArrayList<InfoRow> getSystem() {

		ArrayList<InfoRow> system = new ArrayList<>();

		// Fills the metrics from the activity's default display, which supply the pixel size,
		// densityDpi and scaledDensity rows.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		SimpleDateFormat sdf = new SimpleDateFormat("hh aa");
		Date resultdate = new Date(Build.TIME * 1000);
		sdf.format(resultdate);

		system.add(new InfoRow(
				"Version",
				android.os.Build.VERSION.RELEASE));
		system.add(new InfoRow(
				"API Level",
				String.valueOf(android.os.Build.VERSION.SDK_INT)));
		system.add(new InfoRow(
				"BootLoader",
				android.os.Build.BOOTLOADER));
		system.add(new InfoRow(
				"Build ID",
				android.os.Build.ID));
		system.add(new InfoRow(
				"Host",
				android.os.Build.HOST));
		system.add(new InfoRow(
				"User",
				Build.USER));
		system.add(new InfoRow(
				"Height Pixels",
				String.valueOf(metrics.heightPixels)));
		system.add(new InfoRow(
				"Width Pixels",
				String.valueOf(metrics.widthPixels)));
		system.add(new InfoRow(
				"densityDpi",
				String.valueOf(metrics.densityDpi)));
		system.add(new InfoRow(
				"scaledDensity",
				String.valueOf(metrics.scaledDensity)));
		// A platform constant, the same on every device, unlike the measured densityDpi above it.
		system.add(new InfoRow(
				"Density Default",
				String.valueOf(DisplayMetrics.DENSITY_DEFAULT)));
		return system;
	}

	@Override
	public String toString() {
		return "System";
	}

}
