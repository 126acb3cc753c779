/*
 * TextView subclass adding no behaviour; it has only the layout-inflation constructor.
 */
package com.talratro.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
