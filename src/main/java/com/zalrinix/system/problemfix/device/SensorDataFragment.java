/*
 * Finds the default sensor of the requested type in onCreate and shows its fixed details once. The
 * activity itself is the listener: it is registered in onResume and removed in onPause, so the
 * values update only while the screen is resumed. Each event rewrites the values text.
 */
package com.zalrinix.system.problemfix.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.R;

/**
 * Shows one sensor, chosen by the int extra "selected_sensor_type": its name, its details and its
 * live values while the screen is in front.
 */
public class SensorDataFragment extends AppCompatActivity implements SensorEventListener {
	private SensorManager mSensorManager;
	private Sensor sensor;
	private TextView values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_sensor_data);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// If the bundle lacks the key, the type read is 0.
		int type = getIntent().getExtras().getInt("selected_sensor_type");
		// getDefaultSensor returns null when the device has no sensor of this type, and every call
		// below needs a sensor.
		sensor = mSensorManager.getDefaultSensor(type);
		setTitle(sensor.getName());
		((TextView) findViewById(R.id.repair_sensor_name)).setText(sensor.getName());
		((TextView) findViewById(R.id.repair_sensor_details)).setText(
				"Vendor: " + sensor.getVendor()
				+ "\nVersion: " + sensor.getVersion()
				+ "\nMaximum range: " + sensor.getMaximumRange()
				+ "\nResolution: " + sensor.getResolution()
				+ "\nPower: " + sensor.getPower() + " mA");
		values = findViewById(R.id.repair_sensor_values);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes this listener from all sensors, pairing with the registration in onResume so
		// that no events arrive while the screen is hidden.
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < event.values.length; i++) {
			// Writes one line per array entry, numbered from 1: values 0.1, 9.8, 0.2 show "Value
			// 1: 0.1", "Value 2: 9.8" and "Value 3: 0.2" on three lines.
			text.append(i == 0 ? "" : "\n").append("Value ").append(i + 1).append(": ").append(event.values[i]);
		}
		values.setText(text);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
