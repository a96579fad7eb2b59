// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a data set a bar chart draws.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
