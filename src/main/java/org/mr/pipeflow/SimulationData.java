/*
 * Builds the shared state of a one-dimensional pipe simulation from a Parameters object. It sets
 * grid and save counts, divides inputs by reference values to make them dimensionless, lays out
 * evenly spaced save times and a 0/1 marker over the pipe, and allocates old/new arrays per grid
 * point plus a Results store of matching size. All of this is filled once in the constructor as
 * public fields, which other code then reads and overwrites directly.
 */
package org.mr.pipeflow;

/**
 * The SimulationData object contains the global settings for model and numerical simulation
 * including the initial values
 */
public class SimulationData {
    // global
    public Results results = null;
    public double
            t_end, L, d, ccx1, ccx2;
    public int ndx, nsave;
    // auxiliary
    public double
            tref, rho_ic_sc, z_ic_sc, u_ic_sc, Tc_ic_sc,
            rho_bc_left_sc, rho_bc_right_sc,
            z_bc_left_sc, z_bc_right_sc,
            p_bc_left_sc, p_bc_right_sc,
            t_end_sc, epsilon,
            c_v, nur, Rey, xi, Cf_sc, Cc_sc, h_sc, hc_sc, q0_sc, K0_sc, T_ex_sc;
    public double[]
            save_time, chi, rho_old, rho_new,
            z_old, z_new, T_old, T_new, u_old, u_new, q_old, q_new,
            Q_old, Q_new, Qt_old, Qt_new, Knew,
            a1, b1, c1, d1, e1, ig, q, u2;
    public double Tgas, Tc_new, Tc_old;
    public double v_old, v_new;
    public double int1, int2, int3, int4, int5;

    SimulationData(Parameters para) {
        this.t_end = para.t_end;
        this.L = para.L;
        this.d = para.d;
        this.ccx1 = para.ccx1;
        this.ccx2 = para.ccx2;
        // Point count is length times points per unit length, truncated toward zero. For example,
        // L=10 and para.ndx=20 give 200 points.
        this.ndx = (int) (para.L * para.ndx);
        // Save count is end time times saves per unit time, truncated. For example, t_end=3 and
        // para.nsave=4 give 12.
        this.nsave = (int) (para.t_end * para.nsave);
        // auxiliary
        this.tref = para.L / para.uref;
        this.rho_ic_sc = para.rho_ic / para.rhoref;
        this.z_ic_sc = para.z_ic / para.zref;
        this.u_ic_sc = para.u_ic / para.uref;
        this.Tc_ic_sc = para.Tc_ic / para.Tref;
        this.rho_bc_left_sc = para.rho_bc_left / para.rhoref;
        this.rho_bc_right_sc = para.rho_bc_right / para.rhoref;
        this.z_bc_left_sc = para.z_bc_left / para.zref;
        this.z_bc_right_sc = para.z_bc_right / para.zref;
        // Boundary pressures are copied unscaled, unlike the boundary densities and z values
        // above.
        this.p_bc_left_sc = para.p_bc_left;
        this.p_bc_right_sc = para.p_bc_right;
        this.t_end_sc = para.t_end / tref;
        // epsilon is rhoref·uref² divided by pref, the ratio of dynamic to reference pressure.
        this.epsilon = para.rhoref * Math.pow(para.uref, 2) / para.pref;
        this.c_v = para.B / (para.gamma - 1);
        this.nur = 3.3 * Math.pow(10, -7) * Math.pow(para.Tref, 0.7) / 1.027; // kinematic viscosity
        this.Rey = para.rref * 2 * para.rhoref * para.uref / this.nur; // Reynolds number Re
        // The absolute value keeps the -0.25 power defined if uref makes Rey negative.
        this.xi = para.xi * Math.pow(Math.abs(this.Rey), -0.25); // friction loss parameter
        this.Cf_sc = this.xi * para.L / para.d;
        this.Cc_sc = para.Cc * para.L / para.uref;
        this.h_sc = 4 * para.h * para.L / (para.rhoref * para.uref * this.c_v * para.d);
        this.hc_sc = para.hc * para.L / (para.rhoref * para.uref * this.c_v);
        this.q0_sc = para.rhoref * para.zref * para.q0 * para.B / (para.pref * this.c_v);
        this.K0_sc = para.K0 * para.L / para.uref;
        this.T_ex_sc = para.T_ex / para.Tref;
        // global in time
        save_time = new double[nsave];
        for (int i = 0; i < nsave; i++) {
            // Save times run evenly from 0 to t_end_sc inclusive, e.g. nsave=5, t_end_sc=2 gives
            // 0, 0.5, 1, 1.5, 2. The fraction comes first, so the last is t_end_sc exactly and
            // Calculate stops on it.
            save_time[i] = t_end_sc * ((double) i / (nsave - 1));
        }
        // global in space
        chi = new double[ndx];
        for (int i = 0; i < ndx; i++) {
            // Grid positions span 0 to L inclusive. For example, ndx=5 and L=4 give 0, 1, 2, 3, 4.
            double x = (double) i / (ndx - 1) * para.L;
            // The marker is 1 where x lies within [ccx1, ccx2], ends included. For example, ccx1=1
            // and ccx2=2.5 on the grid above mark x=1 and x=2.
            if (para.ccx1 <= x && x <= para.ccx2) chi[i] = 1.0;
            else chi[i] = 0.0;
        }
        // global in space and time
        rho_old = new double[ndx];
        rho_new = new double[ndx];
        z_old = new double[ndx];
        z_new = new double[ndx];
        T_old = new double[ndx];
        T_new = new double[ndx];
        u_old = new double[ndx];
        u_new = new double[ndx];
        q_old = new double[ndx];
        q_new = new double[ndx];
        Q_old = new double[ndx];
        Q_new = new double[ndx];
        Qt_old = new double[ndx];
        Qt_new = new double[ndx];
        Knew = new double[ndx];
        // auxiliary global in space
        a1 = new double[ndx];
        b1 = new double[ndx];
        c1 = new double[ndx];
        d1 = new double[ndx];
        e1 = new double[ndx];
        ig = new double[ndx];
        q = new double[ndx];
        u2 = new double[ndx];
        // result object
        results = new Results(ndx, nsave, para);
    }

}
