/*
 * Binds a dialog layout to a DialogViewModel. It shows a title text and a subtitle from a Spanned.
 * A cancel button is shown or hidden by vm.isCancelVisible and calls onDismissClick. A main button
 * takes its text from vm.buttonText and calls onButtonClick. Four fields of the vm are observed
 * under local ids 0 to 3; setVm, invalidateAll and onFieldChange set bits in mDirtyFlags, and
 * executeBindings takes those bits and refreshes only the views whose masks they hit. The two
 * click targets use separate listener classes, one per view-model method.
 */
package com.evvato.sla.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvato.sla.bindingUtils.BindingUtils;
import com.evvato.sla.utils.viewModels.DialogViewModel;

public class LoadingAlertDialogBinding extends android.databinding.ViewDataBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomTextView mboundView1;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomTextView mboundView2;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView3;
    @NonNull
    private final com.evvato.sla.customWidgets.CustomButton mboundView4;
    // variables
    @Nullable
    private com.evvato.sla.utils.viewModels.DialogViewModel mVm;
    /**
     * Kept across passes, so each button reuses one listener object repointed at the current vm.
     */
    private com.evvato.sla.databinding.LoadingAlertDialogBinding.OnClickListenerImpl mVmOnButtonClickAndroidViewViewOnClickListener;
    private com.evvato.sla.databinding.LoadingAlertDialogBinding.OnClickListenerImpl1 mVmOnDismissClickAndroidViewViewOnClickListener;
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;

    public LoadingAlertDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed fields; local ids 0 to 3 follow the flag mapping at the end.
        super(bindingComponent, root, 4);
        // Five slots by binding index: 0 the root layout, 1 the title, 2 the subtitle, 3 the
        // cancel button and 4 the main button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.evvato.sla.customWidgets.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.evvato.sla.customWidgets.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.evvato.sla.customWidgets.CustomButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.evvato.sla.customWidgets.CustomButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask used by executeBindings, so the first pass fills every
                // view.
                mDirtyFlags = 0x20L;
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
            setVm((com.evvato.sla.utils.viewModels.DialogViewModel) variable);
        }
        else {
            // False means this layout has no variable with that id, and nothing changes.
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.utils.viewModels.DialogViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is also in every mask, so replacing vm re-reads all four fields and rebinds
            // both listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.evvato.sla.BR.vm);
        // Tells callbacks on this binding that vm changed, then schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping at the end: field N sets flag 1 << N.
        // fieldId BR._all means the field's whole value changed; anything else causes no rebind.
        if (fieldId == com.evvato.sla.BR._all && localFieldId < 4) {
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
            // Copy and clear under the lock, so a field change during the pass sets new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvato.sla.utils.viewModels.DialogViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.Boolean> vmIsCancelVisible = null;
        android.databinding.ObservableField<java.lang.String> vmTitle = null;
        android.databinding.ObservableField<java.lang.String> vmButtonText = null;
        android.databinding.ObservableField<android.text.Spanned> vmSubTitle = null;
        boolean vmIsCancelVisibleGet = false;
        java.lang.String vmTitleGet = null;
        java.lang.String vmButtonTextGet = null;
        android.text.Spanned vmSubTitleGet = null;
        com.evvato.sla.databinding.LoadingAlertDialogBinding.OnClickListenerImpl vmOnButtonClickAndroidViewViewOnClickListener = null;
        com.evvato.sla.databinding.LoadingAlertDialogBinding.OnClickListenerImpl1 vmOnDismissClickAndroidViewViewOnClickListener = null;

        // 0x3f is the union of all six flags; with none set, the pass changes nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Mask 0x31 is isCancelVisible's own flag 0x1 plus vm's 0x10 and the full-refresh
                // 0x20. The other three field blocks follow the same pattern with 0x2, 0x4 and
                // 0x8.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.isCancelVisible
                            vmIsCancelVisible = vm.isCancelVisible;
                        }
                        // Points local id 0 at the current vm's isCancelVisible and off any
                        // earlier vm's field, so its changes come back to onFieldChange as id 0.
                        updateRegistration(0, vmIsCancelVisible);


                        // safeUnbox reads a null Boolean as false.
                        if (vmIsCancelVisible != null) {
                            // read vm.isCancelVisible.get()
                            vmIsCancelVisibleGet = ViewDataBinding.safeUnbox(vmIsCancelVisible.get());
                        }
                }
                // Example: when vm.title changes, onFieldChange gets id 1 and sets 0x2. Only 0x32
                // and the outer 0x3f contain 0x2, so this pass rewrites only the title text.
                if ((dirtyFlags & 0x32L) != 0) {
                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.title;
                        }
                        updateRegistration(1, vmTitle);


                        if (vmTitle != null) {
                            // read vm.title.get()
                            vmTitleGet = vmTitle.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (vm != null) {
                            // read vm.buttonText
                            vmButtonText = vm.buttonText;
                        }
                        updateRegistration(2, vmButtonText);


                        if (vmButtonText != null) {
                            // read vm.buttonText.get()
                            vmButtonTextGet = vmButtonText.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (vm != null) {
                            // read vm.subTitle
                            vmSubTitle = vm.subTitle;
                        }
                        // Ties local id 3 to the current vm's subTitle.
                        updateRegistration(3, vmSubTitle);


                        if (vmSubTitle != null) {
                            // read vm.subTitle.get()
                            vmSubTitleGet = vmSubTitle.get();
                        }
                }
                if ((dirtyFlags & 0x30L) != 0) {

                        // With a null vm both listener locals stay null, so both buttons lose
                        // their click listeners below.
                        if (vm != null) {
                            // read vm::onButtonClick
                            if (mVmOnButtonClickAndroidViewViewOnClickListener == null) {
                                mVmOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // The listener object is created once; later passes only swap its
                            // target to the current vm.
                            vmOnButtonClickAndroidViewViewOnClickListener = mVmOnButtonClickAndroidViewViewOnClickListener.setValue(vm);
                            // read vm::onDismissClick
                            if (mVmOnDismissClickAndroidViewViewOnClickListener == null) {
                                mVmOnDismissClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            vmOnDismissClickAndroidViewViewOnClickListener = mVmOnDismissClickAndroidViewViewOnClickListener.setValue(vm);
                        }
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The subtitle holds a Spanned rather than a String and goes through
            // BindingUtils.bindSpannable.
            BindingUtils.bindSpannable(this.mboundView2, vmSubTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingUtils.setVisibility(this.mboundView3, vmIsCancelVisibleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmButtonTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The cancel button calls onDismissClick and the main button calls onButtonClick.
            this.mboundView3.setOnClickListener(vmOnDismissClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(vmOnButtonClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DialogViewModel value;
        public OnClickListenerImpl setValue(DialogViewModel value) {
            this.value = value;
            // Returns null for a null target, which clears the button's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onButtonClick(arg0); 
        }
    }
    /**
     * A separate class, because each listener class forwards to only one view-model method; this
     * one calls onDismissClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private DialogViewModel value;
        public OnClickListenerImpl1 setValue(DialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDismissClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.isCancelVisible
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.buttonText
        flag 3 (0x8L): vm.subTitle
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
