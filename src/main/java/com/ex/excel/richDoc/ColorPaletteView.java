/*
 * Builds one round swatch per colour into the inflated container. A tap redraws every swatch's
 * ring through setSelectedColor, then passes that swatch's "#RRGGBB" string to the listener, if
 * one is set. No swatch is marked at first.
 */
package com.ex.excel.richDoc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ex.excel.R;

/**
 * A row of colour swatches. Tapping one marks it and reports its colour ("#RRGGBB") to the
 * listener.
 */
public class ColorPaletteView extends FrameLayout {
    /**
     * Each string is kept as its swatch's tag and parsed again by Color.parseColor on every
     * redraw, so each must stay a valid colour string.
     */
    private static final String[] COLORS = {"#000000", "#FFFFFF", "#E53935", "#FB8C00", "#FDD835",
            "#43A047", "#00ACC1", "#1E88E5", "#8E24AA", "#6D4C41", "#9E9E9E"};

    LinearLayout llColorContainer;

    private OnColorChangeListener listener;

    public interface OnColorChangeListener {
        void onColorChange(String color);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_color_palette, this, true);
        ButterKnife.bind(this);
        // 28dp in pixels, with a margin of a quarter of that: at density 2.0 the size is 56 px and
        // the margin 14 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int margin = size / 4;
        for (String color : COLORS) {
            View swatch = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setTag(color);
            // The lambda captures this loop's colour. Marking happens before the listener call, so
            // the ring has moved when the listener runs.
            swatch.setOnClickListener(v -> {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorChange(color);
                }
            });
            llColorContainer.addView(swatch, lp);
        }
        // null equals no tag, so every swatch gets the thin grey ring and its fill for the first
        // time here.
        setSelectedColor(null);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The selected swatch gets a thick dark ring, the others a thin grey one. */
    private void setSelectedColor(String color) {
        for (int i = 0; i < llColorContainer.getChildCount(); i++) {
            View swatch = llColorContainer.getChildAt(i);
            // A new drawable per swatch on each call. The stroke widths 6 and 2 are raw pixels,
            // not dp.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.parseColor((String) swatch.getTag()));
            // Tag is called first, so a null colour gives false rather than an exception.
            boolean selected = swatch.getTag().equals(color);
            drawable.setStroke(selected ? 6 : 2, selected ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
            swatch.setBackground(drawable);
        }
    }
}
