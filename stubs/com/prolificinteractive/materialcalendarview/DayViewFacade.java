// Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade (material-calendarview, not served): what decorators set on a day cell (a background drawable and spans for the day's text); readable back.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    private Drawable mBackground;
    private final List<Object> mSpans = new ArrayList<>();

    /** Drawn behind the day, centred, at its bounds' size. */
    public void setBackgroundDrawable(Drawable drawable) {
        // Null is stored here, unlike material-calendarview, which throws
        // IllegalArgumentException.
        mBackground = drawable;
    }

    /** A span laid over the whole day number (e.g. a DotSpan). */
    public void addSpan(Object span) {
        mSpans.add(span);
    }

    public Drawable getBackgroundDrawable() {
        return mBackground;
    }

    public List<Object> getSpans() {
        return mSpans;
    }

    public boolean isDecorated() {
        return mBackground != null || !mSpans.isEmpty();
    }

    /** Adds this facade's decorations onto another (a later background replaces an earlier one). */
    void applyTo(DayViewFacade other) {
        if (mBackground != null) other.mBackground = mBackground;
        other.mSpans.addAll(mSpans);
    }
}
