/*
 * Wraps the steps the document tests repeat: clicks followed by a short looper run, reading and
 * typing text, and storing a document as a database row that points at an HTML file. Views in list
 * rows and dialogs are found by searching the view tree depth first, by type or by exact text.
 */
package com.ex.excel.docs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.excel.entity.DocumentEntityVo;
import com.ex.excel.util2.FileUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Test helpers for the document screens. */
final class Docs {
    private Docs() {
    }

    /** Runs the main looper a little: fragment commits, layout frames, the click debounce. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(View v) {
        v.performClick();
        // Running the looper after each click lets posted work and the debounce reset finish
        // before the next step.
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A document stored the way the editor stores one. */
    static DocumentEntityVo store(String title, String html) {
        DocumentEntityVo d = new DocumentEntityVo();
        // nanoTime gives each stored document a distinct id, and the id also names its HTML file.
        d.setDbId(System.nanoTime());
        d.setTitle(title);
        d.setTime("2026-12-16 10:00");
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), d.getDbId() + ".html");
        FileUtils.writeFileText(html, f.getPath());
        // The row keeps only the file's path, and the HTML lives in the file.
        d.setContent(f.getPath());
        // save writes the row to the LitePal database that the list screen reads.
        d.save();
        return d;
    }

    /** The view with this id in the list's row at position. */
    static View row(Activity a, int position, int id) {
        RecyclerView list = a.findViewById(com.ex.excel.R.id.list);
        // Running the looper first lets the list lay out its rows; an unbound row would give a
        // null holder here.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The view of the latest dialog showing exactly this text. */
    static View dialogView(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        return find(d.getWindow().getDecorView(), label);
    }

    static <T extends View> T find(View v, Class<T> type) {
        // The search runs depth first with children in order, so the first match in that order
        // wins; null means no match.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View find(View v, String label) {
        // contentEquals compares the text whatever CharSequence it is held in, and the whole text
        // must match, not a part.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }
}
