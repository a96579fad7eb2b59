// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a chart's legend (none is drawn here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
