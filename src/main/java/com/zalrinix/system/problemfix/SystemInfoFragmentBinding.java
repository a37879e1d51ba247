/*
 * Declares the typed handle for system_info_fragment: final references to its three cards, two
 * LineChartFull charts, two relative layouts and fifteen text views, plus twelve @Bindable string
 * fields. A subclass passes the views from the inflated root to the constructor and implements the
 * twelve abstract setters. OverviewFragment calls each setter with a labelled string and then
 * executePendingBindings.
 */
package com.zalrinix.system.problemfix;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrinix.system.problemfix.ui.customview.LineChartFull;

/** Binding of layout system_info_fragment: its views and the 12 device values it shows. */
public abstract class SystemInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardview1;
    @NonNull
    public final CardView cardview2;
    @NonNull
    public final CardView cardview3;
    @NonNull
    public final LineChartFull chartCpuUsage;
    @NonNull
    public final LineChartFull chartMemoryUsage;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;

    @Bindable
    protected String mCpuCores;
    @Bindable
    protected String mScreenResolution;
    @Bindable
    protected String mMemorySize;
    @Bindable
    protected String mGlRenderer;
    @Bindable
    protected String mCpuModel;
    @Bindable
    protected String mAndroidVersion;
    @Bindable
    protected String mGlVendor;
    @Bindable
    protected String mPhoneModel;
    @Bindable
    protected String mImei;
    @Bindable
    protected String mGlVersion;
    @Bindable
    protected String mWlanMac;
    @Bindable
    protected String mClockRange;

    /**
     * The view arguments come in a fixed order that the assignments below follow, so adding a view
     * to the layout needs a new parameter, a new field and a matching argument in the subclass.
     */
    protected SystemInfoFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CardView cardview1, CardView cardview2, CardView cardview3, LineChartFull chartCpuUsage,
            LineChartFull chartMemoryUsage, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
            TextView textView10, TextView textView11, TextView textView12, TextView textView15, TextView textView16,
            TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21,
            TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        // The base class is set up with the root first; the view fields are then copied one to
        // one.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview1 = cardview1;
        this.cardview2 = cardview2;
        this.cardview3 = cardview3;
        this.chartCpuUsage = chartCpuUsage;
        this.chartMemoryUsage = chartMemoryUsage;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    /**
     * Null is allowed by each setter's contract; OverviewFragment always passes a non-null
     * labelled string.
     */
    public abstract void setCpuCores(@Nullable String cpuCores);

    public abstract void setScreenResolution(@Nullable String screenResolution);

    public abstract void setMemorySize(@Nullable String memorySize);

    public abstract void setGlRenderer(@Nullable String glRenderer);

    public abstract void setCpuModel(@Nullable String cpuModel);

    public abstract void setAndroidVersion(@Nullable String androidVersion);

    public abstract void setGlVendor(@Nullable String glVendor);

    public abstract void setPhoneModel(@Nullable String phoneModel);

    public abstract void setImei(@Nullable String imei);

    public abstract void setGlVersion(@Nullable String glVersion);

    public abstract void setWlanMac(@Nullable String wlanMac);

    public abstract void setClockRange(@Nullable String clockRange);
}
