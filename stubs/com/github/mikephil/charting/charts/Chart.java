// Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, not served): the View base of LineChart and PieChart. It keeps the data, legend, description, marker and highlight, draws the legend and the no-data text, and highlights the value under a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.DKGRAY;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    private final float[] mExtraOffsets = new float[4];
    private int mAnimationDurationY;
    private Easing.EasingFunction mAnimationEasingY;
    protected Highlight mHighlight;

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

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    /** Sets the data (null allowed); any highlight is dropped. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        mData = null;
        mHighlight = null;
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
        mNoDataText = text != null ? text : "";
        invalidate();
    }

    public int getNoDataTextColor() { return mNoDataTextColor; }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    // ---- components ----

    public Legend getLegend() { return mLegend; }

    public Description getDescription() { return mDescription; }

    public MarkerView getMarker() { return mMarker; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return mSelectionListener; }

    /** Null removes the listener. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { mSelectionListener = listener; }

    public boolean isTouchEnabled() { return mTouchEnabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    public float getExtraLeftOffset() { return mExtraOffsets[0]; }
    public float getExtraTopOffset() { return mExtraOffsets[1]; }
    public float getExtraRightOffset() { return mExtraOffsets[2]; }
    public float getExtraBottomOffset() { return mExtraOffsets[3]; }

    /**
     * Records a Y animation request. The stand-in draws the final state straight away (no
     * frames), so what it shows does not depend on the clock.
     */
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimationDurationY = durationMillis;
        mAnimationEasingY = easing;
        invalidate();
    }

    /** Duration given to the last animateY call (0 if none). */
    public int getAnimationDurationY() { return mAnimationDurationY; }

    public Easing.EasingFunction getAnimationEasingY() { return mAnimationEasingY; }

    // ---- highlight ----

    /** The highlighted values (at most one here), or null. */
    public Highlight[] getHighlighted() {
        return mHighlight == null ? null : new Highlight[] {mHighlight};
    }

    /** Highlights the value nearest x in the data set (for a pie chart x is the slice index) and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (mData != null) e = mData.getEntryForHighlight(new Highlight(x, Float.NaN, dataSetIndex));
        highlightValue(e == null ? null : new Highlight(entryX(e, dataSetIndex), e.getY(), dataSetIndex), true);
    }

    /** Sets the highlight (null clears it) and optionally tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        if (callListener && mSelectionListener != null) {
            if (mHighlight == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    /** The x a highlight uses for this entry (its x; the slice index for pies). */
    protected float entryX(Entry e, int dataSetIndex) {
        return e.getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            computeLayout();
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null && h.equalTo(mHighlight)) h = null; // a second tap clears it
            highlightValue(h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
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

    /** The highlight for a tap at this pixel, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position for the marker of this highlight, or null. */
    protected abstract float[] getMarkerPosition(Highlight h, Entry e);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        computeLayout();
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private void drawNoData(Canvas canvas) {
        if (mNoDataText.isEmpty()) return;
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
        if (label != null && !label.isEmpty()) w += dp(mLegend.getFormToTextSpace()) + mTextPaint.measureText(label);
        return w;
    }

    private void layoutLegend() {
        mLegendLabels.clear();
        mLegendColors.clear();
        mLegendRows.clear();
        mLegendRowWidths.clear();
        if (!mLegend.isEnabled() || mData == null) return;
        collectLegendEntries(mLegendLabels, mLegendColors);
        if (mLegendLabels.isEmpty()) return;
        setLegendPaint();
        float xOff = dp(mLegend.getXOffset());
        float yOff = dp(mLegend.getYOffset());
        float xSpace = dp(mLegend.getXEntrySpace());
        float maxWidth = getWidth() - 2 * xOff;
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        int start = 0;
        float rowWidth = 0f;
        float widest = 0f;
        for (int i = 0; i < mLegendLabels.size(); i++) {
            float w = legendEntryWidth(i);
            boolean newRow = i > start && (!horizontal || rowWidth + xSpace + w > maxWidth);
            if (newRow) {
                mLegendRows.add(new int[] {start, i});
                mLegendRowWidths.add(rowWidth);
                start = i;
                rowWidth = 0f;
            }
            rowWidth += (i > start ? xSpace : 0f) + w;
            widest = Math.max(widest, rowWidth);
        }
        mLegendRows.add(new int[] {start, mLegendLabels.size()});
        mLegendRowWidths.add(rowWidth);

        mLegendLineHeight = Math.max(dp(mLegend.getFormSize()), mTextPaint.descent() - mTextPaint.ascent());
        int rows = mLegendRows.size();
        float height = rows * mLegendLineHeight + (rows - 1) * dp(mLegend.getYEntrySpace());
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                mLegendTop = yOff;
                mContent.top = Math.max(mContent.top, mLegendTop + height + yOff);
                break;
            case BOTTOM:
                mLegendTop = getHeight() - yOff - height;
                mContent.bottom = Math.min(mContent.bottom, mLegendTop - yOff);
                break;
            default:
                mLegendTop = (getHeight() - height) / 2f;
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    mContent.left = Math.max(mContent.left, xOff + widest + xOff);
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    mContent.right = Math.min(mContent.right, getWidth() - xOff - widest - xOff);
                }
                break;
        }
    }

    private void drawLegend(Canvas canvas) {
        if (mLegendRows.isEmpty()) return;
        setLegendPaint();
        float xOff = dp(mLegend.getXOffset());
        float form = dp(mLegend.getFormSize());
        float formToText = dp(mLegend.getFormToTextSpace());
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

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText().isEmpty()) return;
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                getHeight() - dp(mDescription.getYOffset()), mTextPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null || mData == null) return;
        Entry e = mData.getEntryForHighlight(mHighlight);
        if (e == null) return;
        float[] pos = getMarkerPosition(mHighlight, e);
        if (pos == null) return;
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, pos[0], pos[1]);
    }
}
