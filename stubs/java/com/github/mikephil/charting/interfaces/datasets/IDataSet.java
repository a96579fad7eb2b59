// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): what a chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor(int index);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    float getValueTextSize();

    void setValueTextSize(float sizeDp);

    int getValueTextColor();

    void setValueTextColor(int color);
}
