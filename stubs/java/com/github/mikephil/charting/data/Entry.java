// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): one value (x, y) of a data set.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
