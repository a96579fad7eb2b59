// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): a chart with x and y axes (bar and line charts).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    /**
     * The scale, pinch-zoom and auto-scale flags are only stored, and nothing in this class reads
     * them; in MPAndroidChart they turn on zoom gestures and refit the y range to the entries in
     * view.
     */
    private boolean mAutoScaleMinMax = false;

    /** The plot area in pixels and the value range it shows; set by drawChart. */
    protected final RectF mPlot = new RectF();
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    /** Room added left and right of the outermost x values (half a bar for bar charts). */
    protected abstract float getXPadding();

    /** Whether the y range must include 0 (bars grow from it). */
    protected abstract boolean startsAtZero();

    protected abstract void drawSeries(Canvas canvas);

    protected float toPixelX(float x) {
        return mPlot.left + (x - mXMin) / (mXMax - mXMin) * mPlot.width();
    }

    protected float toPixelY(float y) {
        return mPlot.bottom - (y - mYMin) / (mYMax - mYMin) * mPlot.height();
    }

    /** The y at which bars start. */
    protected float baseline() {
        return Math.max(mYMin, Math.min(0, mYMax));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (startsAtZero()) {
            yMin = Math.min(yMin, 0);
            yMax = Math.max(yMax, 0);
        }
        // Only the left axis's minimum is applied and no axis maximum is read; in MPAndroidChart a
        // set maximum is applied too, and each y axis gets its own range.
        if (!Float.isNaN(mAxisLeft.getAxisMinimum())) yMin = mAxisLeft.getAxisMinimum();
        if (yMax <= yMin) yMax = yMin + 1;
        mXMin = xMin - getXPadding();
        mXMax = xMax + getXPadding();
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        mYMin = yMin;
        mYMax = yMax;

        Paint text = textPaint(Color.DKGRAY, 10);
        float lineHeight = text.getTextSize() * 1.5f;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        // Both y axes are labelled with the left axis's formatter and range, whereas
        // MPAndroidChart formats and ranges the right axis on its own.
        String yMinText = mAxisLeft.getValueFormatter().getFormattedValue(mYMin);
        String yMaxText = mAxisLeft.getValueFormatter().getFormattedValue(mYMax);
        float yLabelWidth = Math.max(text.measureText(yMinText), text.measureText(yMaxText)) + dp(4);
        mPlot.set(getPaddingLeft() + dp(8) + (leftLabels ? yLabelWidth : 0),
                getPaddingTop() + lineHeight + (xLabels && !xAtBottom ? lineHeight : 0),
                getWidth() - getPaddingRight() - dp(8) - (rightLabels ? yLabelWidth : 0),
                getHeight() - getPaddingBottom() - dp(4) - (xLabels && xAtBottom ? lineHeight : 0));
        if (mPlot.width() <= 0 || mPlot.height() <= 0) return;

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mDrawGridBackground) {
            line.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mPlot, line);
        }
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.LTGRAY);
        if (mDrawBorders) canvas.drawRect(mPlot, line);

        if (mXAxis.isEnabled()) {
            float axisY = xAtBottom ? mPlot.bottom : mPlot.top;
            canvas.drawLine(mPlot.left, axisY, mPlot.right, axisY, line);
            float labelY = xAtBottom ? mPlot.bottom + lineHeight - dp(2) : mPlot.top - lineHeight / 3;
            int forced = mXAxis.isForceLabelsEnabled() ? mXAxis.getLabelCount() : 0;
            float step = forced > 1 ? (xMax - xMin) / (forced - 1)
                    : Math.max(Math.max(mXAxis.getGranularity(), 1e-3f), (xMax - xMin) / Math.max(mXAxis.getLabelCount(), 1));
            for (float x = forced > 1 ? xMin : (float) Math.ceil(xMin / step) * step; x <= xMax + step / 1000; x += step) {
                float px = toPixelX(x);
                if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, mPlot.top, px, mPlot.bottom, line);
                if (xLabels) canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), px, labelY, text);
                if (step <= 0) break;
            }
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, line);
            if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(mPlot.left, mPlot.top, mPlot.right, mPlot.top, line);
            // Each y axis gets only two labels, its minimum and maximum, and a single grid line
            // along the top; MPAndroidChart spaces several labels and grid lines across the range.
            if (leftLabels) {
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yMaxText, mPlot.left - dp(4), mPlot.top + text.getTextSize() / 2, text);
                canvas.drawText(yMinText, mPlot.left - dp(4), mPlot.bottom, text);
            }
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(mPlot.right, mPlot.top, mPlot.right, mPlot.bottom, line);
            if (rightLabels) {
                text.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yMaxText, mPlot.right + dp(4), mPlot.top + text.getTextSize() / 2, text);
                canvas.drawText(yMinText, mPlot.right + dp(4), mPlot.bottom, text);
            }
        }
        drawSeries(canvas);
    }

    /** Writes a data set's value above a point, when the set shows values and the chart is not too full. */
    protected void drawValue(Canvas canvas, IDataSet set, Entry e, float px, float py) {
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() >= mMaxVisibleCount) return;
        Paint paint = textPaint(set.getValueTextColor(), set.getValueTextSize());
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), px, py - dp(4), paint);
    }
}
