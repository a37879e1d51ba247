/*
 * Lists every sensor on the device by name, and a tap on a row opens SensorDataFragment with that
 * sensor's type. onCreateView fetches the sensors and fills two parallel lists. onViewCreated then
 * binds the name list to the ListView and maps each tapped position back to its Sensor, so the two
 * methods must run in that order.
 */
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
	List<String> sensorNames;
	List<Sensor> sensors;
	View rootView;

	public SensorFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Both lists are rebuilt each time the view is created, and the click handler reads them
		// later.
		rootView = inflater.inflate(R.layout.sensor_fragment,
				container, false);
		mSensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

		sensorNames = new ArrayList<>();
		sensors = new ArrayList<>();

		// sensorNames and sensors are filled in the same order, so a list position indexes both
		// the shown name and its Sensor.
		for (Sensor s : deviceSensors) {
			sensorNames.add(s.getName());
			sensors.add(s);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reference to the ListView object, found using it's unique id
		ListView lv = rootView.findViewById(R.id.list_sensors);
		// Each row is inflated from the tview layout and its name is written into the text1 view.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				getActivity(), R.layout.tview, R.id.text1, sensorNames);
		// Assigning the adapter to the ListView
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				int sensor_type;
				
				
				// pos maps straight into sensors because the adapter is backed by sensorNames, built
				// in the same loop.
				Sensor sensor=sensors.get(pos);
				
				// Only the sensor's type int travels under "selected_sensor_type", not its name or
				// its position in the list.
				Intent intent = new Intent(getActivity(), SensorDataFragment.class);
				Bundle extras = new Bundle();
				sensor_type = sensor.getType();
				extras.putInt("selected_sensor_type", sensor_type);
				intent.putExtras(extras);

				safedk_SensorFragment_startActivity_a9eafa80d80fcc6dcbbeab9329d364e9(SensorFragment.this, intent);

			}
		});

	}

	/**
	 * Logs the call, returns without starting anything when the intent is null, and otherwise
	 * starts it from the given fragment.
	 */
	public static void safedk_SensorFragment_startActivity_a9eafa80d80fcc6dcbbeab9329d364e9(SensorFragment p0,
			Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/zalrinix/system/problemfix/device/SensorFragment;->startActivity(Landroid/content/Intent;)V");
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
