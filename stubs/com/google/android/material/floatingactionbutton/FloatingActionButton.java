// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (not served): an ImageButton showing its android:src on a raised round background in the theme's accent color.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasBackground = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.background});
            hasBackground = a.hasValue(0);
            a.recycle();
        }
        if (!hasBackground) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(themeColor(context, android.R.attr.colorAccent, 0xFF6200EE));
            setBackground(circle);
            setScaleType(ScaleType.CENTER);
            setElevation(6 * context.getResources().getDisplayMetrics().density);
        }
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue tv = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, tv, true)) return fallback;
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) return tv.data;
        if (tv.resourceId != 0) return context.getColor(tv.resourceId);
        return fallback;
    }
}
