/*
 * Binds one spinner-dialog row to a RowSingleSpinnerDialogViewModel; the row's root view is itself
 * the text view. The text comes from vm.rowItem, the colour from vm.txtColor, and a click calls
 * the view model's OnItemClicked. Both fields are observed, under local ids 0 and 1. setVm,
 * invalidateAll and field changes set bits in mDirtyFlags, and executeBindings refreshes only the
 * parts whose masks those bits hit.
 */
package com.evvato.sla.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvato.sla.bindingUtils.BindingUtils;
import com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel;

public class RowSingleSpinnerDialogBinding extends android.databinding.ViewDataBinding  {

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
    private final com.evvato.sla.customWidgets.CustomTextView mboundView0;
    // variables
    @Nullable
    private com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel mVm;
    /**
     * One listener per binding, reused and repointed at each new vm.
     */
    private com.evvato.sla.databinding.RowSingleSpinnerDialogBinding.OnClickListenerImpl mVmOnItemClickedAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public RowSingleSpinnerDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: 0 vm.rowItem, 1 vm.txtColor.
        super(bindingComponent, root, 2);
        // One slot: the root text view is binding index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.evvato.sla.customWidgets.CustomTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks (0xd, 0xe and 0xc), so the first pass sets the text,
                // the colour and the listener.
                mDirtyFlags = 0x8L;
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
            setVm((com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in every mask too, so a new vm refreshes all three parts.
            mDirtyFlags |= 0x4L;
        }
        // Tells callbacks on this binding that vm changed, then schedules executeBindings.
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
            // Taking and clearing the bits together under the lock keeps a field change that
            // arrives during the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvato.sla.utils.viewModels.RowSingleSpinnerDialogViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmRowItem = null;
        android.databinding.ObservableField<java.lang.Integer> vmTxtColor = null;
        java.lang.String vmRowItemGet = null;
        java.lang.Integer vmTxtColorGet = null;
        com.evvato.sla.databinding.RowSingleSpinnerDialogBinding.OnClickListenerImpl vmOnItemClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd combines rowItem's flag 0x1, vm's 0x4 and the full refresh 0x8.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.rowItem
                            vmRowItem = vm.rowItem;
                        }
                        // Ties local id 0 to the current vm's rowItem.
                        updateRegistration(0, vmRowItem);


                        if (vmRowItem != null) {
                            // read vm.rowItem.get()
                            vmRowItemGet = vmRowItem.get();
                        }
                }
                // Example: a colour change arrives as id 1, flag 0x2. 0x2 & 0xe is nonzero, but
                // 0x2 & 0xd and 0x2 & 0xc are zero, so only the colour is reapplied and the text
                // and listener stay.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (vm != null) {
                            // read vm.txtColor
                            vmTxtColor = vm.txtColor;
                        }
                        updateRegistration(1, vmTxtColor);


                        // Stays an Integer, so a null colour is passed on as null rather than
                        // unboxed.
                        if (vmTxtColor != null) {
                            // read vm.txtColor.get()
                            vmTxtColorGet = vmTxtColor.get();
                        }
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        if (vm != null) {
                            // read vm::OnItemClicked
                            if (mVmOnItemClickedAndroidViewViewOnClickListener == null) {
                                mVmOnItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            vmOnItemClickedAndroidViewViewOnClickListener = mVmOnItemClickedAndroidViewViewOnClickListener.setValue(vm);
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, vmRowItemGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The colour is applied through BindingUtils.bindTextColor, and the Integer may be
            // null.
            BindingUtils.bindTextColor(this.mboundView0, vmTxtColorGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The whole row is the click target; with a null vm the listener is removed.
            this.mboundView0.setOnClickListener(vmOnItemClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RowSingleSpinnerDialogViewModel value;
        public OnClickListenerImpl setValue(RowSingleSpinnerDialogViewModel value) {
            this.value = value;
            // A null target yields null, which clears the row's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnItemClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.rowItem
        flag 1 (0x2L): vm.txtColor
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
