// Stands in for MPAndroidChart's Legend (com.github.mikephil.charting.components): the row of colour
// keys with their labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
