// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served): draws one pie data set as slices from the rotation angle, with an optional hole, value labels through the formatter, entry labels and a pulled-out highlighted slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;

    private float mCenterX, mCenterY, mRadius;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHoleColor() { return mHoleColor; }
    public void setHoleColor(int color) { mHoleColor = color; invalidate(); }

    /** Hole radius in percent of the pie radius (0 draws a full pie). */
    public float getHoleRadius() { return mHoleRadius; }
    public void setHoleRadius(float percent) { mHoleRadius = percent; invalidate(); }

    /** Radius, in percent, of the half transparent ring drawn around the hole in the hole color. */
    public float getTransparentCircleRadius() { return mTransparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; invalidate(); }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationAngle(float angle) { mRotationAngle = angle; invalidate(); }

    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; invalidate(); }

    public int getEntryLabelColor() { return mEntryLabelColor; }
    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }

    /** Sweep of each slice, in degrees, in entry order (all zero when the values sum to zero). */
    public float[] getDrawAngles() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return new float[0];
        float[] angles = new float[set.getEntryCount()];
        float sum = set.getValueSum();
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum > 0f ? Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f : 0f;
        }
        return angles;
    }

    @Override
    protected float entryX(Entry e, int dataSetIndex) {
        PieDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        return set == null ? 0f : set.getEntries().indexOf(e);
    }

    @Override
    protected void computeLayout() {
        super.computeLayout();
        float pad = dp(8f);
        mCenterX = mContent.centerX();
        mCenterY = mContent.centerY();
        mRadius = Math.max(0f, Math.min(mContent.width(), mContent.height()) / 2f - pad);
        mOval.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
    }

    private float sliceStart(float[] angles, int index) {
        float a = mRotationAngle;
        for (int i = 0; i < index; i++) a += angles[i];
        return a;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || mRadius <= 0f) return;
        float[] angles = getDrawAngles();
        int highlighted = mHighlight == null ? -1 : Math.round(mHighlight.getX());
        float shift = dp(8f);

        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] <= 0f) continue;
            float start = sliceStart(angles, i);
            mPaint.setColor(set.getColor(i));
            if (i == highlighted) {
                double mid = Math.toRadians(start + angles[i] / 2f);
                RectF oval = new RectF(mOval);
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                canvas.drawArc(oval, start, angles[i], true, mPaint);
            } else {
                canvas.drawArc(mOval, start, angles[i], true, mPaint);
            }
        }

        float hole = mRadius * mHoleRadius / 100f;
        float ring = mRadius * mTransparentCircleRadius / 100f;
        if (ring > hole && Color.alpha(mHoleColor) > 0) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(Color.alpha(mHoleColor) * 100 / 255);
            canvas.drawCircle(mCenterX, mCenterY, ring, mPaint);
            mPaint.setAlpha(255);
        }
        if (hole > 0f) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
        }

        drawSliceTexts(canvas, set, angles, hole);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float[] angles, float hole) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !mDrawEntryLabels) return;
        ValueFormatter formatter = set.getValueFormatter();
        float labelRadius = hole > 0f ? (hole + mRadius) / 2f : mRadius * 0.6f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] <= 0f) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(sliceStart(angles, i) + angles[i] / 2f);
            float x = mCenterX + (float) Math.cos(mid) * labelRadius;
            float y = mCenterY + (float) Math.sin(mid) * labelRadius;
            if (values) {
                String text = formatter.getFormattedValue(e.getValue());
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(text == null ? "" : text, x, y, mTextPaint);
                y += mTextPaint.descent() - mTextPaint.ascent();
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setTextSize(dp(10f));
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
            }
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return null;
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        if (dx * dx + dy * dy > mRadius * mRadius) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float[] angles = getDrawAngles();
        float acc = 0f;
        for (int i = 0; i < angles.length; i++) {
            acc += angles[i];
            if (angles[i] > 0f && rel < acc) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        float[] angles = getDrawAngles();
        int i = Math.round(h.getX());
        if (i < 0 || i >= angles.length) return null;
        double mid = Math.toRadians(sliceStart(angles, i) + angles[i] / 2f);
        float r = mRadius * 0.75f;
        float[] pos = {mCenterX + (float) Math.cos(mid) * r, mCenterY + (float) Math.sin(mid) * r};
        h.setDraw(pos[0], pos[1]);
        return pos;
    }
}
