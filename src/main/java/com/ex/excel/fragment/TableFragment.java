/*
 * Offers two buttons. The add button calls showAd, and when onAdFinished runs it opens
 * RichEditorActivity. The mine button opens MyExcelActivity right away, with no ad.
 */
package com.ex.excel.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.ads.AdBaseFragment;
import com.ex.excel.activty.MyExcelActivity;
import com.ex.excel.richDoc.RichEditorActivity;

public class TableFragment extends AdBaseFragment {


    @OnClick({R.id.add, R.id.mine})
    public void onClick(View view) {
        // Only add and mine are bound, so the else branch always handles mine.
        if (view.getId() == R.id.add) {
            showAd(true, true);
        } else {
            startActivity(new Intent(getActivity(), MyExcelActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_table_ui;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onAdFinished() {
        startActivity(new Intent(getActivity(), RichEditorActivity.class));
    }

    @Override
    protected void onAdDialogFinished() {

    }
}
