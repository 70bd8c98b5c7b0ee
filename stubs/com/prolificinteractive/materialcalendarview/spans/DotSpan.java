// Stand-in for com.prolificinteractive.materialcalendarview.spans.DotSpan (material-calendarview, not served): draws a filled dot centred under the text.
package com.prolificinteractive.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class DotSpan implements LineBackgroundSpan {
    private final float mRadius;
    private final int mColor;

    public DotSpan(float radius, int color) {
        mRadius = radius;
        mColor = color;
    }

    public int getColor() { return mColor; }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
            int bottom, CharSequence text, int start, int end, int lineNumber) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        // Color 0 is set as given, drawing a transparent dot, unlike material-calendarview, whose
        // DotSpan keeps the paint's color for 0.
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((left + right) / 2f, bottom + mRadius, mRadius, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
