/*
 * Holds one dataset and one renderer and builds a line chart view bound to them; callers change
 * the public fields and repaint the view to show the change.
 */
package org.mr.pipeflow;

import android.content.Context;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class LineGraph
{

	public XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	public XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	public GraphicalView getView(Context context)
	{
		return ChartFactory.getLineChartView(context, mDataset, mRenderer);
	};

	public LineGraph()
	{
	}

}
