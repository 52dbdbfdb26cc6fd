/*
 * Shows a feedback form. initView sets the title and the back button. A tap on the submit button
 * reaches onViewClick through the binding class, which shows a success toast anchored on the text
 * field and then empties the field.
 */
package com.ex.excel.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    /**
     * The annotation names no ids. The binding class attaches this handler only to btnSubmit, so
     * the single case covers every call.
     */
    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {

                showSuccessToast(etContent, "提交成功");
                etContent.setText("");
            }
            break;
        }
    }

    @Override
    protected void initView() {

        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));
    }


    private void onBackClick(View v) {
        finish();
    }
}
