/*
 * Stand-in for QMUIActivity of the QMUI arch module (com.qmuiteam:arch), which no registry here
 * serves. Only the members this app calls: the back key goes through doOnBackPressed.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** What the back key does; subclasses override it and call super to leave the screen. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
