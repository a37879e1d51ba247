/*
 * Shows device details in a fragment layout: twelve nullable String variables are copied into
 * twelve of its fifteen TextViews, alongside two LineChartFull charts and three cards. Each setter
 * stores its String, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later
 * writes only the labels whose bits are set. The public constructor has mapBindings collect the
 * views into one array, and the private constructor picks views out of it by slot and calls
 * invalidateAll, so the first pass fills every label. After construction, mDirtyFlags is read and
 * written only inside synchronized(this).
 */
package com.zalrinix.system.problemfix;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SystemInfoFragmentBindingImpl extends SystemInfoFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 13 to 22, which the private constructor reads by those
        // indices; a slot changed here must also change there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardview1, 13);
        sViewsWithIds.put(R.id.relativeLayout1, 14);
        sViewsWithIds.put(R.id.textView5, 15);
        sViewsWithIds.put(R.id.cardview2, 16);
        sViewsWithIds.put(R.id.relativeLayout2, 17);
        sViewsWithIds.put(R.id.textView6, 18);
        sViewsWithIds.put(R.id.chart_cpu_usage, 19);
        sViewsWithIds.put(R.id.chart_memory_usage, 20);
        sViewsWithIds.put(R.id.cardview3, 21);
        sViewsWithIds.put(R.id.textView7, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SystemInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots are: 0 for the root, 1 to 12 for the views found by their tags, and 13 to
        // 22 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SystemInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (com.zalrinix.system.problemfix.ui.customview.LineChartFull) bindings[19]
            , (com.zalrinix.system.problemfix.ui.customview.LineChartFull) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root FrameLayout, which the super call does not keep.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags after mapping leaves the views free of the markers that mapBindings
        // looked for.
        this.mboundView0.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView15.setTag(null);
        this.textView16.setTag(null);
        this.textView17.setTag(null);
        this.textView18.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        this.textView21.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        // Links this binding to the root view so it can be found from the view later.
        setRootTag(root);
        // Sets the full-refresh flag so the first pending pass writes all twelve labels, even
        // those whose variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 12 alone is enough because every mask in
                // executeBindings includes 0x1000. This also replaces the all-ones starting value
                // of the field.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the full-refresh bit 12.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id returns false and changes nothing. A null value
        // is passed through, but a non-String value throws ClassCastException at the cast.
        boolean variableSet = true;
        if (com.zalrinix.system.problemfix.BR.cpuCores == variableId) {
            setCpuCores((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.screenResolution == variableId) {
            setScreenResolution((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.memorySize == variableId) {
            setMemorySize((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.glRenderer == variableId) {
            setGlRenderer((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.cpuModel == variableId) {
            setCpuModel((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.androidVersion == variableId) {
            setAndroidVersion((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.glVendor == variableId) {
            setGlVendor((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.phoneModel == variableId) {
            setPhoneModel((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.imei == variableId) {
            setImei((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.glVersion == variableId) {
            setGlVersion((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.wlanMac == variableId) {
            setWlanMac((String) variable);
        }
        else if (com.zalrinix.system.problemfix.BR.clockRange == variableId) {
            setClockRange((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its dirty bit under the lock,
     * notify listeners, then ask for a rebind. The bit must be set before the rebind request, or
     * the pass that runs could skip this label.
     */
    public void setCpuCores(@Nullable String CpuCores) {
        // Written outside the lock; executeBindings reads the field after it has taken and cleared
        // the flags.
        this.mCpuCores = CpuCores;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that this variable changed.
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.cpuCores);
        // Only schedules a pass; the TextView is not updated inside this call.
        super.requestRebind();
    }
    /**
     * Bit 1 (0x2) selects textView9 in executeBindings.
     */
    public void setScreenResolution(@Nullable String ScreenResolution) {
        this.mScreenResolution = ScreenResolution;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.screenResolution);
        super.requestRebind();
    }
    /**
     * Bit 2 (0x4) selects textView18.
     */
    public void setMemorySize(@Nullable String MemorySize) {
        this.mMemorySize = MemorySize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.memorySize);
        super.requestRebind();
    }
    /**
     * Bit 3 (0x8) selects textView19.
     */
    public void setGlRenderer(@Nullable String GlRenderer) {
        this.mGlRenderer = GlRenderer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.glRenderer);
        super.requestRebind();
    }
    /**
     * Bit 4 (0x10) selects textView15.
     */
    public void setCpuModel(@Nullable String CpuModel) {
        this.mCpuModel = CpuModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.cpuModel);
        super.requestRebind();
    }
    /**
     * Bit 5 (0x20) selects textView10.
     */
    public void setAndroidVersion(@Nullable String AndroidVersion) {
        this.mAndroidVersion = AndroidVersion;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.androidVersion);
        super.requestRebind();
    }
    /**
     * Bit 6 (0x40) selects textView20.
     */
    public void setGlVendor(@Nullable String GlVendor) {
        this.mGlVendor = GlVendor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.glVendor);
        super.requestRebind();
    }
    /**
     * Bit 7 (0x80) selects textView8.
     */
    public void setPhoneModel(@Nullable String PhoneModel) {
        this.mPhoneModel = PhoneModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.phoneModel);
        super.requestRebind();
    }
    /**
     * Bit 8 (0x100) selects textView11.
     */
    public void setImei(@Nullable String Imei) {
        this.mImei = Imei;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.imei);
        super.requestRebind();
    }
    /**
     * Bit 9 (0x200) selects textView21.
     */
    public void setGlVersion(@Nullable String GlVersion) {
        this.mGlVersion = GlVersion;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.glVersion);
        super.requestRebind();
    }
    /**
     * Bit 10 (0x400) selects textView12.
     */
    public void setWlanMac(@Nullable String WlanMac) {
        this.mWlanMac = WlanMac;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.wlanMac);
        super.requestRebind();
    }
    /**
     * Bit 11 (0x800) selects textView17, the last variable bit before the full-refresh bit 12.
     */
    public void setClockRange(@Nullable String ClockRange) {
        this.mClockRange = ClockRange;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(com.zalrinix.system.problemfix.BR.clockRange);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable is an observable object, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs during this pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so every write below in this pass uses the same
        // value.
        String cpuCores = mCpuCores;
        String screenResolution = mScreenResolution;
        String memorySize = mMemorySize;
        String glRenderer = mGlRenderer;
        String cpuModel = mCpuModel;
        String androidVersion = mAndroidVersion;
        String glVendor = mGlVendor;
        String phoneModel = mPhoneModel;
        String imei = mImei;
        String glVersion = mGlVersion;
        String wlanMac = mWlanMac;
        String clockRange = mClockRange;

        // Each mask is one variable bit plus bit 12. For example, after only setImei the flags are
        // 0x100: 0x100 & 0x1020 is 0, so textView10 is skipped, while 0x100 & 0x1100 is 0x100, so
        // textView11 is rewritten below.
        if ((dirtyFlags & 0x1020L) != 0) {
            // The library adapter is given the String as is, so a null variable is passed straight
            // to it for this label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, androidVersion);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, imei);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, wlanMac);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, cpuModel);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // Bit 0 (0x1) from setCpuCores, or a full refresh, rewrites this label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, cpuCores);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, clockRange);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, memorySize);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, glRenderer);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, glVendor);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, glVersion);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, phoneModel);
        }
        // This is the last label. Any view not listed in these checks, such as the charts and card
        // titles, is never written by this binding.
        if ((dirtyFlags & 0x1002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, screenResolution);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cpuCores
        flag 1 (0x2L): screenResolution
        flag 2 (0x4L): memorySize
        flag 3 (0x8L): glRenderer
        flag 4 (0x10L): cpuModel
        flag 5 (0x20L): androidVersion
        flag 6 (0x40L): glVendor
        flag 7 (0x80L): phoneModel
        flag 8 (0x100L): imei
        flag 9 (0x200L): glVersion
        flag 10 (0x400L): wlanMac
        flag 11 (0x800L): clockRange
        flag 12 (0x1000L): null
    flag mapping end*/
}
