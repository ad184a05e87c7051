package com.dralevo.mveditvideo.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view type the video maker layouts use for their labels.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
