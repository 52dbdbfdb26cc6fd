/*
 * Starts the system share chooser for the stored uris under the given title, and lets the chosen
 * app read them.
 */
package com.ex.excel.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One share made by ShareBuilder. shareTo opens the system chooser with the uris as streams, and
 * lets the receiving app read them.
 */
public class Share {
    private final String title;
    private final int contentType;
    private final List<Uri> shareFileUris;

    Share(String title, int contentType, List<Uri> shareFileUris) {
        this.title = title;
        this.contentType = contentType;
        this.shareFileUris = shareFileUris;
    }

    public void shareTo(Activity activity) {
        Intent intent;
        // Two or more uris go as an ArrayList extra of SEND_MULTIPLE, exactly one as SEND; the
        // list needs at least one uri, since get(0) throws on an empty list.
        if (shareFileUris.size() > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(shareFileUris));
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUris.get(0));
        }
        intent.setType(contentType == 1 ? "image/*" : contentType == 2 ? "*/*" : "text/plain");
        // The read grant lets the receiving app open content uris it holds no permission for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
