package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

	/** Runs sim as GraphActivity does and returns the messages its observer got. */
	static List<Simulation.Message> run(Simulation sim) throws InterruptedException {
		final List<Simulation.Message> got = new ArrayList<Simulation.Message>();
		sim.addObserver(new Observer() {
			public void update(Observable o, Object data) {
				got.add((Simulation.Message) data);
			}
		});
		sim.Run();
		idleUntil(() -> !got.isEmpty() && got.get(got.size() - 1).type == Simulation.Message.TYPE_FINISHED);
		return got;
	}

	/** Runs the main looper, as the calculation thread posts to it, until done or 30 s have passed. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void defaultRunSavesEveryFrameAndReportsProgress() throws InterruptedException {
		Parameters para = new Parameters();
		Simulation sim = new Simulation(para);
		List<Simulation.Message> got = run(sim);

		assertEquals(Simulation.Message.TYPE_STARTED, got.get(0).type);
		assertEquals(Simulation.Message.TYPE_FINISHED, got.get(got.size() - 1).type);
		double last = 0;
		for (Simulation.Message m : got.subList(1, got.size() - 1)) {
			assertEquals(Simulation.Message.TYPE_PROCESSED, m.type);
			assertTrue(m.percentage > last);
			last = m.percentage;
		}
		assertEquals(1.0, last, 1e-12);

		SimulationData data = sim.data;
		for (int s = 0; s < data.nsave; s++) {
			for (int i = 0; i < data.ndx; i++) {
				assertTrue("frame " + s + " cell " + i, data.results.rho[i][s] > 0);
				assertTrue(Double.isFinite(data.results.z[i][s]) && Double.isFinite(data.results.u[i][s])
						&& Double.isFinite(data.results.T[i][s]));
			}
		}
		// the gas flows in from the left, so the left cell holds the boundary density
		assertTrue(data.results.u[0][data.nsave - 1] > 0);
		assertEquals(para.rho_bc_left / para.rhoref, data.results.rho[0][data.nsave - 1], 1e-12);
		for (int k = 0; k < 4; k++)
			assertTrue(data.results.y_min[k] < data.results.y_max[k]);
		assertTrue(data.results.y_min[0] < para.rho_bc_left && data.results.y_max[0] > para.rho_ic);
	}

	@Test
	public void anEndTimeThatRoundsBelowItsLastSaveTimeStillFinishes() throws InterruptedException {
		// 0.7 s at 30 frames per second: t_end_sc * 20 / 20 was a little less than t_end_sc, so
		// the loop went on past the last frame and the thread died before its finished message
		Parameters para = new Parameters();
		para.t_end = 0.7;
		para.nsave = 30;
		Simulation sim = new Simulation(para);
		List<Simulation.Message> got = run(sim);
		assertEquals(Simulation.Message.TYPE_FINISHED, got.get(got.size() - 1).type);
		assertEquals(21, sim.data.nsave);
		assertTrue(sim.data.results.rho[1][20] > 0);
	}

	@Test
	public void aHigherRightPressureTurnsTheRightEndIntoTheInflow() throws InterruptedException {
		Parameters para = new Parameters();
		para.p_bc_left = 1.0;
		para.p_bc_right = 1.001;
		para.rho_bc_right = 0.6;
		Simulation sim = new Simulation(para);
		run(sim);
		int right = sim.data.ndx - 1, last = sim.data.nsave - 1;
		assertTrue(sim.data.results.u[right][last] < 0);
		assertEquals(0.6 / para.rhoref, sim.data.results.rho[right][last], 1e-12);
		assertTrue(sim.data.results.rho[0][last] != para.rho_bc_left / para.rhoref);
	}

	@Test
	public void unburntGasAtTheStartRaisesTheInitialMeanVelocity() {
		// the initial reaction rate takes the temperature in kelvin, as every time step does
		Parameters para = new Parameters();
		double without = new Simulation(para).data.v_old;
		para.z_ic = 0.05;
		assertTrue(new Simulation(para).data.v_old > without);
	}

	@Test
	public void eachStepsTimeDerivativeOfQSumsOnlyThatStepsIntegrand() {
		Parameters para = new Parameters();
		Simulation sim = new Simulation(para);
		sim.Calculate(para);
		SimulationData data = sim.data;
		assertTrue(data.ig[data.ndx / 2] != 0);
		assertEquals(data.ig[1] * (1.0 / data.ndx), data.Qt_new[1], 0);
	}
}
