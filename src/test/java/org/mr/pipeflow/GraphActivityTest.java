/*
 * Robolectric tests that drive GraphActivity by the text on its buttons. click taps a button and
 * runs the main looper. run taps Run and waits until sim_running is false. data reads the private
 * mSim field. The tests check that the controls refuse to act before any run, that a run fills the
 * chart with frame zero of the chosen quantity in physical units, and that Forward, Back,
 * Play/Pause and Stop move the frame index cts. The other test classes reuse click, text, data and
 * run.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {

	/** Clicks the view of activity that shows text, as a user taps a button. */
	static void click(Activity activity, String text) {
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the search text, ignoring
		// case, so "T" also finds "Stop" and "Settings"; the exact-equality filter below keeps
		// only the intended button.
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		int clicked = 0;
		for (View view : found)
			if (((TextView) view).getText().toString().equals(text) && view.performClick())
				clicked++;
		// Exactly one view must take the click, so a missing label or two buttons with the same
		// label both fail here.
		assertEquals("views showing " + text, 1, clicked);
		// Runs the work the click posted, such as toasts and chart updates, so the caller's
		// asserts see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The data of the last simulation graph ran. */
	static SimulationData data(GraphActivity graph) {
		// Read by reflection, so a renamed field fails here at run time and not at compile time.
		return ((Simulation) ReflectionHelpers.getField(graph, "mSim")).data;
	}

	/** Taps Run and waits until the simulation has finished. */
	static void run(GraphActivity graph) throws InterruptedException {
		click(graph, "Run");
		// idleUntil pumps the main looper, where the calculation thread posts its messages, for up
		// to 30 s.
		SimulationTest.idleUntil(() -> !graph.sim_running);
	}

	@Test
	public void controlsBeforeAnyRunOnlyAskForARun() {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		// Before any run each of these controls shows the same toast, and none of them adds a
		// series to the chart.
		for (String control : new String[] {"T", "Play/Pause", "Forward", "Back", "Stop"}) {
			ShadowToast.reset();
			click(graph, control);
			assertEquals(control, "You have to run a simulation first!", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, graph.mLineGraph.mDataset.getSeriesCount());
	}

	@Test
	public void runShowsProgressThenFrameZeroOfTheChosenQuantity() throws InterruptedException {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		run(graph);

		assertEquals("Progress: 100.00%", text(graph, R.id.progressBarText));
		assertEquals(graph.pb.getMax(), graph.pb.getProgress());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Simulation completed after "));
		assertEquals("density", text(graph, R.id.graphTitle));
		Results results = data(graph).results;
		assertEquals(data(graph).ndx, graph.SeriesPipe.getItemCount());
		// The chart shows dimensionless results times their reference value: for density that is
		// rhoref × rho at cell 3, frame 0.
		assertEquals(graph.para.rhoref * results.rho[3][0], graph.SeriesPipe.getY(3), 1e-12);
		assertEquals(graph.para.L, graph.SeriesPipe.getX(graph.SeriesPipe.getItemCount() - 1), 1e-12);

		click(graph, "T");
		assertEquals("temperature", text(graph, R.id.graphTitle));
		assertEquals("T in [K]", graph.mLineGraph.mRenderer.getYTitle());
		for (int i = 0; i < data(graph).ndx; i++)
			assertEquals(graph.para.Tref * results.T[i][0], graph.SeriesPipe.getY(i), 1e-9);
		// The temperature plot takes its upper axis limit from y_max at index 3.
		assertEquals(results.y_max[3], graph.mLineGraph.mRenderer.getYAxisMax(), 0);
		click(graph, "u");
		assertEquals("velocity", text(graph, R.id.graphTitle));
		assertEquals(graph.para.uref * results.u[5][0], graph.SeriesPipe.getY(5), 1e-12);
	}

	@Test
	public void playbackStepsPlaysAndStops() throws InterruptedException {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		// nfj sets how many frames one tap of Forward or Back jumps.
		graph.para.nfj = 40;
		run(graph);
		int last = data(graph).nsave - 1;

		// Forward steps 0 → 40 → 80 and then clamps to the last frame, where it stays; this relies
		// on the last frame lying between 80 and 120.
		int[] forward = {40, 80, last, last};
		for (int expected : forward) {
			click(graph, "Forward");
			assertEquals(expected, graph.cts);
		}
		// The time shown is the frame's share of t_end; the last frame at the default end time
		// reads 1.00s.
		assertEquals("Time: 1.00s", text(graph, R.id.progressBarText));
		assertEquals(graph.para.rhoref * data(graph).results.rho[7][last], graph.SeriesPipe.getY(7), 1e-12);
		// Back clamps the same way at frame 0.
		int[] backward = {last - 40, last - 80, 0, 0};
		for (int expected : backward) {
			click(graph, "Back");
			assertEquals(expected, graph.cts);
		}

		// at 25 % speed a frame lasts 1000 ms * t_end / (nsave * 0.25) = 40 ms
		click(graph, "Play/Pause");
		// Starting playback shows the next frame at once.
		assertEquals(1, graph.cts);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// 400 ms at 40 ms a frame gives 10 more frames, so playback goes from 1 to 11.
		assertEquals(11, graph.cts);
		assertEquals(String.format(Locale.US, "Time: %.2fs", 11.0 / last), text(graph, R.id.progressBarText));
		click(graph, "Play/Pause");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// While paused, time passing does not advance the frame.
		assertEquals(11, graph.cts);

		click(graph, "Stop");
		assertEquals(0, graph.cts);
		assertEquals("Time: 0.00s", text(graph, R.id.progressBarText));

		// played to the end, playback pauses on the last frame and the next play starts over
		click(graph, "Play/Pause");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(last, graph.cts);
		click(graph, "Play/Pause");
		// The last frame was reached, so playback restarts from frame 0 and at once shows frame 1.
		assertEquals(1, graph.cts);
	}
}
