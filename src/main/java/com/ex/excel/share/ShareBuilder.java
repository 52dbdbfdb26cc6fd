package com.ex.excel.share;

import android.net.Uri;

import java.util.List;

/**
 * Collects what to share: the chooser's title, the content type (0 text, 1 image, 2 file) and the
 * file uris. build() gives the Share that starts the system share sheet.
 */
public class ShareBuilder {
    private String title;
    private int contentType;
    private List<Uri> shareFileUris;

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public ShareBuilder setShareFileUris(List<Uri> shareFileUris) {
        this.shareFileUris = shareFileUris;
        return this;
    }

    public Share build() {
        return new Share(title, contentType, shareFileUris);
    }
}
