package org.mr.pipeflow;

/**
 * Defaults for the physics, numerics, animation and plots. The clone is shallow, so array fields
 * are shared with the copy.
 */
public class Parameters implements Cloneable
{
  
    public Parameters clone()
    {
      Parameters parameters = null;
      try
      {
        // call clone in Object.
        parameters = (Parameters) super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        // Unreachable while the class implements Cloneable; the method would then return null.
        e.printStackTrace();
      }
      return parameters;
    }
	//phys properties
	double t_end   = 1;       // Endzeitpunkt 
	double L       = 1.0;     // Rohrlänge in Metern
	double d       = 0.06;	 // Rohrdurchmesser in Metern
	double ccx1    = 0.45;    // linke Grenze der Flammzone in Prozent von L
	double ccx2    = 0.55;    // rechte Grenze der Flammzone in Prozent von L
	double rho_ic  = 1.2;    // Dichte (Anfangsbedingung) 
	double z_ic    = 0.0;    // Partikelverhältnis (Anfangsbedingung)
	double u_ic    = 0.0;    // Geschwindigkeit (Anfangsbedingung)
	double Tc_ic   = 290.28; // Temperatur (Anfangsbedingung)
	double rho_bc_left  = 0.4;   // Dichte (Randbedingung an der linken Grenze)
	double rho_bc_right = 1.2;   // Dichte (Randbedingung an der rechten Grenze)
	double z_bc_left    = 0.1;   // Partikelverhältnis (Randbedingung an der linken Grenze) 
	double z_bc_right   = 0.0;   // Partikelverhältnis (Randbedingung an der rechten Grenze)
	double p_bc_left    = 1.001; // Druck des Gases (Randbedingung an der linken Grenze)
	double p_bc_right   = 1.0;   // Druck des Gases (Randbedingung an der rechten Grenze)
	double xi		    = 0.3164; // Reibung
	double Cc		    = 800;  // thermische Masse vom Motor
	double h		    = 150;		 // Wärmeanteilszahl
	double hc		    = 100;		 // Wärmeübergangszahl
	double T_ex		    = 290.28; // Umgebungstemperatur
	double q0 		    = 5*Math.pow(10, 6); // Pra-exponentialfaktor
	double K0 		    = 100;    // Aktivierungsenergie
	double Eplus 	    = 600;    // Total energy
	
	//physikalischen Konstanten
	double p0 = 1;
	double B = 287.08;
	double gamma = 1.4;

	//Referenzwerte (entsprechen Einheiten in der Mathematik; die eigentliche Berechnungen werden mit diesen Werten entdimensioniert)
	double rhoref = 1.2;
	double uref = 10;
	double rref = 0.03;
	/**
	 * 0.06 m, the same as the default pipe diameter d.
	 */
	double dref = 2 * rref;
	double zref = 0.1;
	double pref = Math.pow(10, 5);
	/**
	 * Ideal gas law: 1e5 / (287.08 * 1.2) is about 290.28 K, the same as Tc_ic and T_ex.
	 */
	double Tref = pref / (B * rhoref);
	
	//Rechnerobjekte
	int ndx 		= 50;    			// Anzahl der räumlichen Gitterpunkte
	double cn 		= 0.9;   			// CFL-Zahl
	int splash_screen_duration = 1500; 	// Anzeige des Startbildschirms (in ms)   
	/**
	 * At 100 the run plays in t_end seconds of real time.
	 */
	double vsp 			= 25;    		// Animationsgeschwindigkeit (in %)   
	int linewidth 		= 2;    		// Liniendicke des Rohrs im Bild (in Pixel)
	/**
	 * Number of saved frames; frame indices run from 0 to nsave-1.
	 */
	int nsave 			= 100; 			// Anzahl der Zeitschritten
	int nfj 			= 1;   			// Frame Jump
	
	//Values for the plots
	double x_min = 0;
	/**
	 * Indexed like the titles and labels: 0 rho, 1 z, 2 u, 3 T.
	 */
	double[] y_min = {1, 0, 0, 1};
	double[] y_max = {1, 0, 0, 1};
	String[] string_graph_title = {"density", "ratio of unburnt gas", "velocity", "temperature"};
	String string_graph_xlabel = "x in [m]";
	String[] string_graph_ylabel = {"rho in [kg/m^3]", "z", "u in [m/s]", "T in [K]"};
}
