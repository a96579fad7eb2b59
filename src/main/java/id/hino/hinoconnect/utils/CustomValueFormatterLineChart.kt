/*
 * Value formatter that turns every line chart value into an empty string, so its labels show
 * blank.
 */
package id.hino.hinoconnect.utils

import com.github.mikephil.charting.formatter.ValueFormatter

class CustomValueFormatterLineChart : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
