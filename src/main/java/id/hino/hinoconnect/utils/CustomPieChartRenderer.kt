/*
 * Pie chart renderer that paints the app icon in the chart's centre hole after the library has
 * drawn its normal extras.
 */
package id.hino.hinoconnect.utils

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import id.hino.connect.R

//Custom Renderer untuk draw image in chart view
class CustomPieChartRenderer(chart: PieChart, animator: ChartAnimator,
                         viewPortHandler: ViewPortHandler) : PieChartRenderer(chart, animator, viewPortHandler) {

    private val context: Context = chart.context

    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        // Runs after super so the icon is painted on top of the library's extras.
        drawImage(c)
    }

    private fun drawImage(c: Canvas) {
        val center= mChart.centerCircleBox
        // Loaded on every draw; if the drawable resolves to null, nothing extra is drawn.
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_hino_connect, null)
        drawable?.apply{
            // Bounds reach 80 px on each side of the centre, making a 160 px square; a centre of
            // (300, 300) gives bounds (220, 220, 380, 380).
            setBounds((center.x-80).toInt(),
                (center.y-80).toInt(),
                (center.x+80).toInt(),
                (center.y+80).toInt())
            draw(c)
        }
    }
}
