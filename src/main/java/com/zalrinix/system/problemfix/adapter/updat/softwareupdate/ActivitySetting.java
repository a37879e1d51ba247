/*
 * Settings screen that lets the user switch a saved option on or off and, while it is on, pick one
 * of five choices, each stored in Preference as an index plus a paired service-time value.
 * onCreate reads the saved flag and index to set the toggle and check the matching radio button,
 * and the radio group is shown only while the flag is on. The toggle listener writes the flag at
 * once and shows or hides the group, and each radio click writes its index and time at once, so
 * nothing is saved on exit. onStop re-reads the saved index into valRadio before re-checking its button.
 */
package com.zalrinix.system.problemfix.adapter.updat.softwareupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.util.NotificationValue;

public class ActivitySetting  extends AppCompatActivity {
    private Toolbar toolbar;
    private SwitchCompat toggleButton;
    private Preference preference;
    private RadioGroup radioGroup;
    private RadioButton radioButton1,radioButton,radioButton2,radioButton3,radioButton4;
    /**
     * Index of the saved choice; onStop re-reads it from Preference before re-checking its button.
     */
    private int valRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysetting);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.settings));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preference = new Preference(this);
        toggleButton = findViewById(R.id.toggleButton);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton = findViewById(R.id.radioButton);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);
        radioButton4 = findViewById(R.id.radioButton4);

        radioGroup = findViewById(R.id.radioGroup);

        // The radio group is made visible only when the flag is set; otherwise it keeps the
        // layout's visibility and no button is checked from the saved index.
        boolean preferenceValue = preference.isKeyChecked();
        if (preferenceValue){
            radioGroup.setVisibility(View.VISIBLE);
            valRadio = preference.getRadioSelected();
            System.out.println("ActivitySetting here is RadioButton " +valRadio);

            // Index 0 maps to radioButton1 and index 1 to radioButton, so button names do not
            // follow index order; a stored value outside 0 to 4 leaves every button unchecked.
            if (valRadio == 0) {
                radioButton1.setChecked(true);

            } else if (valRadio == 1) {
                radioButton.setChecked(true);

            } else if (valRadio == 2) {
                radioButton2.setChecked(true);

            } else if (valRadio == 3) {
                radioButton3.setChecked(true);

            } else if (valRadio==4){
                radioButton4.setChecked(true);

            }
        }
        // The checked state is set before the listener is attached, so this restore neither writes
        // the flag back nor runs the listener's branches.
        toggleButton.setChecked(preferenceValue);
        System.out.println("ActivitySetting here is preference value " +preferenceValue );

        // Fires on each change of the toggle; the on branch re-reads the saved index and checks
        // its button, so the choice made before the toggle was last turned off comes back.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    preference.setKeyChecked(true);
                    radioGroup.setVisibility(View.VISIBLE);
                    valRadio = preference.getRadioSelected();
                    System.out.println("ActivitySetting here is RadioButton " +valRadio);
                    if (valRadio==0){
                        radioButton1.setChecked(true);

                    } else if (valRadio==1){
                        radioButton.setChecked(true);

                    } else if (valRadio==2){
                        radioButton2.setChecked(true);

                    } else if (valRadio==3){
                        radioButton3.setChecked(true);

                    } else if (valRadio==4){
                        radioButton4.setChecked(true);

                    }
                    System.out.println("JunkNotification Services Start");
                    System.out.println("ActivitySetting here is charsequence if "+toggleButton.getText() +"   "+isChecked );


                }else
                {
                    // INVISIBLE hides the group but keeps its space in the layout; the saved index
                    // and time are left as they are.
                    radioGroup.setVisibility(View.INVISIBLE);
                    preference.setKeyChecked(false);
                    System.out.println("ActivitySetting here is charsequence else " +toggleButton.getText() +"    "+isChecked);
                    System.out.println("JunkNotification Services Stop");
                }

            }
        });

        // Each button writes its index and its own service-time value together so the two
        // preferences stay paired.
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preference.setRadioSelected(0);
                preference.setServiceTime(NotificationValue.NOTIFICATION_ONE_DAY);

            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preference.setRadioSelected(1);
                preference.setServiceTime(NotificationValue.NOTIFICATION_TWO_DAYS);

            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preference.setRadioSelected(2);
                preference.setServiceTime(NotificationValue.NOTIFICATION_FIVE_DAYS);

            }
        });

        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preference.setRadioSelected(3);
                preference.setServiceTime(NotificationValue.NOTIFICATION_FIFTEEN_DAYS);

            }
        });

        radioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preference.setRadioSelected(4);
                preference.setServiceTime(NotificationValue.NOTIFICATION_THIRTY_DAYS);
            }
        });


    }




    /**
     * Handles the toolbar's up arrow, enabled in onCreate, by finishing the activity; every item
     * is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-checks the button for valRadio and logs the stored service time and index; nothing is
     * written to Preference here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        valRadio = preference.getRadioSelected();
        if (valRadio==0){
            radioButton1.setChecked(true);
        } else if (valRadio==1){
            radioButton.setChecked(true);
        } else if (valRadio==2){
            radioButton2.setChecked(true);
        } else if (valRadio==3){
            radioButton3.setChecked(true);
        } else if (valRadio == 4) {
            radioButton4.setChecked(true);
        }
        long serviceTime = preference.getServiceTime();
        System.out.println("notification preference value "+serviceTime + " radioButton value "+preference.getRadioSelected());

    }
}
