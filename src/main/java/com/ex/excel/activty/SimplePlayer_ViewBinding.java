/*
 * Binds the top bar and video player views of a SimplePlayer layout into the matching fields of
 * the target when constructed.
 */
package com.ex.excel.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {

    /**
     * Each lookup fails if source lacks the id or the view has another class, so the layout must
     * hold both views.
     */
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    }

    @Override public void unbind() {}
}
