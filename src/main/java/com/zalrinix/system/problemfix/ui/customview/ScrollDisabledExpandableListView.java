package com.zalrinix.system.problemfix.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list that never scrolls on its own, so it can sit inside a scrolling parent and show
 * every group and child at full height.
 */
public class ScrollDisabledExpandableListView extends ExpandableListView {

    public ScrollDisabledExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledExpandableListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so all rows are laid out and the list itself never scrolls
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }
}
