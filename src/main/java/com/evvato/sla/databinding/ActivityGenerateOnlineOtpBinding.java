/*
 * Binds the generate-online-OTP screen to a GenerateOnlineOTPViewModel: a button calls
 * onGenerateOTPClicked, a text view shows vm.otp and is shown or hidden by vm.isOTPVisible, and
 * the included toolbar gets the same vm. Changes arrive as bits in mDirtyFlags, set by setVm,
 * invalidateAll, or onFieldChange when an observed field changes. A scheduled executeBindings
 * takes and clears those bits and updates only the views whose masks they hit. The toolbar binding
 * is invalidated and executed together with this one.
 */
package com.evvato.sla.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvato.sla.bindingUtils.BindingUtils;
import com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel;

public class ActivityGenerateOnlineOtpBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) holds the include of layout_toolbar, bound at index 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {com.evvato.sla.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView1;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomTextView mboundView2;
    @NonNull
    public final com.evvato.sla.databinding.LayoutToolbarBinding toolbar;
    // variables
    @Nullable
    private com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel mVm;
    private com.evvato.sla.databinding.ActivityGenerateOnlineOtpBinding.OnClickListenerImpl mVmOnGenerateOTPClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the 0x8 flag
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityGenerateOnlineOtpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: 0 vm.isOTPVisible, 1 vm.otp.
        super(bindingComponent, root, 2);
        // Walks the root and fills four slots by binding index: 0 to 2 are this layout's views,
        // and 3 is the included toolbar's binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.evvato.sla.customWidgets.CustomButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.evvato.sla.customWidgets.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar = (com.evvato.sla.databinding.LayoutToolbarBinding) bindings[3];
        // Makes the toolbar binding a child of this one, so rebind requests from the toolbar are
        // routed through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask below (0xd, 0xe, 0xc and 0xf), so the next pass
                // re-reads vm and refreshes every view.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts too, even when this binding has none.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evvato.sla.BR.vm == variableId) {
            setVm((com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel) variable);
        }
        else {
            // Any id other than BR.vm is not a variable of this layout; false tells the caller
            // nothing was set.
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in every mask. A new vm, or null, therefore makes the next pass re-read both
            // fields, move both registrations and reset the click listener.
            mDirtyFlags |= 0x4L;
        }
        // Tells callbacks observing this binding that vm changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(com.evvato.sla.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping at the end: field N sets flag 1 << N.
        // fieldId BR._all means the field's whole value changed; anything else causes no rebind.
        if (fieldId == com.evvato.sla.BR._all && localFieldId < 2) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets new bits and asks for another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Boolean> vmIsOTPVisible = null;
        android.databinding.ObservableField<java.lang.String> vmOtp = null;
        boolean vmIsOTPVisibleGet = false;
        java.lang.String vmOtpGet = null;
        com.evvato.sla.databinding.ActivityGenerateOnlineOtpBinding.OnClickListenerImpl vmOnGenerateOTPClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.isOTPVisible
                            vmIsOTPVisible = vm.isOTPVisible;
                        }
                        // Points local id 0 at the current vm's isOTPVisible, so later changes to
                        // it come back to onFieldChange as id 0 and set flag 0x1.
                        updateRegistration(0, vmIsOTPVisible);


                        // safeUnbox turns a null Boolean held by the field into false.
                        if (vmIsOTPVisible != null) {
                            // read vm.isOTPVisible.get()
                            vmIsOTPVisibleGet = ViewDataBinding.safeUnbox(vmIsOTPVisible.get());
                        }
                }
                // Example: when only vm.otp changes, the flags are 0x2. 0x2 & 0xe is nonzero, so
                // otp is re-read here, while 0x2 & 0xd and 0x2 & 0xc are zero, so visibility and
                // the click listener stay as they were.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (vm != null) {
                            // read vm.otp
                            vmOtp = vm.otp;
                        }
                        updateRegistration(1, vmOtp);


                        if (vmOtp != null) {
                            // read vm.otp.get()
                            vmOtpGet = vmOtp.get();
                        }
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        if (vm != null) {
                            // read vm::onGenerateOTPClicked
                            if (mVmOnGenerateOTPClickedAndroidViewViewOnClickListener == null) {
                                // One listener object is kept per binding; later passes only swap
                                // its target vm.
                                mVmOnGenerateOTPClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // setValue returns null for a null vm; vm is non-null here, so this is
                            // the listener itself.
                            vmOnGenerateOTPClickedAndroidViewViewOnClickListener = mVmOnGenerateOTPClickedAndroidViewViewOnClickListener.setValue(vm);
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When vm is null the local stays null, so the button's click listener is removed.
            this.mboundView1.setOnClickListener(vmOnGenerateOTPClickedAndroidViewViewOnClickListener);
            // Hands the vm down to the toolbar binding's variable.
            this.toolbar.setVm(vm);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmOtpGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingUtils.setVisibility(this.mboundView2, vmIsOTPVisibleGet);
        }
        // Runs the toolbar's own pending bindings after this layout's views are updated.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private GenerateOnlineOTPViewModel value;
        public OnClickListenerImpl setValue(GenerateOnlineOTPViewModel value) {
            this.value = value;
            // Null for a null value, so a binding with no vm sets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGenerateOTPClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.isOTPVisible
        flag 1 (0x2L): vm.otp
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
