package com.bralabex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker of the values handed to setDisplayedValues (the sex and area-code pickers); the
 * wheel itself is NumberPicker's.
 */
public class MyNumberPick extends NumberPicker {

    public MyNumberPick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
