/*
 * Binds the template detail screen's views into the activity's fields: the description text, the
 * zoomable image, the top bar and the download button. Clicks on the download button go to the
 * activity's onViewClick through a debouncing listener. Each lookup is a required lookup, so a
 * layout without one of these ids fails while binding.
 */
package com.ex.excel.activty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MubanDetailActivity_ViewBinding implements Unbinder {

    public MubanDetailActivity_ViewBinding(final MubanDetailActivity target, View source) {

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onViewClick'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    /**
     * Leaves the fields and the click listener in place, because unbinding clears nothing.
     */
    @Override
    public void unbind() {
    }
}
