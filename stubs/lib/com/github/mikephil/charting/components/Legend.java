/*
 * Stand-in for MPAndroidChart's Legend (not served here): whether the chart lists its data sets'
 * labels and colours.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
