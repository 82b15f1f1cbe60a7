/*
 * Stand-in for AChartEngine, which no registry serves: only the members PipeFlow calls, written
 * from those callers.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart draws, in the order they were added. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public void removeSeries(XYSeries series) {
		mSeries.remove(series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public XYSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
