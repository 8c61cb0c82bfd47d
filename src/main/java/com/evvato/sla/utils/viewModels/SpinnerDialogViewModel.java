package com.evvato.sla.utils.viewModels;

import android.databinding.ObservableField;

import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.interfaces.DialogObject;
import com.evvato.sla.interfaces.ItemSelectionListener;
import com.evvato.sla.interfaces.ViewModel;
import com.evvato.sla.utils.adapters.DialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewmodel for spinner dialog.
 */
public class SpinnerDialogViewModel {
    private List<ViewModel> mViewModelList = new ArrayList<>();
    public ObservableField<DialogAdapter> dialogAdapter = new ObservableField<>();

    /**
     * This class where the initial view is set for dialog.
     *
     * @param baseActivity  activity class for reference.
     * @param dataList      data list for view.
     * @param callBack      callback
     * @param currentObject currently selected item
     */
    public SpinnerDialogViewModel(BaseActivity baseActivity, List<DialogObject> dataList, ItemSelectionListener callBack, DialogObject currentObject, String destinationLanguage) {
        // One row view model per item, kept in list order, so row positions match dataList
        // positions.
        for (DialogObject item : dataList) {
            mViewModelList.add(new RowSingleSpinnerDialogViewModel(baseActivity, item, callBack, currentObject, destinationLanguage));
        }
        // With an empty dataList no adapter is created and dialogAdapter stays null, so binding
        // code must allow a null adapter.
        if (mViewModelList.size() > 0) {
            dialogAdapter.set(new DialogAdapter(mViewModelList));
            // Notify right after setting so the adapter draws the rows it was built with.
            dialogAdapter.get().notifyDataSetChanged();
        }
    }
}
