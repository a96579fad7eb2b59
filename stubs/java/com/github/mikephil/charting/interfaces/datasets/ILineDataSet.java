// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a data set a line chart draws.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    float getCircleRadius();

    int getCircleColor(int index);
}
