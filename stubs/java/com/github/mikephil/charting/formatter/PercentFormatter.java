// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): one decimal, with " %" when the pie chart shows percentages.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final PieChart mPieChart;

    public PercentFormatter(PieChart pieChart) {
        mPieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = new DecimalFormat("0.0").format(value);
        return mPieChart != null && mPieChart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
