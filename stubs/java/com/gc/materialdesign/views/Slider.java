/*
 * Stand-in for the MaterialDesign library's Slider, which no registry serves: the app only
 * implements its value listener, so that interface is all this holds.
 */
package com.gc.materialdesign.views;

public class Slider {

    /** Told of a slider's new value. */
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
