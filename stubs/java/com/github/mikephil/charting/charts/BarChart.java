// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a bar chart View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    /** Width of a bar in x units. */
    private static final float BAR_WIDTH = 0.85f;

    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A grey column behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float phase = mAnimator.getPhaseY();
        float base = baseline();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - BAR_WIDTH / 2);
                float right = toPixelX(e.getX() + BAR_WIDTH / 2);
                if (mDrawBarShadow) {
                    // This grey is fixed in the stub; in MPAndroidChart the shadow colour comes
                    // from each bar data set's own setting, which defaults to this same grey.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mPlot.top, right, mPlot.bottom, paint);
                }
                float top = toPixelY(base + (e.getY() - base) * phase);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, toPixelY(base)), right, Math.max(top, toPixelY(base)), paint);
                drawValue(canvas, set, e, (left + right) / 2, Math.min(top, toPixelY(base)));
            }
        }
    }
}
