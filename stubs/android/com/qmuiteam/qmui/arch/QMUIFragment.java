/*
 * Stand-in for QMUIFragment of the QMUI arch module (com.qmuiteam:arch), which no registry here
 * serves. Only the members this app calls: a subclass gives its view through onCreateView().
 */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    /** The fragment's content view, made by the subclass. */
    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }
}
