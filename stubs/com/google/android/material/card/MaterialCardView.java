// Stand-in for com.google.android.material.card.MaterialCardView (not served): a FrameLayout on a raised rounded background.
package com.google.android.material.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/** Without an android:background the card is drawn in the theme's window background color, with 12dp corners. */
public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasBackground = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.background});
            hasBackground = a.hasValue(0);
            a.recycle();
        }
        if (!hasBackground) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable card = new GradientDrawable();
            card.setCornerRadius(12 * density);
            card.setColor(themeColor(context, android.R.attr.colorBackground, 0xFFFFFFFF));
            setBackground(card);
            setElevation(2 * density);
            setClipToOutline(true);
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
