/*
 * Robolectric tests of the settings screen opened from GraphActivity. open taps Settings and
 * builds the SettingsTabActivity from the intent that GraphActivity started for a result. tab
 * shows a tab and returns its activity. type fills an EditText. close finishes the host and
 * delivers its result to the graph. The tab indices used are 0 for general, 1 for geometry, 2 for
 * IC & BC, 3 for parameters and 4 for graphical. The tests cover edits on several tabs reaching
 * the next run, fields without a number, and the buttons that include or exclude the combustion
 * terms.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Taps Settings on graph and opens the settings screen it asked for. */
	static SettingsTabActivity open(GraphActivity graph) {
		GraphActivityTest.click(graph, "Settings");
		ShadowActivity.IntentForResult started = shadowOf(graph).getNextStartedActivityForResult();
		// The settings must be started for a result, otherwise no edited parameters would ever
		// reach the graph.
		assertEquals(SettingsTabActivity.class.getName(), started.intent.getComponent().getClassName());
		// Robolectric only records started intents, so the test builds the settings activity from
		// that intent itself.
		return Robolectric.buildActivity(SettingsTabActivity.class, started.intent).setup().get();
	}

	/** Shows tab index and returns its activity. */
	static Activity tab(SettingsTabActivity host, int index) {
		// Showing a tab creates its activity, and getCurrentActivity then returns it.
		host.getTabHost().setCurrentTab(index);
		return host.getCurrentActivity();
	}

	static void type(Activity tab, int id, String text) {
		((EditText) tab.findViewById(id)).setText(text);
	}

	/** Closes the settings and hands their result to graph; returns the parameters sent back. */
	static Parameters close(SettingsTabActivity host, GraphActivity graph) throws JSONException {
		host.finish();
		ShadowActivity closed = shadowOf((Activity) host);
		// Hands the finished host's result code and intent to the graph, as Android would after
		// the settings close.
		shadowOf(graph).receiveResult(host.getIntent(), closed.getResultCode(), closed.getResultIntent());
		// Decodes the same result intent the graph received, so the test sees the parameters the
		// graph applied.
		return SettingsTabActivity.getParameters(closed.getResultIntent());
	}

	@Test
	public void editsOnSeveralTabsComeBackAndTheNextRunUsesThem() throws Exception {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		SettingsTabActivity host = open(graph);
		Activity general = host.getCurrentActivity();
		assertEquals("1.0", GraphActivityTest.text(general, R.id.et_settings_general_t_end));
		type(general, R.id.et_settings_general_t_end, "0.5");
		type(general, R.id.et_settings_general_ndx, "20");
		type(tab(host, 1), R.id.et_settings_geometry_length, "2");
		Activity graphical = tab(host, 4);
		assertEquals("2", ((Spinner) graphical.findViewById(R.id.spinner_settings_graphical_linewidth)).getSelectedItem());
		type(graphical, R.id.et_settings_graphical_nsave, "30");
		((Spinner) graphical.findViewById(R.id.spinner_settings_graphical_linewidth)).setSelection(4);
		close(host, graph);

		GraphActivityTest.run(graph);
		SimulationData data = GraphActivityTest.data(graph);
		// The typed ndx 20 and nsave 30 work per unit of length and of time: with L = 2 and t_end
		// = 0.5 the run has 20 × 2 = 40 cells and 30 × 0.5 = 15 frames.
		assertEquals(40, data.ndx);
		assertEquals(15, data.nsave);
		assertEquals(2.0, data.L, 0);
		// Spinner position 4 gives a line width of 5.
		assertEquals(5f, graph.RendererPipe.getLineWidth(), 0);
		GraphActivityTest.click(graph, "Show pipe");
		// Show pipe passes the length used by the run as the double extra "L".
		assertEquals(2.0, shadowOf(graph).getNextStartedActivity().getDoubleExtra("L", 0), 0);

		// the settings open again with the values now in use
		host = open(graph);
		assertEquals("0.5", GraphActivityTest.text(host.getCurrentActivity(), R.id.et_settings_general_t_end));
		// The value is typed as "2" but is shown again as "2.0", because the field is refilled
		// from the stored double.
		assertEquals("2.0", GraphActivityTest.text(tab(host, 1), R.id.et_settings_geometry_length));
	}

	@Test
	public void aFieldWithoutANumberWarnsAndKeepsTheDefault() throws Exception {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		// The settings open with the graph's current parameters, so the IC & BC tab shows 3.0
		// instead of the default.
		graph.para.rho_ic = 3.0;
		SettingsTabActivity host = open(graph);
		Activity parameters = tab(host, 3);
		type(parameters, R.id.et_settings_parameters_xi, "-");
		type(parameters, R.id.et_settings_parameters_h, "200");
		Activity iabc = tab(host, 2);
		// Switching away from the Parameters tab is enough to trigger the warning for "-" in ξ.
		assertEquals("The field \u03be on tab Parameters holds no number, the default value is kept.",
				ShadowToast.getTextOfLatestToast());
		assertEquals("3.0", GraphActivityTest.text(iabc, R.id.et_settings_iabc_rho_ic));
		type(iabc, R.id.et_settings_iabc_rho_ic, "");
		type(iabc, R.id.et_settings_iabc_rho_bc_left, "0.5");
		Parameters back = close(host, graph);
		assertEquals("The field \u03c1_ic on tab IC & BC holds no number, the default value is kept.",
				ShadowToast.getTextOfLatestToast());
		// A field without a number falls back to the default of a new Parameters, not to the
		// graph's previous value; rho_ic comes back as the default even though the graph held 3.0.
		assertEquals(new Parameters().xi, back.xi, 0);
		assertEquals(200, back.h, 0);
		assertEquals(new Parameters().rho_ic, back.rho_ic, 0);
		assertEquals(0.5, back.rho_bc_left, 0);
		// Closing the settings also updates the graph's own para.
		assertEquals(0.5, graph.para.rho_bc_left, 0);
	}

	@Test
	public void includeAndExcludeFillTheCombustionFields() throws Exception {
		GraphActivity graph = Robolectric.setupActivity(GraphActivity.class);
		SettingsTabActivity host = open(graph);
		Activity parameters = tab(host, 3);
		int[] fields = {R.id.et_settings_parameters_Cc, R.id.et_settings_parameters_hc, R.id.et_settings_parameters_q0,
				R.id.et_settings_parameters_K0, R.id.et_settings_parameters_Eplus};
		// Exclude writes "0" into the five combustion fields and leaves ξ as it was.
		parameters.findViewById(R.id.b_parameters_exclude_cc).performClick();
		for (int id : fields)
			assertEquals("0", GraphActivityTest.text(parameters, id));
		assertEquals("0.3164", GraphActivityTest.text(parameters, R.id.et_settings_parameters_xi));
		Parameters back = close(host, graph);
		assertEquals(0, back.q0 + back.Cc + back.hc + back.K0 + back.Eplus, 0);
		assertEquals(0.3164, back.xi, 0);

		host = open(graph);
		parameters = tab(host, 3);
		// Include refills the five fields; the two checks below show that the refilled values
		// equal the Parameters defaults.
		parameters.findViewById(R.id.b_parameters_include_cc).performClick();
		String[] defaults = {"800", "100", "5000000", "100", "600"};
		for (int i = 0; i < fields.length; i++)
			assertEquals(defaults[i], GraphActivityTest.text(parameters, fields[i]));
		back = close(host, graph);
		Parameters para = new Parameters();
		assertEquals(para.q0, back.q0, 0);
		assertEquals(para.Eplus, back.Eplus, 0);
	}
}
