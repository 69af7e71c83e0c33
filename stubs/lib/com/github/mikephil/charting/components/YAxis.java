/*
 * Stand-in for MPAndroidChart's YAxis (not served here): whether the chart draws this value axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
