/*
 * Holds a dialog's title, subtitle and button text as observable fields for a data-bound layout.
 * It forwards clicks on the dialog's button and dismiss views to listeners given at construction.
 * The subtitle is parsed from HTML into styled text, so markup shows as formatting rather than as
 * literal tags.
 */
package com.evvato.sla.utils.viewModels;

import android.databinding.ObservableField;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.evvato.sla.comman.BaseActivity;

public class DialogViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Spanned> subTitle = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<Boolean> isCancelVisible = new ObservableField<>();

    private BaseActivity mBaseActivity;
    private View.OnClickListener mButtonClickListener;
    private View.OnClickListener mDismissCLickListener;

    public DialogViewModel(BaseActivity baseActivity, String title, String subTitle, String buttonText, View.OnClickListener buttonClickListener) {
        mBaseActivity = baseActivity;
        this.title.set(title);
        // The bound view receives a Spanned with styles applied, so "<b>Note</b>" displays as a
        // bold "Note".
        this.subTitle.set(Html.fromHtml(subTitle));
        this.buttonText.set(buttonText);
        this.mButtonClickListener = buttonClickListener;
    }

    public DialogViewModel(BaseActivity baseActivity, String title, String subTitle,
                           String buttonText, View.OnClickListener buttonClickListener, View.OnClickListener dismissListener) {
        mBaseActivity = baseActivity;
        this.title.set(title);
        this.subTitle.set(Html.fromHtml(subTitle));
        this.buttonText.set(buttonText);
        this.mDismissCLickListener = dismissListener;
        this.mButtonClickListener = buttonClickListener;
    }

    public void onButtonClick(View v) {
        mButtonClickListener.onClick(v);
    }

    public void onDismissClick(View v) {
        // Only the six-argument constructor sets the dismiss listener, so this handler needs a
        // model built that way.
        mDismissCLickListener.onClick(v);
    }
}
