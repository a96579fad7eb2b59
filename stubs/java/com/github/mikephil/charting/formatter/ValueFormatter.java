// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): turns values and axis positions into text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {

    /** One decimal at most: 85 gives "85", 85.25 gives "85.2". */
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}
