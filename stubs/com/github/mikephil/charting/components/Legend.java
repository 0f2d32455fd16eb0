// Stand-in for MPAndroidChart 3.0's Legend (com.github.mikephil.charting, not served): the key of line
// colours and labels under the chart.
package com.github.mikephil.charting.components;

/**
 * No legend settings beyond the base, unlike the library.
 */
public class Legend extends ComponentBase {
}
