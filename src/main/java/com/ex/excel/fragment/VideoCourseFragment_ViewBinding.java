package com.ex.excel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class VideoCourseFragment_ViewBinding implements Unbinder {
    private VideoCourseFragment target;

    /**
     * Only the list field is bound here; initView finds the header icons by hand.
     */
    public VideoCourseFragment_ViewBinding(VideoCourseFragment videoCourseFragment, View view) {
        target = videoCourseFragment;
        videoCourseFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    /**
     * Clears the list field, so the fragment lets go of its destroyed view.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        target.list = null;
    }
}
