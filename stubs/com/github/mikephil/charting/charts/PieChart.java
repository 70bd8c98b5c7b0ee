// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served): draws one pie data set as full slices from the rotation angle, with value labels through the formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private float mRotationAngle = 270f;

    private float mCenterX, mCenterY, mRadius;
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The stand-in draws a full pie without entry labels (what the app asks for): these are accepted and ignored.

    public void setHoleColor(int color) { }

    /**
     * The hole radius is ignored here and the slices always reach the center, whereas the
     * library's PieChart draws a center hole by default and sizes it from this percentage of the
     * radius.
     */
    public void setHoleRadius(float percent) { }

    public void setTransparentCircleRadius(float percent) { }

    public void setDrawEntryLabels(boolean enabled) { }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) { mRotationAngle = angle; invalidate(); }

    /** Sweep of each slice, in degrees, in entry order (all zero when the values sum to zero). */
    public float[] getDrawAngles() {
        PieDataSet set = mData.getDataSet();
        float[] angles = new float[set.getEntryCount()];
        float sum = set.getValueSum();
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum > 0f ? Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f : 0f;
        }
        return angles;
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
        if (mRadius <= 0f) return;
        float[] angles = getDrawAngles();

        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] <= 0f) continue;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, sliceStart(angles, i), angles[i], true, mPaint);
        }

        drawValues(canvas, set, angles);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float[] angles) {
        if (!set.isDrawValuesEnabled()) return;
        ValueFormatter formatter = set.getValueFormatter();
        float labelRadius = mRadius * 0.6f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] <= 0f) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(sliceStart(angles, i) + angles[i] / 2f);
            float x = mCenterX + (float) Math.cos(mid) * labelRadius;
            float y = mCenterY + (float) Math.sin(mid) * labelRadius;
            canvas.drawText(formatter.getFormattedValue(e.getValue()), x, y, mTextPaint);
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }
}
