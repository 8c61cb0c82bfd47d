package android.viewbinding;

import android.view.View;

/**
 * Stand-in for com.android.databinding:viewbinding, which no registry here serves: the one type that
 * the data binding runtime's ViewDataBinding implements.
 */
public interface ViewBinding {
    View getRoot();
}
