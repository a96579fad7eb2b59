/*
 * Extends the chart library's pie renderer so that, once the normal extras are drawn, an icon is
 * painted at the centre of the chart.
 */
package id.hino.connect.utils

import android.content.Context
import android.graphics.Canvas

import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.ViewPortHandler

import id.hino.connect.R

class CustomPieChartRenderer(chart: PieChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    PieChartRenderer(chart, animator, viewPortHandler) {

    private val context: Context = chart.context

    override fun drawExtras(c: Canvas) {
        // The icon is drawn after the parent's extras, so it sits on top of whatever those extras
        // paint.
        super.drawExtras(c)
        drawImage(c)
    }

    // Draws the app icon centred in the pie chart's hole
    private fun drawImage(c: Canvas) {
        val circleBox: MPPointF = mChart.centerCircleBox
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_hino_connect, null)
        if (drawable != null) {
            // The bounds are a fixed 160-pixel square around the centre, unscaled for density or
            // hole size. For example, centre (300, 200) gives left 220, top 120, right 380 and
            // bottom 280.
            drawable.setBounds(
                (circleBox.x - 80f).toInt(),
                (circleBox.y - 80f).toInt(),
                (circleBox.x + 80f).toInt(),
                (circleBox.y + 80f).toInt()
            )
            drawable.draw(c)
        }
    }
}
