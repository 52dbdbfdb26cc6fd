/*
 * Stand-in for OnNumberPickedListener of AndroidPicker (com.github.gzuliyujiang:wheelpicker),
 * which no registry here serves: what NumberPicker reports when its ok button is pressed.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
