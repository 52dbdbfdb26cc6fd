/*
 * Binds the template list screen's RecyclerView and top bar into the activity's fields by id. Both
 * are required lookups, and unbind clears neither of them.
 */
package com.ex.excel.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MubanListActivity_ViewBinding implements Unbinder {

    public MubanListActivity_ViewBinding(MubanListActivity target, View source) {

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
