// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): entries with a label, colours and value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter();

    protected final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private float mValueTextSize = 10f;
    private int mValueTextColor = Color.BLACK;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
        mColors.add(Color.rgb(100, 181, 246));
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) mColors.add(color);
    }

    /** Colours repeat when there are more entries than colours. */
    @Override
    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return mValueFormatter != null ? mValueFormatter : DEFAULT_FORMATTER;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        // Null is stored and the default formatter then applies, unlike the library, which ignores
        // null.
        mValueFormatter = formatter;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueTextSize(float sizeDp) {
        // The size stays in dp, unlike the library, which converts it to pixels when set and
        // returns pixels from the getter.
        mValueTextSize = sizeDp;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
