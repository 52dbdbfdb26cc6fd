/*
 * Binds the document list screen's top bar and RecyclerView into the activity's fields by id. Both
 * are required lookups, and unbind leaves them set.
 */
package com.ex.excel.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MyExcelActivity_ViewBinding implements Unbinder {

    public MyExcelActivity_ViewBinding(MyExcelActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
