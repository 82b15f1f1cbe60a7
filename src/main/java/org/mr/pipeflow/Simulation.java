/*
 * Advances a one-dimensional scaled gas-flow model in time and reports progress to observers. The
 * model tracks density rho, a second field z, velocity u = v + Q, temperature T = p0/rho, and a
 * casing temperature Tc. The constructor sets uniform initial values and boundary values, and
 * stores them as snapshot column 0. Run starts a worker thread that calls Calculate. Calculate
 * steps until t_end_sc, with upwind finite volumes and integral updates of v and Q, and saves
 * snapshots at save_time entries. Messages go through a Messenger to ParentHandler, which runs on
 * the thread that built the object and passes a copy to the Observable observers.
 */
package org.mr.pipeflow;

import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.Calendar;
import java.util.Observable;

public class Simulation extends Observable {
	/**
	 * This is true only until the first set_boundary_condition call. That call is the
	 * constructor's, which writes the boundary values into snapshot column 0 and clears the flag.
	 */
	public boolean first_bc = true;

	/* Variable declaration */
	SimulationData data;
	private Parameters mPara;
	private Thread mCalculationThread;
	/**
	 * Handler() binds to the Looper of the thread running this initializer. Observers are
	 * therefore notified on the thread that constructs Simulation, and constructing it on a thread
	 * without a Looper throws.
	 */
	private ParentHandler mParentHandler = new ParentHandler();
	private Messenger mParentMessanger = new Messenger(mParentHandler);
	
