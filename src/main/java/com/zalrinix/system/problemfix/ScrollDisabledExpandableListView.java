/*
 * Expandable list that measures its full height, by replacing the height spec with AT_MOST
 * Integer.MAX_VALUE >> 2.
 */
package com.zalrinix.system.problemfix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ScrollDisabledExpandableListView extends ExpandableListView
{
	public ScrollDisabledExpandableListView(Context context) {
		super(context);
	}

	public ScrollDisabledExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the 30 bits MeasureSpec reserves for size; the top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
