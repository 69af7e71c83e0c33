/*
 * Stand-in for MPAndroidChart's Description (not served here): whether the chart shows its
 * description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
