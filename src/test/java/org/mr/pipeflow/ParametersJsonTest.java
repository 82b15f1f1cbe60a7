/*
 * Tests how Parameters are converted. Every double and int setting must survive toBundle followed
 * by getParameters unchanged. When reading JSON, a missing key stops Json2Parameters at that
 * point, so every setting after it keeps its default.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParametersJsonTest {

	@Test
	public void everyEditedSettingSurvivesTheTripThroughJson() throws Exception {
		Parameters para = new Parameters();
		String[] doubles = {"t_end", "cn", "L", "d", "ccx1", "ccx2", "rho_ic", "z_ic", "u_ic", "Tc_ic", "rho_bc_left",
				"rho_bc_right", "z_bc_left", "z_bc_right", "p_bc_left", "p_bc_right", "xi", "Cc", "h", "hc", "T_ex", "q0",
				"K0", "Eplus", "vsp"};
		String[] ints = {"ndx", "nsave", "nfj", "linewidth"};
		for (int i = 0; i < doubles.length; i++)
			Parameters.class.getDeclaredField(doubles[i]).setDouble(para, 1000.25 + i);
		for (int i = 0; i < ints.length; i++)
			Parameters.class.getDeclaredField(ints[i]).setInt(para, 7 + i);

		Parameters back = SettingsTabActivity.getParameters(new Intent().putExtras(SettingsTabActivity.toBundle(para)));
		for (String name : doubles)
			assertEquals(name, Parameters.class.getDeclaredField(name).getDouble(para),
					Parameters.class.getDeclaredField(name).getDouble(back), 0);
		for (String name : ints)
			assertEquals(name, Parameters.class.getDeclaredField(name).getInt(para),
					Parameters.class.getDeclaredField(name).getInt(back));
	}

	@Test
	public void aMissingKeyStopsReadingAndLaterSettingsKeepTheirDefaults() throws Exception {
		JSONObject json = new Parameters2Json(new Parameters());
		json.put("t_end", 2.5);
		// 80.9 comes back as ndx 80, so the reader truncates a fractional number for an int
		// setting.
		json.put("ndx", 80.9);
		json.remove("L");
		json.put("d", 0.5);
		Parameters read = new Json2Parameters(json);
		assertEquals(2.5, read.t_end, 0);
		assertEquals(80, read.ndx);
		// d was set to 0.5 but sits after the removed L, so it keeps its default value.
		assertEquals(new Parameters().d, read.d, 0);
	}
}
