/*
 * Exposes the text a loading dialog shows as an observable title for data binding, set once by the
 * constructor.
 */
package com.evvato.sla.utils.viewModels;

import android.databinding.ObservableField;

import com.evvato.sla.comman.BaseActivity;

public class LoadingDialogViewModel{
    private BaseActivity mBaseActivity;
    public ObservableField<String> title = new ObservableField<>();
    public LoadingDialogViewModel(BaseActivity baseActivity, String title) {
        this.title.set(title);
    }


}
