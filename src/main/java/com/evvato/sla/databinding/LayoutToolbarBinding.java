/*
 * Binding for the toolbar layout. It maps only its root Toolbar and observes no fields, so it has
 * no expression to evaluate. setVm stores the vm without scheduling a pass. executeBindings only
 * clears the dirty flag that the constructor's invalidateAll set, after which hasPendingBindings
 * reports false until the next invalidateAll.
 */
package com.evvato.sla.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The toolbar's title and logo are found by id (BaseActivity.showActionBar), so only the root is
 * bound; vm is handed down from the including layout.
 */
public class LayoutToolbarBinding extends android.databinding.ViewDataBinding  {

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
    private final android.support.v7.widget.Toolbar mboundView0;
    // variables
    @Nullable
    private com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel mVm;
    private long mDirtyFlags = -1L;

    public LayoutToolbarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so no local field id ever reaches onFieldChange.
        super(bindingComponent, root, 0);
        // One slot: index 0 is the root Toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.Toolbar) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            setVm((com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.evvato.sla.onlineOtp.viewModel.GenerateOnlineOTPViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on vm, so finishing a pass is just clearing the flag.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
