package org.mr.pipeflow;

/**
 * Fields are indexed [cell][saved time level], sized ndx by nsave.
 */
public class Results {
	
	// variables over space and saved time levels
	public double[][] rho = null; 	// density
	public double[][] z   = null;
	public double[][] u   = null;   // velocity
	public double[][] T   = null;   // temperature
	
    // boundaries of the results domain
	public double x_min;
	public double x_max;
    public double[] y_min;
    public double[] y_max; 
  
    // constructor
    Results(int ndx, int nsave, Parameters para) {
    	
    	// initialize the variables
		rho = new double[ndx][nsave];
		z   = new double[ndx][nsave];
		u   = new double[ndx][nsave];
		T   = new double[ndx][nsave];
		
		// set the domain boundaries, first in x direction
		x_min = para.x_min;
		x_max = para.L;
		
		// and now the boundaries of the variables
		int Nvariables = para.y_min.length; 
		y_min = new double[ Nvariables ];
		y_max = new double[ Nvariables ];
		// Copied element by element, so later edits to para's arrays leave these bounds alone;
		// para.y_max needs at least para.y_min.length entries.
		for (int i=0;i<Nvariables;i++) {
		    y_min[i] = para.y_min[i];
		    y_max[i] = para.y_max[i];
		}
	}
    
}
