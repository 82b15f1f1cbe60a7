/*
 * Tests ShowPipeActivity's drawing of the pipe geometry. assertPipe builds the screen from an
 * intent. It checks four series: the top wall, the bottom wall, the block rising from 0 to d/2
 * between ccx1 and ccx2, and a fourth series filled below its line. It also checks axis ranges
 * derived from L and d. The screen is opened from GraphActivity's Show pipe button with the
 * defaults, and from the Geometry tab's preview button with typed values.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowPipeActivityTest {

	/** Opens the pipe screen from intent and checks it draws walls and block for this geometry. */
	static void assertPipe(Intent intent, double L, double d, double ccx1, double ccx2) {
		ShowPipeActivity pipe = Robolectric.buildActivity(ShowPipeActivity.class, intent).setup().get();
		assertEquals("Pipe Geometry", GraphActivityTest.text(pipe, R.id.graph_pipe_title));
		XYMultipleSeriesDataset dataset = pipe.mLineGraph.mDataset;
		assertEquals(4, dataset.getSeriesCount());
		XYSeries top = dataset.getSeriesAt(0), bottom = dataset.getSeriesAt(1), block = dataset.getSeriesAt(2);
		assertEquals(0, top.getX(0), 0);
		// The top wall's sixth point lies at the far end of the pipe, x = L and y = d/2.
		assertEquals(L, top.getX(5), 0);
		assertEquals(d / 2, top.getY(5), 0);
		assertEquals(-d / 2, bottom.getY(0), 0);
		assertEquals(0, block.getY(1), 0);
		assertEquals(ccx1, block.getX(2), 0);
		assertEquals(d / 2, block.getY(2), 0);
		assertEquals(ccx2, block.getX(3), 0);
		assertEquals(d / 2, block.getY(3), 0);
		assertEquals(0, block.getY(4), 0);
		assertEquals(-d / 2, dataset.getSeriesAt(3).getY(3), 0);
		XYMultipleSeriesRenderer renderer = pipe.mLineGraph.mRenderer;
		// The x axis is padded by a tenth of L on each side, so L = 3 gives −0.3 to 3.3; L/10 is
		// computed in floating point, hence the small tolerance.
		assertEquals(-L / 10, renderer.getXAxisMin(), 1e-12);
		assertEquals(L + L / 10, renderer.getXAxisMax(), 1e-12);
		// The y range is ±d, twice the half diameter of the walls; d = 0.2 gives −0.2 to 0.2.
		assertEquals(-d, renderer.getYAxisMin(), 0);
		assertEquals(d, renderer.getYAxisMax(), 0);
		assertEquals(4, renderer.getSeriesRendererCount());
		assertEquals(true, renderer.getSeriesRendererAt(3).isFillBelowLine());
	}

	@Test
	public void drawsThePipeFromGraphAndFromTheGeometryTab() {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		GraphActivityTest.click(graph, "Show pipe");
		// The defaults are L 1.0, d 0.06 and a block from 0.45 to 0.55.
		assertPipe(shadowOf(graph).getNextStartedActivity(), 1.0, 0.06, 0.45, 0.55);

		SettingsTabActivity host = SettingsTest.open(graph);
		Activity geometry = SettingsTest.tab(host, 1);
		SettingsTest.type(geometry, R.id.et_settings_geometry_length, "3");
		SettingsTest.type(geometry, R.id.et_settings_geometry_diameter, "0.2");
		SettingsTest.type(geometry, R.id.et_settings_geometry_ccx1, "1");
		SettingsTest.type(geometry, R.id.et_settings_geometry_ccx2, "2.5");
		// The preview reads the values still unsaved in the fields, without closing the settings.
		geometry.findViewById(R.id.b_geometry_show_pipe).performClick();
		assertPipe(shadowOf(geometry).getNextStartedActivity(), 3, 0.2, 1, 2.5);

		// an emptied field warns and the preview draws its default
		SettingsTest.type(geometry, R.id.et_settings_geometry_length, "");
		geometry.findViewById(R.id.b_geometry_show_pipe).performClick();
		assertEquals("The field L on tab Geometry holds no number, the default value is kept.",
				ShadowToast.getTextOfLatestToast());
		// Only the emptied length falls back to its default of 1.0; the other typed values stay.
		assertPipe(shadowOf(geometry).getNextStartedActivity(), 1.0, 0.2, 1, 2.5);
	}
}
