// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a line chart View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return 0f;
    }

    @Override
    protected boolean startsAtZero() {
        return false;
    }

    /** Each data set is a line through its entries in their order, with a circle at each. */
    @Override
    protected void drawSeries(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float phase = mAnimator.getPhaseY();
        float base = baseline();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                // The animation phase scales each point's distance from the baseline, unlike the
                // library, which scales y itself from zero, so the two differ whenever the
                // baseline is not zero.
                float py = toPixelY(base + (e.getY() - base) * phase);
                if (i > 0) {
                    paint.setColor(set.getColor(0));
                    canvas.drawLine(lastX, lastY, px, py, paint);
                }
                lastX = px;
                lastY = py;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(base + (e.getY() - base) * phase);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                drawValue(canvas, set, e, px, py);
            }
        }
    }
}
