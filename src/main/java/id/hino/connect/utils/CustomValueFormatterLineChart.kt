/*
 * Hides a line chart's value labels by formatting every value as empty text.
 */
package id.hino.connect.utils

import com.github.mikephil.charting.formatter.ValueFormatter

class CustomValueFormatterLineChart : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
