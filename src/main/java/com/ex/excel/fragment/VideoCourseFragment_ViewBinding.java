package com.ex.excel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class VideoCourseFragment_ViewBinding implements Unbinder {
    /**
     * Only the list field is bound here; initView finds the header icons by hand.
     */
    public VideoCourseFragment_ViewBinding(VideoCourseFragment videoCourseFragment, View view) {
        videoCourseFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    /**
     * Empty, so after unbinding the fragment still holds its list field.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
