/*
 * A plain TextView subclass, creatable only through the attribute-set constructor used by
 * inflation.
 */
package com.talratro.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
