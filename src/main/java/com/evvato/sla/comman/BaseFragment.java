/*
 * Fragment base class that hides the soft keyboard when a subclass fragment builds its view and
 * again each time it resumes. This dismisses any keyboard left open by the previous screen.
 */
package com.evvato.sla.comman;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvato.sla.utils.AppUtils;

public class BaseFragment extends Fragment {
    private final static String TAG = "BaseFragment";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the super call. A subclass that overrides onCreateView keeps this behavior
        // only if it calls super.
        AppUtils.Companion.hideKeyboardImplicitly(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * Hides the soft keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.Companion.hideKeyboardImplicitly(getActivity());
    }
}
