/*
 * Stand-in for NumberPicker of AndroidPicker (com.github.gzuliyujiang:wheelpicker), which no
 * registry here serves. Only the members this app calls: a dialog with cancel, title and ok above
 * an android.widget.NumberPicker over a range of numbers; ok reports the picked one.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;

/**
 * Unlike AndroidPicker, whose NumberPicker is a modal dialog over the library's own WheelView,
 * this stub is a plain android.app.Dialog over android.widget.NumberPicker, with a text bar of
 * cancel, title and ok above it, and none of the library's wheel styling.
 */
public class NumberPicker extends Dialog {
    private final TextView titleView;
    private final android.widget.NumberPicker wheel;
    private OnNumberPickedListener onNumberPickedListener;
    private int min;
    private int step = 1;

    public NumberPicker(Activity activity) {
        super(activity);
        wheel = new android.widget.NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView cancelView = button(activity, "取消");
        cancelView.setOnClickListener(v -> dismiss());
        TextView okView = button(activity, "确定");
        okView.setOnClickListener(v -> {
            dismiss();
            if (onNumberPickedListener != null) {
                int position = wheel.getValue();
                onNumberPickedListener.onNumberPicked(position, min + position * step);
            }
        });
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(okView);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheel);
        setContentView(root);
    }

    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        onNumberPickedListener = listener;
    }

    /** The numbers min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        this.min = min;
        this.step = step;
        String[] labels = new String[(max - min) / step + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(min + i * step);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    /** Selects the given number of the range. */
    public void setDefaultValue(Object value) {
        wheel.setValue((((Number) value).intValue() - min) / step);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
