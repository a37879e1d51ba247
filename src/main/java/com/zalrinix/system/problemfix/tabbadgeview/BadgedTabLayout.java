package com.zalrinix.system.problemfix.tabbadgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.R;

/**
 * TabLayout whose tabs carry a small text badge next to the title. Badge texts are kept per tab
 * index, so tabs created later (for example by setupWithViewPager) still get theirs.
 */
public class BadgedTabLayout extends TabLayout {
    private final SparseArray<String> badgeTexts = new SparseArray<>();

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text as the badge of the tab at index; null hides it.
     */
    public void setBadgeText(int index, @Nullable String text) {
        badgeTexts.put(index, text);
        Tab tab = getTabAt(index);
        if (tab != null) {
            showBadge(tab, text);
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        showBadge(tab, badgeTexts.get(position));
    }

    private void showBadge(Tab tab, @Nullable String text) {
        if (tab.getCustomView() == null) {
            // The title view keeps the id android.R.id.text1, so TabLayout still sets the title.
            tab.setCustomView(LayoutInflater.from(getContext()).inflate(R.layout.app_manager_tab_badge, null));
        }
        TextView badge = tab.getCustomView().findViewById(R.id.txtBadge);
        badge.setText(text);
        badge.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
