// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served): draws line data sets against an x axis and left/right y axes, with grid, limit lines, fills, points, value labels, highlight and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private float mVisibleXRangeMax = Float.NaN;
    private float mVisibleYRangeMaxLeft = Float.NaN;
    private float mVisibleYRangeMaxRight = Float.NaN;
    private float mViewXStart = Float.NaN;

    // Visible windows and label values from the last computeLayout().
    private float mLowX, mHighX;
    private final float[] mLowY = new float[2];
    private final float[] mHighY = new float[2];
    private List<Float> mXLabels = new ArrayList<>();
    private final List<List<Float>> mYLabels = new ArrayList<>();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public boolean isScaleEnabled() { return mScaleEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public boolean isPinchZoomEnabled() { return mPinchZoom; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    /** At most this much of the x range is shown at once; moveViewToX picks which part. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
        invalidate();
    }

    public float getVisibleXRangeMaximum() { return mVisibleXRangeMax; }

    /** At most this much of the axis's y range is shown, from its minimum. */
    public void setVisibleYRangeMaximum(float range, YAxis.AxisDependency dependency) {
        if (dependency == YAxis.AxisDependency.RIGHT) mVisibleYRangeMaxRight = range;
        else mVisibleYRangeMaxLeft = range;
        invalidate();
    }

    public float getVisibleYRangeMaximum(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mVisibleYRangeMaxRight : mVisibleYRangeMaxLeft;
    }

    /** Scrolls so the shown x range starts at x (kept within the axis range). */
    public void moveViewToX(float x) {
        mViewXStart = x;
        invalidate();
    }

    /** Lowest x value shown (after the last layout). */
    public float getLowestVisibleX() {
        computeLayout();
        return mLowX;
    }

    /** Highest x value shown (after the last layout). */
    public float getHighestVisibleX() {
        computeLayout();
        return mHighX;
    }

    // ---- layout ----

    private int axisIndex(YAxis axis) {
        return axis == mAxisRight ? 1 : 0;
    }

    @Override
    protected void computeLayout() {
        super.computeLayout();
        LineData data = mData;
        float xMin = 0f, xMax = 0f, yMin = 0f, yMax = 0f;
        if (data != null && data.getEntryCount() > 0) {
            data.notifyDataChanged();
            xMin = data.getXMin();
            xMax = data.getXMax();
            yMin = data.getYMin();
            yMax = data.getYMax();
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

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
        float[] maxRanges = {mVisibleYRangeMaxLeft, mVisibleYRangeMaxRight};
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
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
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
        // Room for the x labels.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setAxisPaint(mXAxis);
            float tallest = 0f;
            for (float v : mXLabels) tallest = Math.max(tallest, labelBox(mXAxis.getFormattedLabel(v))[1]);
            float room = tallest + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos != XAxis.XAxisPosition.TOP) mContent.bottom -= room;
            if (pos != XAxis.XAxisPosition.BOTTOM) mContent.top += room;
        }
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
    public float xToPixel(float x) {
        float range = mHighX - mLowX;
        if (range == 0f) return mContent.centerX();
        return mContent.left + (x - mLowX) / range * mContent.width();
    }

    /** Pixel y of a y value on the given axis (honours inversion). */
    public float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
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
        drawHighlightLine(canvas);
        canvas.restoreToCount(save);
        for (LineDataSet set : sets) drawValues(canvas, set);
        drawLimitLines(canvas);
        drawAxisLabels(canvas);
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f) / 2f);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            for (float v : mXLabels) {
                float x = xToPixel(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(gridAxis.getGridColor());
            for (float v : mYLabels.get(axisIndex(gridAxis))) {
                float y = yToPixel(v, gridAxis.getAxisDependency());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        mPaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            if (mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM) canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private Path linePath(List<float[]> points, LineDataSet.Mode mode) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = points.get(i);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
                continue;
            }
            float[] prev = points.get(i - 1);
            if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float dx = (p[0] - prev[0]) / 2f;
                path.cubicTo(prev[0] + dx, prev[1], p[0] - dx, p[1], p[0], p[1]);
            } else if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(p[0], prev[1]);
                path.lineTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        return path;
    }

    private List<float[]> pixelPoints(LineDataSet set) {
        List<float[]> points = new ArrayList<>();
        for (Entry e : set.getEntries()) {
            points.add(new float[] {xToPixel(e.getX()), yToPixel(e.getY(), YAxis.AxisDependency.LEFT)});
        }
        return points;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntryCount() == 0) return;
        List<float[]> points = pixelPoints(set);
        Path path = linePath(points, set.getMode());

        if (set.isDrawFilledEnabled() && points.size() > 1) {
            float baseY = yToPixel(mLowY[0], YAxis.AxisDependency.LEFT);
            Path fill = new Path(path);
            fill.lineTo(points.get(points.size() - 1)[0], baseY);
            fill.lineTo(points.get(0)[0], baseY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(Math.max(0, Math.min(255, set.getFillAlpha())));
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = dp(set.getCircleRadius());
            mPaint.setStyle(Paint.Style.FILL);
            for (float[] p : points) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p[0], p[1], radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(p[0], p[1], radius / 2f, mPaint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas, LineDataSet set) {
        if (!set.isDrawValuesEnabled()) return;
        ValueFormatter formatter = set.getValueFormatter();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(4f);
        for (Entry e : set.getEntries()) {
            if (!xVisible(e.getX())) continue;
            String text = formatter.getPointLabel(e);
            if (text == null || text.isEmpty()) continue;
            canvas.drawText(text, xToPixel(e.getX()), yToPixel(e.getY(), YAxis.AxisDependency.LEFT) - lift, mTextPaint);
        }
    }

    private void drawHighlightLine(Canvas canvas) {
        if (mHighlight == null) return;
        LineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = mData.getEntryForHighlight(mHighlight);
        if (set == null || e == null) return;
        float x = xToPixel(e.getX());
        float y = yToPixel(e.getY(), YAxis.AxisDependency.LEFT);
        mHighlight.setDraw(x, y);
        if (!set.isHighlightEnabled() || !set.isVerticalHighlightIndicatorEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    private void drawLimitLines(Canvas canvas) {
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled()) continue;
            int i = axisIndex(axis);
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled() || line.getLimit() < Math.min(mLowY[i], mHighY[i]) || line.getLimit() > Math.max(mLowY[i], mHighY[i])) continue;
                float y = yToPixel(line.getLimit(), axis.getAxisDependency());
                setLimitPaints(line);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    // Above the line, or below it when there is no room above.
                    float gap = dp(4f) + mPaint.getStrokeWidth() / 2f;
                    float baseline = y - gap - mTextPaint.descent();
                    if (baseline + mTextPaint.ascent() < mContent.top) baseline = y + gap - mTextPaint.ascent();
                    canvas.drawText(line.getLabel(), mContent.right - dp(4f), baseline, mTextPaint);
                }
            }
        }
        if (!mXAxis.isEnabled()) return;
        for (LimitLine line : mXAxis.getLimitLines()) {
            if (!line.isEnabled() || !xVisible(line.getLimit())) continue;
            float x = xToPixel(line.getLimit());
            setLimitPaints(line);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), x + dp(4f), mContent.top - mTextPaint.ascent() + dp(2f), mTextPaint);
            }
        }
    }

    private void setLimitPaints(LimitLine line) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(line.getLineWidth()));
        mPaint.setColor(line.getLineColor());
        mTextPaint.setTextSize(dp(line.getTextSize()));
        mTextPaint.setColor(line.getTextColor());
    }

    private void drawAxisLabels(Canvas canvas) {
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            setAxisPaint(axis);
            boolean left = axis == mAxisLeft;
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
            float center = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float v : mYLabels.get(axisIndex(axis))) {
                canvas.drawText(axis.getFormattedLabel(v), x, yToPixel(v, axis.getAxisDependency()) + center, mTextPaint);
            }
        }
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        setAxisPaint(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        for (float v : mXLabels) {
            String label = mXAxis.getFormattedLabel(v);
            if (label.isEmpty()) continue;
            float[] box = labelBox(label);
            float x = xToPixel(v);
            if (pos != XAxis.XAxisPosition.TOP) {
                drawXLabel(canvas, label, x, mContent.bottom + dp(mXAxis.getYOffset()) + box[1] / 2f, lineHeight);
            }
            if (pos != XAxis.XAxisPosition.BOTTOM) {
                drawXLabel(canvas, label, x, mContent.top - dp(mXAxis.getYOffset()) - box[1] / 2f, lineHeight);
            }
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

    // ---- legend, touch, marker ----

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getEntries()) {
                if (!xVisible(e.getX())) continue;
                float dx = xToPixel(e.getX()) - x;
                float dy = yToPixel(e.getY(), YAxis.AxisDependency.LEFT) - y;
                float dist = dx * dx + dy * dy;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        if (!xVisible(e.getX())) return null;
        return new float[] {xToPixel(e.getX()), yToPixel(e.getY(), YAxis.AxisDependency.LEFT)};
    }
}