	/* Constructor */
	Simulation(Parameters para) {
                // The worker thread uses this copy in Calculate, while the constructor below reads
                // the caller's para directly.
                mPara = para.clone();             
		
		/* Data Allocation */
		data = new SimulationData(para);
		
		/* Initial Condition */
		init_initial_condition(para);
		
		/* Boundary Condition */
		double[] u = new double[] {data.u_old[0], data.u_old[data.ndx-1]};	
		// The initial ends of u_old both equal u_ic_sc, so its sign alone decides which ends are
		// treated as inflow. Extrapolation there needs ndx >= 3.
		set_boundary_condition(para, u);
	}
	
	
	public void init_initial_condition(Parameters para) {
		/* Example Initial Condition */
		for (int i = 0; i < data.ndx; i++) {
			data.rho_old[i] = data.rho_ic_sc;
			data.z_old[i] = data.z_ic_sc;
			// T follows the constant-pressure gas relation T = p0/rho, the same relation Calculate
			// uses each step.
			data.T_old[i] = para.p0/data.rho_ic_sc;
			data.u_old[i] = data.u_ic_sc;
		
			data.results.rho[i][0] = data.rho_old[i];
			data.results.z[i][0] = data.z_old[i];
			data.results.u[i][0] = data.u_old[i];
			data.results.T[i][0] = data.T_old[i];
		}

		// The scaled domain has length 1, so dx = 1/ndx and dx*sum(chi) approximates the integral
		// of chi. v_old uses the heat-source expression from Calculate with chi[i] replaced by
		// that integral, multiplied by 1/2.
		double dx = 1.0/data.ndx;
		double int_chi = dx*ArrayMethods.getSum(data.chi);
		data.v_old = data.u_ic_sc + 1.0/2*1.0/(para.gamma*para.p0)*(-data.h_sc * 1.0/2 * (para.p0/data.rho_ic_sc-data.T_ex_sc)
				                            -data.hc_sc * int_chi * (para.p0/data.rho_ic_sc-data.Tc_ic_sc)
				                            +data.q0_sc * int_chi * data.rho_ic_sc*data.z_ic_sc*data.K0_sc*Math.exp(-para.Eplus/(para.Tref*para.p0/data.rho_ic_sc)));
		data.Tc_old = data.Tc_ic_sc;			
	}
	
	
	/**
	 * An end is inflow when u points into the domain: u[0] > 0 on the left, u[1] < 0 on the right.
	 * On an inflow end, rho, z and T are fixed to the boundary values, and u is extrapolated
	 * linearly from the next two cells. For example, u_old[1]=3 and u_old[2]=4 give u_old[0]=2. A
	 * zero or outflow velocity leaves that end unchanged.
	 */
	public void set_boundary_condition(Parameters para, double[] u) {
		/* Example Boundary Condition */
		
		if (u[0] > 0) {              /* Left boundary as inflow boundary */
			data.rho_old[0] = data.rho_bc_left_sc;
			data.z_old[0] = data.z_bc_left_sc;
			data.T_old[0] = para.p0/data.rho_bc_left_sc;
			
			data.u_old[0] = 2*(data.u_old[1]) - data.u_old[2];  /* 1st order extrapolation */
		}
		
		
		if (u[1] < 0) {                           /* Right boundary as inflow boundary */
			data.rho_old[data.ndx-1] = data.rho_bc_right_sc;
			data.z_old[data.ndx-1] = data.z_bc_right_sc;
			data.T_old[data.ndx-1] = para.p0/data.rho_bc_right_sc;
			
			data.u_old[data.ndx-1] = 2 * data.u_old[data.ndx-2] - data.u_old[data.ndx-3];  /* 1st order extrapolation */
		}
		
		
		if (first_bc) { /* Set the first time step of saved data */
			data.results.rho[0][0] = data.rho_old[0];
			data.results.z[0][0] = data.z_old[0];
			data.results.u[0][0] = data.u_old[0];
			data.results.T[0][0] = data.T_old[0];
			
			data.results.rho[data.ndx-1][0] = data.rho_old[data.ndx-1];
			data.results.z[data.ndx-1][0] = data.z_old[data.ndx-1];
			data.results.u[data.ndx-1][0] = data.u_old[data.ndx-1];
			data.results.T[data.ndx-1][0] = data.T_old[data.ndx-1];
						
			first_bc = false;
		}
	}
	
	
	/**
	 * Each call starts a new thread. The observer gets STARTED, then PROCESSED for each save, then
	 * FINISHED with the wall-clock duration of Calculate.
	 */
	public void Run()
	{
		mCalculationThread = new Thread () {
			@Override
			public void run() {
					notifyParentThread(Message.TYPE_STARTED);
					long start_time_ms = Calendar.getInstance().getTimeInMillis();
					Calculate(mPara);
					long end_time_ms = Calendar.getInstance().getTimeInMillis();
					Message msg = new Message();
					msg.type = Message.TYPE_FINISHED;
					msg.simulation_duration_ms = (end_time_ms - start_time_ms);
					notifyParentThread(msg);
			}
		};
		
		mCalculationThread.start();
	}
	
	
	
