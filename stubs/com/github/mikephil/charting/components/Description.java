// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served): the chart's description, which the app only switches off (the stand-in draws none).
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike MPAndroidChart's.
 */
public class Description extends ComponentBase {
}
