/*
 * Binds a SpinnerDialogViewModel to a layout made of a LinearLayout root and a RecyclerView,
 * handing the view model's current DialogAdapter to
 * RecyclerViewBindingUtils.bindRecyclerViewAdapter. Changes are recorded as bits in mDirtyFlags:
 * setVm, invalidateAll and a change of the observed dialogAdapter field each set a bit and lead to
 * a rebind. executeBindings takes and clears those bits under the lock, moves the observer onto
 * the current field, reads its value and binds it.
 */
package com.evvato.sla.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvato.sla.bindingUtils.RecyclerViewBindingUtils;

public class SpinnerDialogLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings is given no included layouts and no id map.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;
    // variables
    @Nullable
    private com.evvato.sla.utils.viewModels.SpinnerDialogViewModel mVm;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public SpinnerDialogLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: vm.dialogAdapter, local id 0.
        super(bindingComponent, root, 1);
        // 2 is the number of bound views: index 0 is the root layout and index 1 is the
        // RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the other bits with flag 2 only; any bit inside the 0x7 mask makes
                // executeBindings do its whole pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whatever its cause, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm id is taken; any other id leaves state unchanged and returns false.
        if (com.evvato.sla.BR.vm == variableId) {
            setVm((com.evvato.sla.utils.viewModels.SpinnerDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.utils.viewModels.SpinnerDialogViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 marks the variable itself as changed, so a new vm, or null, is read again on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evvato.sla.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping at the end: field N sets flag 1 << N.
        // fieldId BR._all means the field's whole value changed; anything else causes no rebind.
        if (fieldId == com.evvato.sla.BR._all && localFieldId < 1) {
            synchronized(this) {
                    // For local field 0 this sets 0x1, the vm.dialogAdapter flag.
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
            // Copying and then clearing under the same lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvato.sla.utils.viewModels.SpinnerDialogViewModel vm = mVm;
        android.databinding.ObservableField<com.evvato.sla.utils.adapters.DialogAdapter> vmDialogAdapter = null;
        com.evvato.sla.utils.adapters.DialogAdapter vmDialogAdapterGet = null;

        // The 0x7 mask covers all three flags, so any one of them re-reads both the field and its
        // value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.dialogAdapter
                    vmDialogAdapter = vm.dialogAdapter;
                }
                // Moves the observer for local field 0 onto the current field, or drops it when
                // that field is null, so a later set on the field reaches onFieldChange.
                updateRegistration(0, vmDialogAdapter);


                // A null vm or a null field leaves the adapter null, and null is still passed to
                // the RecyclerView.
                if (vmDialogAdapter != null) {
                    // read vm.dialogAdapter.get()
                    vmDialogAdapterGet = vmDialogAdapter.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            RecyclerViewBindingUtils.bindRecyclerViewAdapter(this.mboundView1, vmDialogAdapterGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.dialogAdapter
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
