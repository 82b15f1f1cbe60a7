/*
 * Stand-in for AChartEngine, which no registry serves: only the members PipeFlow calls, written
 * from those callers.
 */
package org.achartengine.renderer;

import android.graphics.Color;

/** How one series is drawn: line colour and width, and an optional fill below the line. */
public class XYSeriesRenderer {
	private int mColor = Color.BLUE;
	private float mLineWidth = 1;
	private boolean mFillBelowLine;
	private int mFillBelowLineColor = Color.BLUE;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setFillBelowLine(boolean fill) {
		mFillBelowLine = fill;
	}

	public boolean isFillBelowLine() {
		return mFillBelowLine;
	}

	public void setFillBelowLineColor(int color) {
		mFillBelowLineColor = color;
	}

	public int getFillBelowLineColor() {
		return mFillBelowLineColor;
	}
}
