package com.ex.excel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class MubanFragment_ViewBinding implements Unbinder {
    /**
     * Binds the container that initView fills with one section per category.
     */
    public MubanFragment_ViewBinding(MubanFragment target, View source) {
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
