package com.bralabex.photosel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid of com.bralabex.util.NoScrollGridView, under the name the photo-picking
 * screens and their layouts use.
 */
public class NoScrollGridView extends com.bralabex.util.NoScrollGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
