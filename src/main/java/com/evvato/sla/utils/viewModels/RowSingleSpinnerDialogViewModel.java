package com.evvato.sla.utils.viewModels;

import android.databinding.ObservableField;
import android.view.View;

import com.evvato.sla.R;
import com.evvato.sla.comman.BaseActivity;
import com.evvato.sla.interfaces.DialogObject;
import com.evvato.sla.interfaces.ItemSelectionListener;
import com.evvato.sla.interfaces.ViewModel;

/**
 * item view model for spinner dialog
 */
public class RowSingleSpinnerDialogViewModel implements ViewModel {
    public final ObservableField<String> rowItem = new ObservableField<>();
    private ItemSelectionListener mItemSelectionListener;
    private DialogObject mCurrentObject;
    public final ObservableField<Integer> txtColor = new ObservableField<>();
    public final ObservableField<Integer> highlightColor = new ObservableField<>();

    /**
     * initializing the listener, the colors and the item of this row
     *
     * @param baseActivity  baseactivity class for reference
     * @param item          current object
     * @param callBack      Listener for callback
     * @param currentObject item selected currently
     */
    public RowSingleSpinnerDialogViewModel(BaseActivity baseActivity, DialogObject item, ItemSelectionListener callBack, DialogObject currentObject, String destinationLanguage) {
        // Text and highlight colors are fixed resource values, set the same way for every row.
        mItemSelectionListener = callBack;
        txtColor.set(baseActivity.getResources().getColor(R.color.black));
        highlightColor.set(baseActivity.getResources().getColor(R.color.white));
        // This row's own item is what the listener receives on click, and its text in the list's
        // language is the row's text.
        mCurrentObject = item;
        rowItem.set(item.getDisplayName(destinationLanguage));
    }

    /**
     * method to handle click on item
     *
     * @param view view which is clicked
     */
    public void OnItemClicked(View view) {
        // The listener gets the item this row was built for, so each row reports its own entry.
        mItemSelectionListener.onItemSelected(mCurrentObject);
    }

    @Override
    public void close() {

    }
}
