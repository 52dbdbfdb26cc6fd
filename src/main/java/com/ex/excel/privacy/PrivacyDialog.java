/*
 * Shows the privacy dialog until the user agrees once. Agreement is stored as "agreed" in the
 * "privacy" preferences and makes later calls return at once. Refusing closes the app. The two
 * bracketed titles in the text are links that open PrivacyActivity with code 1 or 0.
 */
package com.ex.excel.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ex.excel.R;
import com.ex.excel.activty.PrivacyActivity;

/**
 * 首次启动的隐私政策弹窗：同意后记下标记，不再弹出；不同意则关闭应用。
 */
public class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public static void showIfFirstLaunch(final Activity activity) {
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable, so back or a tap outside cannot close it; only the two buttons can.
        dialog.setCancelable(false);

        // PrivacyActivity: 1 用户协议，0 隐私政策
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name) + "！请您仔细阅读");
        appendLink(text, "《用户协议》", activity, 1);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("，点击“同意”即表示您已阅读并同意上述条款。");
        TextView content = dialog.findViewById(R.id.tvPrivacyContent);
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans would draw but ignore taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // apply() writes the flag in the background; it is the only place the flag becomes
            // true.
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnDisagree).setOnClickListener(v -> {
            dialog.dismiss();
            // finishAffinity finishes this activity and the ones below it in the same task.
            activity.finishAffinity();
        });
        dialog.show();
    }

    private static void appendLink(SpannableStringBuilder text, String label, final Activity activity, final int code) {
        // The start is taken before the append, so the span covers just the label. If the text
        // already holds 10 chars, "《用户协议》" spans 10 to 16.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, code);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
