/*
 * Builds a Parameters from a JSON object holding the same keys Parameters2Json writes, overwriting
 * the defaults field by field. Fields without a key here, such as reference values, constants and
 * plot labels, keep the defaults of Parameters.
 */
package org.mr.pipeflow;

import org.json.JSONException;
import org.json.JSONObject;

public class Json2Parameters extends Parameters
{
	Json2Parameters(JSONObject jobj)
	{
	    try
	    {
			// getDouble throws on the first missing or non-numeric key; the catch then leaves that
			// field and every later one at its default.
			t_end    = jobj.getDouble("t_end");
			// Integer fields are read as doubles and truncated, e.g. 50.9 becomes 50.
			ndx      = (int) jobj.getDouble("ndx");
			cn       = jobj.getDouble("cn");
			L        = jobj.getDouble("L");
			d        = jobj.getDouble("d");
			ccx1     = jobj.getDouble("ccx1");
			ccx2     = jobj.getDouble("ccx2");
			rho_ic	 = jobj.getDouble("rho_ic");
			z_ic     = jobj.getDouble("z_ic");
			u_ic     = jobj.getDouble("u_ic");
			Tc_ic    = jobj.getDouble("Tc_ic");
			rho_bc_left	 = jobj.getDouble("rho_bc_left");
			rho_bc_right = jobj.getDouble("rho_bc_right");
			z_bc_left    = jobj.getDouble("z_bc_left");
			z_bc_right   = jobj.getDouble("z_bc_right");
			p_bc_left	 = jobj.getDouble("p_bc_left");
			p_bc_right   = jobj.getDouble("p_bc_right");
			xi		 = jobj.getDouble("xi");
			Cc		 = jobj.getDouble("Cc");
			h        = jobj.getDouble("h");
			hc		 = jobj.getDouble("hc");
			T_ex     = jobj.getDouble("T_ex");
			q0		 = jobj.getDouble("q0");
			K0       = jobj.getDouble("K0");
			Eplus    = jobj.getDouble("Eplus");
			nsave     = (int) jobj.getDouble("nsave");
			nfj      = (int) jobj.getDouble("nfj");
			vsp      = jobj.getDouble("vsp");
			linewidth =(int) jobj.getDouble("linewidth");

	    } catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	}	
}
