// Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, not served): the View base of LineChart and PieChart. It keeps the data, legend, description and marker, and draws the legend and the no-data text; touch, highlighting and animation are not part of the stand-in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    /** Space between a legend entry's color square and its label, in dp. */
    private static final float FORM_TO_TEXT_SPACE = 5f;

    protected T mData;
    private String mNoDataText = "No chart data available.";
    /**
     * Dark grey here; the library's default no-data text color is orange.
     */
    private int mNoDataTextColor = Color.DKGRAY;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private MarkerView mMarker;
    private final float[] mExtraOffsets = new float[4];

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Area left for the plot once offsets and legend are taken off; set by computeLayout(). */
    protected final RectF mContent = new RectF();

    // Legend layout from the last computeLayout().
    private final List<String> mLegendLabels = new ArrayList<>();
    private final List<Integer> mLegendColors = new ArrayList<>();
    private final List<int[]> mLegendRows = new ArrayList<>(); // {first index, end index}
    private final List<Float> mLegendRowWidths = new ArrayList<>();
    private float mLegendTop;
    private float mLegendLineHeight;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    /** Sets the data (null allowed). */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** True when there is no data or no entry in it. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    /** Recomputes bounds after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public String getNoDataText() { return mNoDataText; }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    // ---- components ----

    public Legend getLegend() { return mLegend; }

    public Description getDescription() { return mDescription; }

    /** Kept, not drawn: the stand-in highlights nothing. */
    public MarkerView getMarker() { return mMarker; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    // Touch, highlighting and animation are not part of the stand-in: these are accepted and ignored.

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }

    public void setTouchEnabled(boolean enabled) { }

    /** The final state is drawn straight away (no frames), so what shows does not depend on the clock. */
    public void animateY(int durationMillis) { }

    public void animateY(int durationMillis, Easing.EasingFunction easing) { }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    // ---- drawing ----

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Lays out offsets and legend; subclasses add their own parts after calling this. */
    protected void computeLayout() {
        mContent.set(dp(mExtraOffsets[0]), dp(mExtraOffsets[1]),
                getWidth() - dp(mExtraOffsets[2]), getHeight() - dp(mExtraOffsets[3]));
        layoutLegend();
    }

    /** Adds the legend's labels and colors. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** Draws the data inside mContent. */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also shows the no-data text here; the library shows it only when
        // the data is null.
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        computeLayout();
        drawChart(canvas);
        drawLegend(canvas);
    }

    private void drawNoData(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(12f));
        mTextPaint.setColor(mNoDataTextColor);
        float y = getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        canvas.drawText(mNoDataText, getWidth() / 2f, y, mTextPaint);
    }

    private void setLegendPaint() {
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
    }

    private float legendEntryWidth(int i) {
        String label = mLegendLabels.get(i);
        float w = dp(mLegend.getFormSize());
        if (label != null && !label.isEmpty()) w += dp(FORM_TO_TEXT_SPACE) + mTextPaint.measureText(label);
        return w;
    }

    /** Horizontal rows, wrapped at the chart's width, at the top or bottom. */
    private void layoutLegend() {
        mLegendLabels.clear();
        mLegendColors.clear();
        mLegendRows.clear();
        mLegendRowWidths.clear();
        if (!mLegend.isEnabled()) return;
        collectLegendEntries(mLegendLabels, mLegendColors);
        setLegendPaint();
        float xOff = dp(mLegend.getXOffset());
        float yOff = dp(mLegend.getYOffset());
        float xSpace = dp(mLegend.getXEntrySpace());
        float maxWidth = getWidth() - 2 * xOff;
        int start = 0;
        float rowWidth = 0f;
        for (int i = 0; i < mLegendLabels.size(); i++) {
            float w = legendEntryWidth(i);
            // Rows always wrap here; the library wraps only with word wrap enabled on the legend,
            // which it is not by default.
            if (i > start && rowWidth + xSpace + w > maxWidth) {
                mLegendRows.add(new int[] {start, i});
                mLegendRowWidths.add(rowWidth);
                start = i;
                rowWidth = 0f;
            }
            rowWidth += (i > start ? xSpace : 0f) + w;
        }
        mLegendRows.add(new int[] {start, mLegendLabels.size()});
        mLegendRowWidths.add(rowWidth);

        mLegendLineHeight = Math.max(dp(mLegend.getFormSize()), mTextPaint.descent() - mTextPaint.ascent());
        int rows = mLegendRows.size();
        float height = rows * mLegendLineHeight + (rows - 1) * dp(mLegend.getYEntrySpace());
        if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            mLegendTop = yOff;
            mContent.top = Math.max(mContent.top, mLegendTop + height + yOff);
        } else {
            mLegendTop = getHeight() - yOff - height;
            mContent.bottom = Math.min(mContent.bottom, mLegendTop - yOff);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (mLegendRows.isEmpty()) return;
        setLegendPaint();
        float xOff = dp(mLegend.getXOffset());
        float form = dp(mLegend.getFormSize());
        float formToText = dp(FORM_TO_TEXT_SPACE);
        float xSpace = dp(mLegend.getXEntrySpace());
        float y = mLegendTop;
        for (int r = 0; r < mLegendRows.size(); r++) {
            int[] row = mLegendRows.get(r);
            float rowWidth = mLegendRowWidths.get(r);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case RIGHT: x = getWidth() - xOff - rowWidth; break;
                case CENTER: x = (getWidth() - rowWidth) / 2f; break;
                default: x = xOff; break;
            }
            float centerY = y + mLegendLineHeight / 2f;
            for (int i = row[0]; i < row[1]; i++) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mLegendColors.get(i));
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
                String label = mLegendLabels.get(i);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, x + form + formToText,
                            centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
                }
                x += legendEntryWidth(i) + xSpace;
            }
            y += mLegendLineHeight + dp(mLegend.getYEntrySpace());
        }
    }
}
