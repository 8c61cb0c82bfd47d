/*
 * Binds the offline OTP screen layout to a GenerateOfflineOTPViewModel. It shows the view model's
 * otp text and its visibility, enables the generate button, wires three click targets to the view
 * model, and keeps the mobileOTP edit text in two-way sync with vm.securityCodeTxt. setVm and the
 * five ObservableField change handlers each set their own bit in mDirtyFlags and request a rebind.
 * executeBindings copies and clears those bits, re-reads and re-registers only the fields whose
 * masks match, and pushes the values to the views. Text the user types into mobileOTP goes through
 * an inverse listener into vm.securityCodeTxt, and that field's change then comes back through bit
 * 0x8.
 */
package com.evvato.sla.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvato.sla.bindingUtils.BindingUtils;
import com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel;

public class ActivityGenerateOfflineOtpBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no views that need
     * lookup by id.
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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView3;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomTextView mboundView4;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomImageView mboundView5;
    /**
     * This is the only bound view exposed to callers; it sits at index 2 in the bindings array.
     */
    @NonNull
    public final com.evvato.sla.customWidgets.CustomEdittext mobileOTP;
    // variables
    @Nullable
    private com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel mVm;
    /**
     * Each listener is created on the first bind with a non-null view model and reused afterwards;
     * rebinds only swap the view model inside it.
     */
    private com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl mVmOnRefreshClickedAndroidViewViewOnClickListener;
    private com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl1 mVmOnGenerateOTPClickedAndroidViewViewOnClickListener;
    private com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl2 mVmOnClosedClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mobileOTPandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when mobileOTP's text changes and copies the current text into vm.securityCodeTxt.
        // It does nothing when either the view model or that field is null.
        @Override
        public void onChange() {
            // localize variables for thread safety
            // vm.securityCodeTxt
            android.databinding.ObservableField<java.lang.String> vmSecurityCodeTxt = null;
            // vm
            com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel vm = mVm;
            // getVm().securityCodeTxt != null
            boolean vmSecurityCodeTxtJavaLangObjectNull = false;
            // getVm().securityCodeTxt = (java.lang.String) callback arg
            java.lang.String vmSecurityCodeTxtNew = TextViewBindingAdapter.getTextString(mobileOTP);



            // The same boolean serves both null checks, first on vm and then on its
            // securityCodeTxt field.
            vmSecurityCodeTxtJavaLangObjectNull = (vm) != (null);
            if (vmSecurityCodeTxtJavaLangObjectNull) {


                vmSecurityCodeTxt = vm.securityCodeTxt;

                vmSecurityCodeTxtJavaLangObjectNull = (vmSecurityCodeTxt) != (null);
                if (vmSecurityCodeTxtJavaLangObjectNull) {




                    // Setting the field triggers onChangeVmSecurityCodeTxt, which sets bit 0x8 so
                    // that executeBindings writes this text back into mobileOTP.
                    vmSecurityCodeTxt.set(((java.lang.String) (vmSecurityCodeTxtNew)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x10 track the five observed fields, 0x20 a new view model, and 0x40 a full
     * invalidation, as listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public ActivityGenerateOfflineOtpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves local field ids 0 to 4 for the observable fields that executeBindings
        // registers and onFieldChange dispatches on.
        super(bindingComponent, root, 5);
        // There are six views: the root at 0, the image at 1, mobileOTP at 2, the button at 3, the
        // text view at 4 and the custom image at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.evvato.sla.customWidgets.CustomButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.evvato.sla.customWidgets.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.evvato.sla.customWidgets.CustomImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mobileOTP = (com.evvato.sla.customWidgets.CustomEdittext) bindings[2];
        this.mobileOTP.setTag(null);
        setRootTag(root);
        // This first pass carries 0x40, the only bit that installs the inverse text listener on
        // mobileOTP.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so a full invalidation
                // refreshes every binding.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evvato.sla.BR.vm == variableId) {
            setVm((com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every mask except the lone 0x40 check includes 0x20. A new view model therefore
            // re-reads all five fields and the listeners but leaves the inverse text listener
            // alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.evvato.sla.BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id passed to updateRegistration: 0 is isOTPVisible, 1
        // isGenerateOTPBtnEnabled, 2 securityCodeWatcher, 3 securityCodeTxt and 4 otp. Returning
        // true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsOTPVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsGenerateOTPBtnEnabled((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmSecurityCodeWatcher((android.databinding.ObservableField<android.text.TextWatcher>) object, fieldId);
            case 3 :
                return onChangeVmSecurityCodeTxt((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmOtp((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Any other id is ignored and causes no rebind.
        return false;
    }
    private boolean onChangeVmIsOTPVisible(android.databinding.ObservableField<java.lang.Boolean> VmIsOTPVisible, int fieldId) {
        // fieldId BR._all means the field's whole value changed, and that sets flag 0x1. Other
        // ids return false and trigger nothing. The four handlers below follow the same rule, each
        // with its own bit.
        if (fieldId == com.evvato.sla.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsGenerateOTPBtnEnabled(android.databinding.ObservableField<java.lang.Boolean> VmIsGenerateOTPBtnEnabled, int fieldId) {
        if (fieldId == com.evvato.sla.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecurityCodeWatcher(android.databinding.ObservableField<android.text.TextWatcher> VmSecurityCodeWatcher, int fieldId) {
        if (fieldId == com.evvato.sla.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecurityCodeTxt(android.databinding.ObservableField<java.lang.String> VmSecurityCodeTxt, int fieldId) {
        if (fieldId == com.evvato.sla.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOtp(android.databinding.ObservableField<java.lang.String> VmOtp, int fieldId) {
        if (fieldId == com.evvato.sla.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.Boolean> vmIsOTPVisible = null;
        java.lang.String vmSecurityCodeTxtGet = null;
        java.lang.String vmOtpGet = null;
        android.databinding.ObservableField<android.text.TextWatcher> vmSecurityCodeWatcher = null;
        com.evvato.sla.offlineOtp.viewModel.GenerateOfflineOTPViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Boolean> vmIsGenerateOTPBtnEnabled = null;
        android.databinding.ObservableField<java.lang.String> vmSecurityCodeTxt = null;
        com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl2 vmOnClosedClickedAndroidViewViewOnClickListener = null;
        com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl1 vmOnGenerateOTPClickedAndroidViewViewOnClickListener = null;
        java.lang.Boolean vmIsGenerateOTPBtnEnabledGet = null;
        boolean vmIsOTPVisibleGet = false;
        com.evvato.sla.databinding.ActivityGenerateOfflineOtpBinding.OnClickListenerImpl vmOnRefreshClickedAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> vmOtp = null;
        android.text.TextWatcher vmSecurityCodeWatcherGet = null;

        // 0x7f covers all seven bits. Each block below tests one field's bit plus 0x60, which
        // holds the vm and full-invalidation bits.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Example: when only isOTPVisible changes, dirtyFlags is 0x1. 0x1 & 0x61 is
                // nonzero, so this block runs, while the 0x60, 0x62, 0x64, 0x68 and 0x70 tests all
                // give zero and those bindings stay untouched.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (vm != null) {
                            // read vm.isOTPVisible
                            vmIsOTPVisible = vm.isOTPVisible;
                        }
                        // Ties local id 0 to the current field object. With a null vm this passes
                        // null, which drops the listener on the previous view model's field.
                        updateRegistration(0, vmIsOTPVisible);


                        if (vmIsOTPVisible != null) {
                            // read vm.isOTPVisible.get()
                            vmIsOTPVisibleGet = ViewDataBinding.safeUnbox(vmIsOTPVisible.get());
                        }
                }
                // Listeners depend only on the view model object, so they are rebuilt only for a
                // new vm or a full invalidation.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (vm != null) {
                            // read vm::onRefreshClicked
                            if (mVmOnRefreshClickedAndroidViewViewOnClickListener == null) {
                                mVmOnRefreshClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            vmOnRefreshClickedAndroidViewViewOnClickListener = mVmOnRefreshClickedAndroidViewViewOnClickListener.setValue(vm);
                            // read vm::onGenerateOTPClicked
                            if (mVmOnGenerateOTPClickedAndroidViewViewOnClickListener == null) {
                                mVmOnGenerateOTPClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            vmOnGenerateOTPClickedAndroidViewViewOnClickListener = mVmOnGenerateOTPClickedAndroidViewViewOnClickListener.setValue(vm);
                            // read vm::onClosedClicked
                            if (mVmOnClosedClickedAndroidViewViewOnClickListener == null) {
                                mVmOnClosedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            }
                            vmOnClosedClickedAndroidViewViewOnClickListener = mVmOnClosedClickedAndroidViewViewOnClickListener.setValue(vm);
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.isGenerateOTPBtnEnabled
                            vmIsGenerateOTPBtnEnabled = vm.isGenerateOTPBtnEnabled;
                        }
                        updateRegistration(1, vmIsGenerateOTPBtnEnabled);


                        // Unlike isOTPVisible, this value is not unboxed, so
                        // BindingUtils.setEnabled can receive null when the field or its value is
                        // null.
                        if (vmIsGenerateOTPBtnEnabled != null) {
                            // read vm.isGenerateOTPBtnEnabled.get()
                            vmIsGenerateOTPBtnEnabledGet = vmIsGenerateOTPBtnEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.securityCodeWatcher
                            vmSecurityCodeWatcher = vm.securityCodeWatcher;
                        }
                        // Local id 2 follows the watcher field; a change of watcher sets bit 0x4,
                        // and only then is the watcher added to mobileOTP again.
                        updateRegistration(2, vmSecurityCodeWatcher);


                        if (vmSecurityCodeWatcher != null) {
                            // read vm.securityCodeWatcher.get()
                            vmSecurityCodeWatcherGet = vmSecurityCodeWatcher.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.securityCodeTxt
                            vmSecurityCodeTxt = vm.securityCodeTxt;
                        }
                        // Local id 3 observes the same field that the inverse listener writes,
                        // which closes the two-way loop.
                        updateRegistration(3, vmSecurityCodeTxt);


                        if (vmSecurityCodeTxt != null) {
                            // read vm.securityCodeTxt.get()
                            vmSecurityCodeTxtGet = vmSecurityCodeTxt.get();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (vm != null) {
                            // read vm.otp
                            vmOtp = vm.otp;
                        }
                        updateRegistration(4, vmOtp);


                        if (vmOtp != null) {
                            // read vm.otp.get()
                            vmOtpGet = vmOtp.get();
                        }
                }
        }
        // The three click targets share the 0x60 condition; with a null vm all three get null
        // listeners.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView1.setOnClickListener(vmOnRefreshClickedAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(vmOnGenerateOTPClickedAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(vmOnClosedClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            BindingUtils.setEnabled(this.mboundView3, vmIsGenerateOTPBtnEnabledGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // When vm, otp or its value is null, vmOtpGet stays null and the text view receives
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmOtpGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            BindingUtils.setVisibility(this.mboundView4, vmIsOTPVisibleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The library's TextViewBindingAdapter.setText skips text equal to the current
            // content, which ends the round trip started by the inverse listener without resetting
            // what the user typed.
            TextViewBindingAdapter.setText(this.mobileOTP, vmSecurityCodeTxtGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Adds the field's current TextWatcher to mobileOTP whenever the watcher, the view
            // model or a full invalidation is flagged.
            this.mobileOTP.addTextChangedListener(vmSecurityCodeWatcherGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full invalidation and hooks mobileOTPandroidTextAttrChanged into
            // mobileOTP, so each text change calls it and reaches the view model.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileOTP, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileOTPandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model from the latest bind; the same listener instance is reused on
         * rebinds.
         */
        private GenerateOfflineOTPViewModel value;
        /**
         * Returns null for a null view model, so the view receives no listener.
         */
        public OnClickListenerImpl setValue(GenerateOfflineOTPViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRefreshClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private GenerateOfflineOTPViewModel value;
        public OnClickListenerImpl1 setValue(GenerateOfflineOTPViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGenerateOTPClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private GenerateOfflineOTPViewModel value;
        public OnClickListenerImpl2 setValue(GenerateOfflineOTPViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClosedClicked(arg0); 
        }
    }
    /**
     * Uses the library's default DataBindingComponent.
     */
    @NonNull
    public static ActivityGenerateOfflineOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGenerateOfflineOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching the result to
        // root when attachToRoot is true.
        return (ActivityGenerateOfflineOtpBinding)android.databinding.DataBindingUtil.<ActivityGenerateOfflineOtpBinding>inflate(inflater, com.evvato.sla.R.layout.activity_generate_offline_otp, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGenerateOfflineOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGenerateOfflineOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below
        // applies.
        return bind(inflater.inflate(com.evvato.sla.R.layout.activity_generate_offline_otp, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGenerateOfflineOtpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGenerateOfflineOtpBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag. Any other view raises a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_generate_offline_otp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGenerateOfflineOtpBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm.isOTPVisible
        flag 1 (0x2L): vm.isGenerateOTPBtnEnabled
        flag 2 (0x4L): vm.securityCodeWatcher
        flag 3 (0x8L): vm.securityCodeTxt
        flag 4 (0x10L): vm.otp
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
