// Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart, not served): the listener type the app clears with null; the stand-in selects nothing, so it has no calls.
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
}
