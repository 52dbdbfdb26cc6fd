/*
 * Base for fragments: onCreateView inflates getLayoutId with no parent, binds ButterKnife to the
 * fragment and the new view, then runs initData and initView before returning the view. One
 * loading dialog is held, replaced on each show and cancelled in onDestroy.
 */
package com.ex.excel.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog loadingDialog;
    private QMUITipDialog toastDialog;

    @Override
    protected View onCreateView() {
        // Inflated without a parent, so the root element's layout_ attributes are not applied
        // here.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);

        initData();
        initView();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView();

    // 加载对话框
    public void showLoadingDialog(String msg) {
        // Dismisses the previous loading dialog first so two never stack on screen.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    // 关闭加载对话框
    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != toastDialog) {
            toastDialog.cancel();
            toastDialog = null;
        }
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
