/*
 * Stand-in for AChartEngine, which no registry serves: only the members PipeFlow calls, written
 * from those callers.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws the dataset on a black plot area scaled to the renderer's axis ranges: series i as a line
 * in the colour and width of renderer i, filled down to y = 0 where set, a grid where set, and
 * the axis titles.
 */
public class GraphicalView extends View {
	/**
	 * The margins here are fixed at 40 pixels; AChartEngine takes them from the renderer's
	 * getMargins.
	 */
	private static final int MARGIN = 40;
	private static final int GRID_LINES = 10;

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * In this stub the view takes the dataset and renderer directly; AChartEngine's GraphicalView
	 * is built from a chart object.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	/** Redraws the view from the current dataset and renderer. */
	public void repaint() {
		postInvalidate();
	}

	private float toPixelX(double x) {
		double span = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
		return (float) (MARGIN + (x - mRenderer.getXAxisMin()) / span * (getWidth() - 2 * MARGIN));
	}

	private float toPixelY(double y) {
		double span = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
		return (float) (getHeight() - MARGIN - (y - mRenderer.getYAxisMin()) / span * (getHeight() - 2 * MARGIN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		int left = MARGIN, top = MARGIN, right = getWidth() - MARGIN, bottom = getHeight() - MARGIN;
		if (right <= left || bottom <= top)
			return;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(Color.DKGRAY);
		if (mRenderer.isShowGrid()) {
			for (int i = 0; i <= GRID_LINES; i++) {
				float x = left + (right - left) * i / (float) GRID_LINES;
				float y = top + (bottom - top) * i / (float) GRID_LINES;
				canvas.drawLine(x, top, x, bottom, mPaint);
				canvas.drawLine(left, y, right, y, mPaint);
			}
		}
		mPaint.setColor(Color.LTGRAY);
		canvas.drawRect(left, top, right, bottom, mPaint);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer renderer = mRenderer.getSeriesRendererAt(s);
			if (series.getItemCount() == 0)
				continue;
			Path line = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = toPixelX(series.getX(i)), y = toPixelY(series.getY(i));
				if (i == 0) line.moveTo(x, y);
				else line.lineTo(x, y);
			}
			if (renderer.isFillBelowLine()) {
				float zero = Math.max(top, Math.min(bottom, toPixelY(0)));
				Path area = new Path(line);
				area.lineTo(toPixelX(series.getX(series.getItemCount() - 1)), zero);
				area.lineTo(toPixelX(series.getX(0)), zero);
				area.close();
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(renderer.getFillBelowLineColor());
				canvas.drawPath(area, mPaint);
			}
			if (renderer.getLineWidth() > 0) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(renderer.getLineWidth());
				mPaint.setColor(renderer.getColor());
				canvas.drawPath(line, mPaint);
			}
		}
		canvas.restore();

		// Only the axis titles are drawn here, with no tick labels or legend, whereas AChartEngine
		// draws both by default.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.LTGRAY);
		mPaint.setTextSize(MARGIN / 2);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mRenderer.getXTitle(), (left + right) / 2f, getHeight() - MARGIN / 4f, mPaint);
		canvas.rotate(-90, MARGIN * 0.6f, (top + bottom) / 2f);
		canvas.drawText(mRenderer.getYTitle(), MARGIN * 0.6f, (top + bottom) / 2f, mPaint);
	}
}
