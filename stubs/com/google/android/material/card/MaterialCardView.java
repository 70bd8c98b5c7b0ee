// Stand-in for com.google.android.material.card.MaterialCardView (not served): a FrameLayout on a raised rounded background.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/** The card is drawn in the theme's window background color, with 12dp corners. */
public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedValue color = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, color, true);
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(12 * density);
        card.setColor(color.data);
        setBackground(card);
        setElevation(2 * density);
        setClipToOutline(true);
    }
}