	void Calculate(Parameters para) {	
		
        /* Minimum and Maximum of rho, z, u and T */
		double rhoymin = data.results.y_min[0];
		double rhoymax = data.results.y_max[0];
		double zymin = data.results.y_min[1];
		double zymax = data.results.y_max[1];
		double uymin = data.results.y_min[2];
		double uymax = data.results.y_max[2];
		double Tymin = data.results.y_min[3];
		double Tymax = data.results.y_max[3];
		
		double dx = 1.0/data.ndx;
		
		double time_elapsed = 0;			
		// On the first step u_max is 0, so cn*dx/u_max is infinite for a positive cn and dt_cfl
		// becomes dx.
		double u_max = 0;
		int s = 1;

		while(time_elapsed < data.t_end_sc) {
		
			/* Adjust time step size */
			double dt_cfl = Math.min(para.cn*dx/u_max,dx);
			double dt_save = data.save_time[s] - time_elapsed;
			// vio is 1 when dt_save < (1-0.1/cn)*dt_cfl, and 0 otherwise. Example with cn=0.5 and
			// dt_cfl=0.01, where the threshold is 0.008: dt_save=0.005 gives vio=1 and dt=0.005;
			// dt_save=0.009 gives dt=0.009; dt_save=0.02 gives dt=0.01.
			double vio = -Math.signum(Math.min(0,dt_save-(1-0.1/para.cn)*dt_cfl));
			double dt = (1-vio)*Math.min(dt_cfl,dt_save) + vio*dt_save;
			
			/* Update time */
			time_elapsed = time_elapsed + dt;
			
			
			/* Set boundary condition on the left and right-hand sides */
			double[] u = new double[2];
			// Inflow or outflow at each end is decided from the previous step's velocity, before
			// any field is updated.
			u[0] = data.v_old + data.Q_old[0];            /* left boundary */
			u[1] = data.v_old + data.Q_old[data.ndx-1];   /* right boundary */
			set_boundary_condition(para, u);
			
			
	        /* Finite Volume Upwind Discretization */
			
	        /* Section between left and right-hand side boundary */
			for (int i = 1; i < data.ndx-1; i++ ) {	
				data.rho_new[i] = data.rho_old[i] 
						 -(Math.max(0,data.v_old + data.Q_old[i])*(data.rho_old[i]-data.rho_old[i-1])/dx /* backward */
						  +Math.min(0,data.v_old + data.Q_old[i])*(data.rho_old[i+1]-data.rho_old[i])/dx /* forward */
						  +data.q_old[i]*data.rho_old[i]) * dt;
				data.z_new[i] = data.z_old[i] 
						 -(Math.max(0,data.v_old + data.Q_old[i])*(data.z_old[i]-data.z_old[i-1])/dx /* backward */
						  +Math.min(0,data.v_old + data.Q_old[i])*(data.z_old[i+1]-data.z_old[i])/dx /* forward */
						  +data.K0_sc*data.z_old[i]*Math.exp(-para.Eplus/(para.Tref*para.p0/data.rho_old[i]))*data.chi[i]) * dt;
			}
			
			
			/* Left boundary, outflow */
			if (u[0] < 0) {
				data.rho_new[0] = data.rho_old[0]
				                   -((data.v_old + data.Q_old[0])*(data.rho_old[1]-data.rho_old[0])/dx
		                            +data.q_old[0]*data.rho_old[0]) * dt;
				data.z_new[0] = data.z_old[0]
				                 -((data.v_old + data.Q_old[0])*(data.z_old[1]-data.z_old[0])/dx
		                            +data.K0_sc*data.z_old[0]*Math.exp(-para.Eplus/(para.Tref*para.p0/data.rho_old[0]))*data.chi[0]) * dt;
			}			
			/* Left boundary, inflow */
			else if (u[0] >= 0) {
				data.rho_new[0] = data.rho_old[0];
				data.z_new[0] = data.z_old[0];
				
			}
			
				
			/* Right boundary, outflow */
			if (u[1] > 0) {
				data.rho_new[data.ndx-1] = data.rho_old[data.ndx-1]	
						   -((data.v_old + data.Q_old[data.ndx-1])* (data.rho_old[data.ndx-1]-data.rho_old[data.ndx-2])/dx 
		                      + data.q_old[data.ndx-1]*data.rho_old[data.ndx-1]) * dt;
				data.z_new[data.ndx-1] = data.z_old[data.ndx-1]	
						   -((data.v_old + data.Q_old[data.ndx-1])* (data.z_old[data.ndx-1]-data.z_old[data.ndx-2])/dx 
		                      + data.K0_sc*data.z_old[data.ndx-1]*Math.exp(-para.Eplus/(para.Tref*para.p0/data.rho_old[data.ndx-1]))*data.chi[data.ndx-1]) * dt;
			}
			/* Right boundary, inflow */
			else if (u[1] <= 0) {		
				data.rho_new[data.ndx-1] = data.rho_old[data.ndx-1];
				data.z_new[data.ndx-1] = data.z_old[data.ndx-1];
			}
	
			
			/* Gas relation T = p0/rho at left-hand side */ 
			data.T_new[0] = para.p0/data.rho_new[0];
			
			/* Compute mean gas temperature */
			data.a1 = ArrayMethods.multiplyArrays(data.chi,data.T_old);
			// This is a chi-weighted mean of the previous temperatures, so chi must not sum to
			// zero.
			data.Tgas = ArrayMethods.getSum(data.a1)/ArrayMethods.getSum(data.chi);
			
			/* Compute new casing temperature (Explicit Euler) */
			data.Tc_new = data.Tc_old + data.hc_sc*dt*(data.Tgas - data.Tc_old);
			
	        
		    /* ODE solution */
			/* Set all values to zero */
			data.q_new = ArrayMethods.setZero(data.q_new);
			data.ig = ArrayMethods.setZero(data.ig);

			// The loop starts at 1, so q_new[0] and ig[0] keep the zero from setZero, and Q_new[i]
			// and Qt_new[i] sum this step's entries up to i. T_new[0] was already set above.
			for (int i = 1; i < data.ndx; i++) {	
				/* Gas relation T = p0/rho */
				data.T_new[i] = para.p0/data.rho_new[i];
				
				/* Update Knew */
				data.Knew[i] = data.K0_sc*Math.exp(-para.Eplus/(para.Tref*para.p0/data.rho_new[i]));
				
				/* Compute heat source q */
				data.q_new[i] = 1.0/(para.gamma*para.p0)*(-data.h_sc*1.0/2*(para.p0/data.rho_new[i]-data.T_ex_sc)
						                          -data.hc_sc*data.chi[i]*(para.p0/data.rho_new[i]-data.Tc_new)
						                          +data.q0_sc*data.chi[i]*data.rho_new[i]*data.z_new[i]*data.Knew[i]);
	
						
				/* Compute perturbation velocity Q */ 
				data.Q_new[i] = ArrayMethods.getSum(data.q_new) * dx;
					
			
				/* Compute Qt */
				/* Precompute b1, c1, d1, e1 (terms of Q_t) */
				data.b1[i] = 1.0/(para.gamma*para.p0)*data.q0_sc*data.chi[i]*data.z_new[i]*data.Knew[i];
				// b1, c1, d1 and e1 are the derivatives of the heat source q with respect to rho,
				// z, T and Tc. ig multiplies each by the matching difference quotient over dt,
				// giving the rate of change of q, and Qt_new is its running integral.
				data.c1[i] = 1.0/(para.gamma*para.p0)*data.q0_sc*data.chi[i]*data.rho_new[i]*data.Knew[i];
				data.d1[i] = 1.0/(para.gamma*para.p0)*(-data.h_sc 
						     + data.q0_sc*data.chi[i]*data.rho_new[i]*data.z_new[i]*data.Knew[i]*(-para.Eplus/para.Tref*(data.rho_new[i]*data.rho_new[i])/(para.p0*para.p0)));
				data.e1[i] = 1.0/(para.gamma*para.p0)*data.hc_sc*data.chi[i];
				
				data.ig[i] = data.b1[i]*(data.rho_new[i]-data.rho_old[i])/dt 
							+data.c1[i]*(data.z_new[i]-data.z_old[i])/dt
							+data.d1[i]* (data.T_new[i]-data.T_old[i])/dt
							+data.e1[i] * (data.Tc_new - data.Tc_old)/dt;  
							
				data.Qt_new[i] = ArrayMethods.getSum(data.ig) * dx;
				
			}
			
			/* Compute mean velocity v */
			/* Precompute all integrals */
			data.int1 = ArrayMethods.getSum(data.rho_old)*dx; /* \int \rho dx */
			// All of these integrals use the fields from before the step, with Qt_new from this
			// step.
			data.int2 = ArrayMethods.getSum(ArrayMethods.multiplyArrays(data.Qt_new,data.rho_old))*dx; /* \int Q_t \rho \dx */
			data.q = ArrayMethods.multiplyArrays(data.rho_old,data.u_old);   /* q = \rho u */
			data.int3 = ArrayMethods.getSum(ArrayMethods.multiplyArrays(data.q,data.q_old))*dx; /* \int \rho u q \dx */
			
			data.u2 = ArrayMethods.multiplyArrays(data.u_old,ArrayMethods.abs(data.u_old));
			data.int4 = data.Cf_sc*dx*0.5*ArrayMethods.getSum(ArrayMethods.multiplyArrays(data.rho_old,data.u2)); /* \int \rho u|u| \dx*/
			data.int5 = data.Cc_sc*dx*ArrayMethods.getSum(ArrayMethods.multiplyArrays(data.q,data.chi));  /* \int \chi \rho u \dx */
	
			/* Compute v_new */
			data.v_new = data.v_old + ((data.p_bc_left_sc-data.p_bc_right_sc)/data.epsilon - data.int2 - data.int3 - data.int4 - data.int5)*dt/data.int1;
	
		    /* Compute u_new */
	        for (int i = 0; i < data.ndx; i++) {	
	        	data.u_new[i] = data.v_new + data.Q_new[i];
	        }
	
	        
	        /* Find minimum and maximum in old vectors */
	        double rhoymin_new = ArrayMethods.getMinValue(data.rho_old);
	        if (rhoymin_new < rhoymin) rhoymin = rhoymin_new;
	        double zymin_new = ArrayMethods.getMinValue(data.z_old);
	        if (zymin_new < zymin) zymin = zymin_new;
	        double uymin_new = ArrayMethods.getMinValue(data.u_old);
	        if (uymin_new < uymin) uymin = uymin_new;
	        double Tymin_new = ArrayMethods.getMinValue(data.T_old);
	        if (Tymin_new < Tymin) Tymin = Tymin_new;
	        
	        double rhoymax_new = ArrayMethods.getMaxValue(data.rho_old);
	        if (rhoymax_new > rhoymax) rhoymax = rhoymax_new;
	        double zymax_new = ArrayMethods.getMaxValue(data.z_old);
	        if (zymax_new > zymax) zymax = zymax_new;
	        double uymax_new = ArrayMethods.getMaxValue(data.u_old);
	        if (uymax_new > uymax) uymax = uymax_new;
	        double Tymax_new = ArrayMethods.getMaxValue(data.T_old);
	        if (Tymax_new > Tymax) Tymax = Tymax_new;
	        
	        
	        /* Forward time step */
	        for (int i = 0; i < data.ndx; i++ ) {	
	        	// The step's values are copied over here, after v_new and the extremes are
	        	// computed from the old arrays.
	        	data.rho_old[i] = data.rho_new[i];
	        	data.z_old[i] = data.z_new[i];
	        	data.u_old[i] = data.u_new[i];
	        	data.T_old[i] = data.T_new[i];
	        	
	        	data.q_old[i] = data.q_new[i];
	        	data.Q_old[i] = data.Q_new[i];
	        }
	        data.v_old = data.v_new;
	        data.Tc_old = data.Tc_new;
	        
	        
	        /* Next time step, compute maximum of u */
	        u_max = ArrayMethods.getMaxValue(ArrayMethods.abs(data.u_old));
	        
	        /* Save results */
	        if (time_elapsed == data.save_time[s]) {
	        	for (int i = 0; i < data.ndx; i++) {
	    			data.results.rho[i][s] = data.rho_old[i];
	    			data.results.z[i][s] = data.z_old[i];
	    			data.results.u[i][s] = data.u_old[i];
	    			data.results.T[i][s] = data.T_old[i];
	    		}
	        	Message msg;
	        	s++;
	       		msg = new Message();
	       		msg.type = Message.TYPE_PROCESSED;
	       		msg.percentage = (double)s / data.nsave;
	       		notifyParentThread(msg);
	        }
		}
	
		
		/* Find minimum and maximum in old vectors */
        double rhoymin_new = ArrayMethods.getMinValue(data.rho_old);
        if (rhoymin_new < rhoymin) rhoymin = rhoymin_new;
        double zymin_new = ArrayMethods.getMinValue(data.z_old);
        if (zymin_new < zymin) zymin = zymin_new;
        double uymin_new = ArrayMethods.getMinValue(data.u_old);
        if (uymin_new < uymin) uymin = uymin_new;
        double Tymin_new = ArrayMethods.getMinValue(data.T_old);
        if (Tymin_new < Tymin) Tymin = Tymin_new;
        
        double rhoymax_new = ArrayMethods.getMaxValue(data.rho_old);
        if (rhoymax_new > rhoymax) rhoymax = rhoymax_new;
        double zymax_new = ArrayMethods.getMaxValue(data.z_old);
        if (zymax_new > zymax) zymax = zymax_new;
        double uymax_new = ArrayMethods.getMaxValue(data.u_old);
        if (uymax_new > uymax) uymax = uymax_new;
        double Tymax_new = ArrayMethods.getMaxValue(data.T_old);
        if (Tymax_new > Tymax) Tymax = Tymax_new;
        
		/* Add an offset to the maximum and minimum values */		
		double ext_factor = 0.10;
		// Each range is widened by 10% of its width and scaled by its reference value. With
		// Tymin=1, Tymax=3 and Tref=300, ext=0.2, giving limits 240 and 960. Tymin=0.5 would give
		// 75, which the floor raises to 200.
		double ext = (rhoymax - rhoymin) * ext_factor;
		data.results.y_max[0] = para.rhoref*(rhoymax + ext);
		data.results.y_min[0] = para.rhoref*(rhoymin - ext);
		 
		ext = (zymax - zymin) * ext_factor;
		data.results.y_max[1] = para.zref*(zymax + ext);
		data.results.y_min[1] = para.zref*(zymin - ext);  
		 
		ext = (uymax - uymin) * ext_factor;
		data.results.y_max[2] = para.uref*(uymax + ext);
		data.results.y_min[2] = para.uref*(uymin - ext);
		
		ext = (Tymax - Tymin) * ext_factor;
		data.results.y_max[3] = para.Tref*(Tymax + ext);
		data.results.y_min[3] = Math.max(para.Tref*(Tymin - ext),200.0);
	}
	
