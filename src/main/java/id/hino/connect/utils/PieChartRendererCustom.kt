package id.hino.connect.utils

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

open class PieChartRendererCustom(chart: PieChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    PieChartRenderer(chart, animator, viewPortHandler)
