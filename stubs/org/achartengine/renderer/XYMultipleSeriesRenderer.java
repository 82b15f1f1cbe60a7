/*
 * Stand-in for AChartEngine, which no registry serves: only the members PipeFlow calls, written
 * from those callers.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis ranges, axis titles, grid and the series renderers; renderer i draws series i of the
 * dataset.
 */
public class XYMultipleSeriesRenderer {
	private double mXAxisMin = 0, mXAxisMax = 1, mYAxisMin = 0, mYAxisMax = 1;
	private String mXTitle = "", mYTitle = "";
	private boolean mShowGrid;
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getXTitle() {
		return mXTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public boolean isShowGrid() {
		return mShowGrid;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public void removeSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.remove(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}
}
