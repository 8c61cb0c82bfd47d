/*
 * Binds the authenticator screen layout to an AuthenticatorViewModel and wires three click targets
 * in that layout to the view model's generateOnlineOTP, generateOfflineOTP and onShareClicked
 * methods. A caller gets an instance through inflate or bind, then supplies a view model through
 * setVm or setVariable. Each change sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under the object's lock, then attaches or
 * clears the listeners. The three static listener classes each hold the current view model and
 * pass the clicked view to one of its methods.
 */
package com.evvato.sla.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel;

public class ActivityAuthenticatorBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no views that need
     * lookup by id, so mapBindings fills the bindings array from the bound views alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView1;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView2;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomTextView mboundView3;
    // variables
    @Nullable
    private com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel mVm;
    /**
     * Each listener object is created on the first bind that has a non-null view model and is
     * reused after that; later rebinds only swap the view model it points to.
     */
    private com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl1 mVmGenerateOnlineOTPAndroidViewViewOnClickListener;
    private com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl2 mVmGenerateOfflineOTPAndroidViewViewOnClickListener;
    private com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl mVmOnShareClickedAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. Every bit is set until the
     * constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityAuthenticatorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 tells the base class that this binding registers no observable fields, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // mapBindings returns four views by binding position: the root at 0, two buttons at 1 and
        // 2, and the text view at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.evvato.sla.customWidgets.CustomButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.evvato.sla.customWidgets.CustomButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.evvato.sla.customWidgets.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first executeBindings. If setVm is never called, that pass runs with a
        // null vm and all three listeners stay null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any other pending bit, but 0x2 lies inside the
                // 0x3 mask used by executeBindings, so every binding is redone anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the 0x2 set by the constructor before the first
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.vm is the vm variable, the same id passed to notifyPropertyChanged in setVm. Any other
        // id is reported as not set.
        if (com.evvato.sla.BR.vm == variableId) {
            setVm((com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel Vm) {
        // The field is written before the flag is raised, so the rebind requested below reads the
        // new view model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that vm changed; requestRebind then schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(com.evvato.sla.BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setVm that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvato.sla.authenticator.viewModel.AuthenticatorViewModel vm = mVm;
        com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl2 vmGenerateOfflineOTPAndroidViewViewOnClickListener = null;
        com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl1 vmGenerateOnlineOTPAndroidViewViewOnClickListener = null;
        com.evvato.sla.databinding.ActivityAuthenticatorBinding.OnClickListenerImpl vmOnShareClickedAndroidViewViewOnClickListener = null;

        // Both known bits fall under 0x3, so any pending change rebuilds the listeners; with a
        // null vm the three locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (vm != null) {
                    // read vm::onShareClicked
                    if (mVmOnShareClickedAndroidViewViewOnClickListener == null) {
                        mVmOnShareClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    vmOnShareClickedAndroidViewViewOnClickListener = mVmOnShareClickedAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::generateOnlineOTP
                    if (mVmGenerateOnlineOTPAndroidViewViewOnClickListener == null) {
                        mVmGenerateOnlineOTPAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    vmGenerateOnlineOTPAndroidViewViewOnClickListener = mVmGenerateOnlineOTPAndroidViewViewOnClickListener.setValue(vm);
                    // read vm::generateOfflineOTP
                    if (mVmGenerateOfflineOTPAndroidViewViewOnClickListener == null) {
                        mVmGenerateOfflineOTPAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    vmGenerateOfflineOTPAndroidViewViewOnClickListener = mVmGenerateOfflineOTPAndroidViewViewOnClickListener.setValue(vm);
                }
        }
        // Example: after setVm(null), dirtyFlags is 0x1, the block above does nothing for the null
        // vm, and all three views get null listeners, which removes their click handling.
        if ((dirtyFlags & 0x3L) != 0) {

                this.mboundView1.setOnClickListener(vmGenerateOnlineOTPAndroidViewViewOnClickListener);
                this.mboundView2.setOnClickListener(vmGenerateOfflineOTPAndroidViewViewOnClickListener);
                this.mboundView3.setOnClickListener(vmOnShareClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Holds the view model from the latest bind; the same listener instance serves every
         * rebind.
         */
        private AuthenticatorViewModel value;
        /**
         * Returns null for a null view model, so the view receives no listener.
         */
        public OnClickListenerImpl1 setValue(AuthenticatorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.generateOnlineOTP(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private AuthenticatorViewModel value;
        public OnClickListenerImpl2 setValue(AuthenticatorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.generateOfflineOTP(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AuthenticatorViewModel value;
        public OnClickListenerImpl setValue(AuthenticatorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClicked(arg0); 
        }
    }
    /**
     * Uses the library's default DataBindingComponent.
     */
    @NonNull
    public static ActivityAuthenticatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthenticatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching the result to
        // root when attachToRoot is true.
        return (ActivityAuthenticatorBinding)android.databinding.DataBindingUtil.<ActivityAuthenticatorBinding>inflate(inflater, com.evvato.sla.R.layout.activity_authenticator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthenticatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthenticatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(com.evvato.sla.R.layout.activity_authenticator, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAuthenticatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthenticatorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag. Any other view raises a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_authenticator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthenticatorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
