/*
 * Feeds a RecyclerView from a list of view models, inflating every row from one layout and binding
 * each row's view model to that layout's vm variable. RecyclerView gets holders from
 * onCreateViewHolder, then calls onBindViewHolder for positions below getItemCount. The holder
 * keeps its binding, so a recycled row is rebound rather than inflated again.
 */
package com.evvato.sla.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evvato.sla.BR;
import com.evvato.sla.interfaces.ViewModel;

import java.util.List;

/**
 * RecyclerView adapter whose rows are one bound layout each, with the row's view model as vm.
 */
public class DataBindingRecyclerViewAdapter extends RecyclerView.Adapter<DataBindingRecyclerViewAdapter.BindingHolder> {

    private final List<ViewModel> mViewModelList;
    private final int mLayoutId;

    public DataBindingRecyclerViewAdapter(List<ViewModel> viewModelList, int layoutId) {
        mViewModelList = viewModelList;
        mLayoutId = layoutId;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only so the row's layout params are made for it.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.mBinding.setVariable(BR.vm, mViewModelList.get(position));
        // Applies the new vm now instead of on the next frame, so a recycled row is laid out with
        // this item's values and not the previous item's.
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mViewModelList.size();
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding mBinding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
