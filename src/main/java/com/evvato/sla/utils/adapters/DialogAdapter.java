/*
 * Lists spinner dialog row view models, each shown with the single-row spinner layout.
 */
package com.evvato.sla.utils.adapters;

import com.evvato.sla.R;
import com.evvato.sla.adapter.DataBindingRecyclerViewAdapter;
import com.evvato.sla.interfaces.ViewModel;

import java.util.List;

/**
 * Rows of the spinner dialog.
 */
public class DialogAdapter extends DataBindingRecyclerViewAdapter {

    public DialogAdapter(List<ViewModel> viewModelList) {
        super(viewModelList, R.layout.row_single_spinner_dialog);
    }
}
