package com.zalrinix.system.problemfix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrinix.system.problemfix.adapter.UserMoveAppAdapterNew;
import com.zalrinix.system.problemfix.fragment.MovableAppFragment;
import com.zalrinix.system.problemfix.fragment.SDCardAppFragment;
import com.zalrinix.system.problemfix.model.AppManagerDataNew;

import java.util.ArrayList;

/**
 * Lists the apps of the Movable or SD Card tab with checkboxes, the ones to move already ticked.
 * "MoveType" picks them: "Multi" all, "Selected" the tab's selection, "Single" "AppIconPosition".
 * The adapter opens each ticked app's info page when btnMoveApp is tapped.
 */
public class MoveAppActivity extends AppCompatActivity {
    public static Button btnMoveApp;
    /** Positions in the source tab's list (in its shown order) that are ticked. */
    public static ArrayList<Integer> movePosition = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manager_move_activity);
        // Set before the adapter binds, because binding updates the button.
        btnMoveApp = findViewById(R.id.btnMoveApp);
        btnMoveApp.setEnabled(false);
        btnMoveApp.setBackgroundResource(R.drawable.ic_app_move_default);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<AppManagerDataNew> appList = preferences.getString("AppFrom", "").equals("SDcard")
                ? SDCardAppFragment.appListData : MovableAppFragment.appListData;
        String moveType = preferences.getString("MoveType", "");
        movePosition = new ArrayList<>();
        if (moveType.equals("Multi")) {
            for (int i = 0; i < appList.size(); i++) {
                movePosition.add(i);
            }
        } else if (moveType.equals("Selected")) {
            movePosition.addAll(AppManagerActivity.selectedPositions);
        } else if (moveType.equals("Single")) {
            movePosition.add(preferences.getInt("AppIconPosition", 0));
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UserMoveAppAdapterNew(this, appList));
    }
}