	void notifyParentThread(int msg_type) {
		Message msg = new Message();
		msg.type = msg_type;
		notifyParentThread(msg);
	}
	
	/**
	 * The payload travels as obj of an Android message. Messenger.send queues it on
	 * ParentHandler's thread, and a RemoteException is only printed.
	 */
	void notifyParentThread(Message msg) {
		android.os.Message os_msg = new android.os.Message();
		os_msg.obj = msg;
		try {
			mParentMessanger.send(os_msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * This is the progress payload. percentage is only set for PROCESSED, and
	 * simulation_duration_ms only for FINISHED.
	 */
	public static class Message implements Cloneable {
		public static final int TYPE_UNDEFINED = 0;
		public static final int TYPE_STARTED = 1;
		public static final int TYPE_PROCESSED = 2;
		public static final int TYPE_FINISHED = 3;
		
		public int type;
		public double percentage;
		public long simulation_duration_ms;
		
		public Message() {
			type = TYPE_UNDEFINED;
			percentage = 0.0;
			simulation_duration_ms = 0;
		}
		
		@Override
		public Message clone() {
			Message ret = new Message();
			ret.type = type;
			ret.percentage = percentage;
			ret.simulation_duration_ms = simulation_duration_ms;
			return ret;
		}
	}
	
	
	class ParentHandler extends Handler {
		@Override
		public void dispatchMessage(android.os.Message os_msg) {
			// setChanged is required, because Observable.notifyObservers does nothing unless the
			// object is marked changed. Observers share one copy, which is separate from the
			// message that was sent.
			Message msg = (Message)os_msg.obj;
			Simulation.this.setChanged();
			notifyObservers(msg.clone());
			Log.d("Simulation", "Notification");
			super.dispatchMessage(os_msg);
		}
	}
}
