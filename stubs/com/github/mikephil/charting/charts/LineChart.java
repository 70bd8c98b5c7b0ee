// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served): draws line data sets against an x axis and left/right y axes, with grid, the left axis's limit lines, a drawable fill, points and value labels; lines are straight segments.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private float mVisibleXRangeMax = Float.NaN;
    private float mVisibleYRangeMaxLeft = Float.NaN;
    private float mViewXStart = Float.NaN;

    // Visible windows and label values from the last computeLayout().
    private float mLowX, mHighX;
    private final float[] mLowY = new float[2];
    private final float[] mHighY = new float[2];
    private List<Float> mXLabels = new ArrayList<>();
    private final List<List<Float>> mYLabels = new ArrayList<>();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    // Dragging and zooming are not part of the stand-in: these are accepted and ignored.

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    /** At most this much of the x range is shown at once; moveViewToX picks which part. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
        invalidate();
    }

    /** At most this much of the y range is shown, from the axis minimum (the left axis: the one the app limits). */
    public void setVisibleYRangeMaximum(float range, YAxis.AxisDependency dependency) {
        mVisibleYRangeMaxLeft = range;
        invalidate();
    }

    /** Scrolls so the shown x range starts at x (kept within the axis range). */
    public void moveViewToX(float x) {
        mViewXStart = x;
        invalidate();
    }

    // ---- layout ----

    private int axisIndex(YAxis axis) {
        return axis == mAxisRight ? 1 : 0;
    }

    @Override
    protected void computeLayout() {
        super.computeLayout();
        LineData data = mData;
        data.notifyDataChanged();
        mXAxis.calculate(data.getXMin(), data.getXMax());
        mAxisLeft.calculate(data.getYMin(), data.getYMax());
        // Both y axes get their range from all the data. In MPAndroidChart each axis is sized only
        // from the data sets that depend on it. In the same way, pixelPoints plots every set
        // against the left axis, whatever the set's AxisDependency.
        mAxisRight.calculate(data.getYMin(), data.getYMax());

        mLowX = mXAxis.getAxisMinimum();
        mHighX = mXAxis.getAxisMaximum();
        float range = mHighX - mLowX;
        if (!Float.isNaN(mVisibleXRangeMax) && mVisibleXRangeMax > 0 && mVisibleXRangeMax < range) {
            float start = Float.isNaN(mViewXStart) ? mLowX : mViewXStart;
            start = Math.max(mLowX, Math.min(start, mHighX - mVisibleXRangeMax));
            mLowX = start;
            mHighX = start + mVisibleXRangeMax;
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        float[] maxRanges = {mVisibleYRangeMaxLeft, Float.NaN};
        mYLabels.clear();
        for (int i = 0; i < 2; i++) {
            mLowY[i] = axes[i].getAxisMinimum();
            mHighY[i] = axes[i].getAxisMaximum();
            if (!Float.isNaN(maxRanges[i]) && maxRanges[i] > 0 && maxRanges[i] < mHighY[i] - mLowY[i]) {
                mHighY[i] = mLowY[i] + maxRanges[i];
            }
            mYLabels.add(axes[i].computeLabelValues(mLowY[i], mHighY[i]));
        }
        mXLabels = mXAxis.computeLabelValues(mLowX, mHighX);

        // Room for the y labels at the sides.
        for (int i = 0; i < 2; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled()) continue;
            setAxisPaint(axis);
            float widest = 0f;
            for (float v : mYLabels.get(i)) widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(v)));
            float room = widest + 2 * dp(axis.getXOffset());
            if (i == 0) mContent.left += room;
            else mContent.right -= room;
        }
        // Half a line of room so the top and bottom y labels are not cut.
        setAxisPaint(mAxisLeft);
        float half = (mTextPaint.descent() - mTextPaint.ascent()) / 2f;
        mContent.top += half;
        mContent.bottom -= half;
        // Room for the x labels, below the plot.
        setAxisPaint(mXAxis);
        float tallest = 0f;
        for (float v : mXLabels) tallest = Math.max(tallest, labelBox(mXAxis.getFormattedLabel(v))[1]);
        // X labels always go below the plot here, while MPAndroidChart places them by
        // XAxis.setPosition, which puts them at the top by default.
        mContent.bottom -= tallest + dp(mXAxis.getYOffset());
        if (mContent.right < mContent.left) mContent.right = mContent.left;
        if (mContent.bottom < mContent.top) mContent.bottom = mContent.top;
    }

    private void setAxisPaint(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    /** Width and height of a (possibly multi-line) label after the x axis rotation. */
    private float[] labelBox(String label) {
        String[] lines = label.split("\n", -1);
        float w = 0f;
        for (String line : lines) w = Math.max(w, mTextPaint.measureText(line));
        float h = lines.length * (mTextPaint.descent() - mTextPaint.ascent());
        double a = Math.toRadians(mXAxis.getLabelRotationAngle());
        float cos = (float) Math.abs(Math.cos(a));
        float sin = (float) Math.abs(Math.sin(a));
        return new float[] {w * cos + h * sin, w * sin + h * cos};
    }

    /** Pixel x of an x value. */
    private float xToPixel(float x) {
        float range = mHighX - mLowX;
        if (range == 0f) return mContent.centerX();
        return mContent.left + (x - mLowX) / range * mContent.width();
    }

    /** Pixel y of a y value on the given axis (honours inversion). */
    private float yToPixel(float y, YAxis axis) {
        int i = axisIndex(axis);
        float range = mHighY[i] - mLowY[i];
        if (range == 0f) return mContent.centerY();
        float fraction = (y - mLowY[i]) / range;
        return axis.isInverted() ? mContent.top + fraction * mContent.height()
                : mContent.bottom - fraction * mContent.height();
    }

    private boolean xVisible(float x) {
        float eps = (mHighX - mLowX) * 1e-4f;
        return x >= mLowX - eps && x <= mHighX + eps;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        drawGrid(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent);
        List<LineDataSet> sets = mData.getDataSets();
        for (LineDataSet set : sets) drawDataSet(canvas, set);
        canvas.restoreToCount(save);
        for (LineDataSet set : sets) drawValues(canvas, set);
        drawLimitLines(canvas);
        drawAxisLabels(canvas);
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f) / 2f);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            for (float v : mXLabels) {
                float x = xToPixel(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        // The left axis grid is always drawn and the right one never is, whatever setDrawGridLines
        // says for either axis; MPAndroidChart honours that setting for each axis.
        mPaint.setColor(mAxisLeft.getGridColor());
        for (float v : mYLabels.get(0)) {
            float y = yToPixel(v, mAxisLeft);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setStrokeWidth(dp(1f));
        // Axis lines use a fixed gray here, while MPAndroidChart takes each axis's own line color
        // and width and lets an axis line be turned off.
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        if (mAxisRight.isEnabled()) canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
    }

    private List<float[]> pixelPoints(LineDataSet set) {
        List<float[]> points = new ArrayList<>();
        for (Entry e : set.getEntries()) {
            points.add(new float[] {xToPixel(e.getX()), yToPixel(e.getY(), mAxisLeft)});
        }
        return points;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntryCount() == 0) return;
        List<float[]> points = pixelPoints(set);
        Path path = new Path();
        path.moveTo(points.get(0)[0], points.get(0)[1]);
        for (int i = 1; i < points.size(); i++) path.lineTo(points.get(i)[0], points.get(i)[1]);

        Drawable drawable = set.getFillDrawable();
        // Only a fill drawable is drawn; where no drawable is set, MPAndroidChart fills with the
        // set's fill color, which this stub ignores.
        if (set.isDrawFilledEnabled() && drawable != null && points.size() > 1) {
            float baseY = yToPixel(mLowY[0], mAxisLeft);
            Path fill = new Path(path);
            fill.lineTo(points.get(points.size() - 1)[0], baseY);
            fill.lineTo(points.get(0)[0], baseY);
            fill.close();
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        float radius = dp(set.getCircleRadius());
        mPaint.setStyle(Paint.Style.FILL);
        for (float[] p : points) {
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p[0], p[1], radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(set.getCircleHoleColor());
                // The hole is half the circle radius here, where MPAndroidChart uses the set's own
                // circle hole radius.
                canvas.drawCircle(p[0], p[1], radius / 2f, mPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, LineDataSet set) {
        if (!set.isDrawValuesEnabled()) return;
        ValueFormatter formatter = set.getValueFormatter();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        float lift = dp(set.getCircleRadius()) + dp(4f);
        for (Entry e : set.getEntries()) {
            if (!xVisible(e.getX())) continue;
            canvas.drawText(formatter.getPointLabel(e), xToPixel(e.getX()), yToPixel(e.getY(), mAxisLeft) - lift, mTextPaint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            if (line.getLimit() < Math.min(mLowY[0], mHighY[0]) || line.getLimit() > Math.max(mLowY[0], mHighY[0])) continue;
            float y = yToPixel(line.getLimit(), mAxisLeft);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            mTextPaint.setTextSize(dp(line.getTextSize()));
            mTextPaint.setColor(line.getTextColor());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Above the line, or below it when there is no room above.
            float gap = dp(4f) + mPaint.getStrokeWidth() / 2f;
            float baseline = y - gap - mTextPaint.descent();
            if (baseline + mTextPaint.ascent() < mContent.top) baseline = y + gap - mTextPaint.ascent();
            canvas.drawText(line.getLabel(), mContent.right - dp(4f), baseline, mTextPaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled()) continue;
            setAxisPaint(axis);
            boolean left = axis == mAxisLeft;
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
            float center = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float v : mYLabels.get(axisIndex(axis))) {
                canvas.drawText(axis.getFormattedLabel(v), x, yToPixel(v, axis) + center, mTextPaint);
            }
        }
        setAxisPaint(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        for (float v : mXLabels) {
            String label = mXAxis.getFormattedLabel(v);
            if (label.isEmpty()) continue;
            float[] box = labelBox(label);
            drawXLabel(canvas, label, xToPixel(v), mContent.bottom + dp(mXAxis.getYOffset()) + box[1] / 2f, lineHeight);
        }
    }

    /** Draws the label's lines centred on (cx, cy), rotated by the x axis angle. */
    private void drawXLabel(Canvas canvas, String label, float cx, float cy, float lineHeight) {
        String[] lines = label.split("\n", -1);
        int save = canvas.save();
        canvas.rotate(mXAxis.getLabelRotationAngle(), cx, cy);
        float top = cy - lines.length * lineHeight / 2f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, top + i * lineHeight - mTextPaint.ascent(), mTextPaint);
        }
        canvas.restoreToCount(save);
    }

    // ---- legend ----

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }
}
