package com.zalrinix.system.problemfix.ui.customview;

import android.widget.CompoundButton;

/**
 * Lets a row hold any checkable view behind one contract: listener, checked state and a tag on its
 * check box.
 */
public interface ICheckableView {

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener
            onCheckedChangeListener);

    public void setChecked(boolean value);

    /**
     * set tag to check box
     *
     * @param tag tag
     */
    public void setCheckBoxTag(Object tag);

}
