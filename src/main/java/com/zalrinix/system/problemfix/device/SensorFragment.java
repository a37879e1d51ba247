package com.zalrinix.system.problemfix.device;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalrinix.system.problemfix.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SensorFragment extends Fragment {
	private List<Sensor> deviceSensors;
	private SensorManager mSensorManager;
	List<String> contain;
	List<Sensor> sen;
	View rootView;

	public SensorFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sensor_fragment,
				container, false);
		mSensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

		contain = new ArrayList<>();
		sen = new ArrayList<>();

		// contain and sen are filled in the same order, so a list position indexes both the shown
		// name and its Sensor.
		for (Sensor s : deviceSensors) {
			contain.add(s.getName());
			sen.add(s);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reference to the ListView object, found using it's unique id
		ListView lv = (ListView) rootView.findViewById(R.id.list_sensors);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				getActivity(), R.layout.tview, R.id.text1, contain);
		// Assigning the adapter to the ListView
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
									long id) {
				int sensor_type;
				
				
				// pos maps straight into sen because the adapter is backed by contain, built in
				// the same loop.
				Sensor sen1=sen.get(pos);
				
				Intent j = new Intent(getActivity(), SensorDataFragment.class);
				Bundle bb = new Bundle();
				sensor_type = sen1.getType();
				// Only the sensor type travels in the extras under "selected_sensor_type"; the
				// receiving screen has to look the sensor up again by type.
				bb.putInt("selected_sensor_type", sensor_type);
				j.putExtras(bb);

				safedk_SensorFragment_startActivity_a9eafa80d80fcc6dcbbeab9329d364e9(SensorFragment.this, j);

			}
		});

	}

	public static void safedk_SensorFragment_startActivity_a9eafa80d80fcc6dcbbeab9329d364e9(SensorFragment p0,
			Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/zalrinix/system/problemfix/device/SensorFragment;->startActivity(Landroid/content/Intent;)V");
		// A null intent is ignored instead of being passed to startActivity.
		if (p1 == null) {
			return;
		}
		p0.startActivity(p1);
	}

	@Override
	public String toString() {
		return "Sensors";
	}
}
