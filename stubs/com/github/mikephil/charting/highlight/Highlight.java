// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served): the type MarkerView.refreshContent takes; the stand-in highlights nothing, so it carries nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
