// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart, not served): entries of one line plus how the line, points and fill look.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /** Kept, not drawn differently: the stand-in joins points with straight segments. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private int mCircleColor = Color.rgb(66, 133, 244);
    private boolean mDrawCircleHole = true;
    private int mCircleHoleColor = Color.WHITE;
    private int mFillColor = Color.rgb(66, 133, 244);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private boolean mDrawFilled = false;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }

    /** Line width in dp. */
    public float getLineWidth() { return mLineWidth; }
    /**
     * The width is stored as given, unlike MPAndroidChart, which limits it to 0..10 dp and
     * converts it to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }

    /** Point radius in dp. */
    public float getCircleRadius() { return mCircleRadius; }
    /**
     * Any radius is stored here, unlike MPAndroidChart, which ignores a radius below 1 dp.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public int getCircleColor() { return mCircleColor; }
    public void setCircleColor(int color) { mCircleColor = color; }

    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public int getCircleHoleColor() { return mCircleHoleColor; }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }

    /** Fill color and alpha are kept; the stand-in fills only with a fill drawable. */
    public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; }

    /** Alpha (0..255) used with the fill color. */
    public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }

    /** When set, the area under the line is painted with this drawable. */
    public Drawable getFillDrawable() { return mFillDrawable; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }

    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }

    /** Kept, not drawn: the stand-in highlights nothing. */
    public void setDrawVerticalHighlightIndicator(boolean enabled) { }

    public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
}
