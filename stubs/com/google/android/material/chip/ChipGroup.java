// Stand-in for com.google.android.material.chip.ChipGroup (not served): lays its chips out left to right, wrapping onto new lines when a line is full.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Chips are spaced 8dp apart, lines 4dp apart. */
public class ChipGroup extends ViewGroup {
    private final int spacingHorizontal;
    private final int spacingVertical;

    /**
     * Spacing is fixed here and no XML attributes are read, unlike Material's ChipGroup, which
     * takes chipSpacingHorizontal and chipSpacingVertical from its attributes or style.
     */
    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacingHorizontal = Math.round(8 * density);
        spacingVertical = Math.round(4 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLine = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxLine) {
                y += lineHeight + spacingVertical;
                x = 0;
                lineHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + spacingHorizontal;
            lineHeight = Math.max(lineHeight, h);
        }
        int width = Math.max(usedWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(y + lineHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Chips always start from the left here, even in right-to-left layouts, which Material's
     * ChipGroup mirrors.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLine = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxLine) {
                y += lineHeight + spacingVertical;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + spacingHorizontal;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
