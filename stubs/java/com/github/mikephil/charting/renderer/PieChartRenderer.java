// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): draws pie slices, their labels and the hole.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Each slice takes its share of the sum of the values, starting at the rotation angle and
     * going clockwise. Values that are not positive numbers take no room; if none is, the first
     * colour fills the whole pie.
     */
    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float density = mChart.getResources().getDisplayMetrics().density;

        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) sum += share(set.getEntryForIndex(i));
        mPaint.setStyle(Paint.Style.FILL);
        if (sum <= 0) {
            mPaint.setColor(set.getColor(0));
            c.drawCircle(center.x, center.y, radius, mPaint);
            return;
        }

        RectF oval = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        float labelRadius = mChart.isDrawHoleEnabled() ? radius * (1 + mChart.getHoleRadius() / 100f) / 2f : radius * 0.6f;
        float gap = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0;
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float value = share(entry);
            float sweep = value / sum * 360f * mAnimator.getPhaseY();
            if (sweep <= 0) continue;
            mPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0), true, mPaint);

            double middle = Math.toRadians(angle + sweep / 2);
            float x = center.x + labelRadius * (float) Math.cos(middle);
            float y = center.y + labelRadius * (float) Math.sin(middle);
            if (mChart.isDrawEntryLabelsEnabled() && entry.getLabel() != null) {
                // Entry labels are always white at 13dp, the library's default look, because this
                // stub reads no entry label colour or size from the chart.
                drawText(c, entry.getLabel(), x, y, Color.WHITE, 13 * density);
                y += 14 * density;
            }
            if (set.isDrawValuesEnabled()) {
                float shown = mChart.isUsePercentValuesEnabled() ? value / sum * 100f : value;
                drawText(c, set.getValueFormatter().getFormattedValue(shown), x, y, set.getValueTextColor(), set.getValueTextSize() * density);
            }
            angle += sweep;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // Only the hole is drawn here, whereas MPAndroidChart's drawExtras also draws the
        // transparent circle and the centre text.
        if (mChart.getData() == null || !mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChart.getHoleColor());
        c.drawCircle(center.x, center.y, mChart.getRadius() * mChart.getHoleRadius() / 100f, mPaint);
    }

    private static float share(PieEntry entry) {
        float value = entry.getValue();
        return value > 0 && !Float.isInfinite(value) ? value : 0;
    }

    private void drawText(Canvas c, String text, float x, float y, int color, float size) {
        mPaint.setColor(color);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, x, y, mPaint);
    }
}
