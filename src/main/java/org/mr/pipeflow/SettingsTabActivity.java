package org.mr.pipeflow;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the five settings tabs as embedded activities, merges their edits into mNewParameters and
 * returns the result as JSON in finish.
 */
public class SettingsTabActivity extends TabActivity{
	private Parameters mNewParameters; // changed parameters
	
	/** Name of the Extra used within the intent to start this Activity */
	public static final String EXTRA_NAME_JSON_PARAMETERS = "JsonParameters";
	
	public SettingsTabActivity() {
		mNewParameters = new Parameters();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		// Must run before the tab intents are built, because each intent carries a JSON snapshot
		// of mNewParameters. A missing extra sets mNewParameters to null, while malformed JSON
		// keeps the constructor default.
		updateParametersFromExtras();
		
		TabHost tabHost = getTabHost();

		// Tab for General
		TabHost.TabSpec gen_spec = tabHost.newTabSpec("General");
		// setting Title for the Tab
		gen_spec.setIndicator("General");
		Intent gen_Intent = new Intent(this, SettingsGeneralActivity.class);
		gen_Intent.putExtras(toBundle(mNewParameters));
		gen_spec.setContent(gen_Intent);

		// Tab for Geometry
		TabHost.TabSpec geo_spec = tabHost.newTabSpec("Geometry");
		geo_spec.setIndicator("Geometry");
		Intent geo_Intent = new Intent(this, SettingsGeometryActivity.class);
		geo_Intent.putExtras(toBundle(mNewParameters));
		geo_spec.setContent(geo_Intent);
		
		// Tab for IABC
		TabHost.TabSpec iabc_spec = tabHost.newTabSpec("IC & BC");// Tab Tag for 3rd Tab
		iabc_spec.setIndicator("IC & BC");
		Intent iabc_Intent = new Intent(this, SettingsIABCondActivity.class);
		iabc_Intent.putExtras(toBundle(mNewParameters));
		iabc_spec.setContent(iabc_Intent);

		// Tab for parameters
		TabHost.TabSpec para_spec = tabHost.newTabSpec("Parameters"); // Tab Tag for 4th Tab
		para_spec.setIndicator("Parameters");
		Intent para_Intent = new Intent(this, SettingsParametersActivity.class);
		para_Intent.putExtras(toBundle(mNewParameters));
		para_spec.setContent(para_Intent);

		// Tab for graphical
		TabHost.TabSpec gra_spec = tabHost.newTabSpec("Graphical"); // Tab Tag for 5th Tab
		gra_spec.setIndicator("Graphical");
		Intent gra_Intent = new Intent(this, SettingsGraphicalActivity.class);
		gra_Intent.putExtras(toBundle(mNewParameters));
		gra_spec.setContent(gra_Intent);
		// Adding all TabSpec to TabHost

		tabHost.addTab(gen_spec);// Adding 1st Tab
		tabHost.addTab(geo_spec); // Adding 2nd Tab
		tabHost.addTab(iabc_spec);
		tabHost.addTab(para_spec);
		tabHost.addTab(gra_spec);
		// Indices 0 to 4 follow the addTab order, so this must come after all five tabs are added.
		// The height is in pixels.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 60;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 60;
		tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 60;
		tabHost.getTabWidget().getChildAt(3).getLayoutParams().height = 60;
		tabHost.getTabWidget().getChildAt(4).getLayoutParams().height = 60;

		// On each tab switch, every tab that has been opened is read. getActivity returns null for
		// tabs not yet created and updateParameters skips null, so those tabs keep the values from
		// the extras. Each read also shows warnings for fields that hold no number.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				 updateParameters(getLocalActivityManager().getActivity("General"));
				 updateParameters(getLocalActivityManager().getActivity("Geometry"));
				 updateParameters(getLocalActivityManager().getActivity("Parameters"));
				 updateParameters(getLocalActivityManager().getActivity("IC & BC"));
				 updateParameters(getLocalActivityManager().getActivity("Graphical"));
			}
		});

		// finish replaces this with a result that also carries the JSON.
		setResult(RESULT_OK);
	}
	
	/**
	 * \brief Static Method to read a JSOn string from the intent
	 * @param intent intent with json parameter string in extras
	 * @return corresponding Parameters object, or null if the extra is missing
	 * @throws JSONException
	 */
	public static Parameters getParameters(Intent intent) throws JSONException{
		Parameters ret_val = null;
		String json_str = intent.getStringExtra(EXTRA_NAME_JSON_PARAMETERS);
		if(json_str != null){
			ret_val = new Json2Parameters(new JSONObject(json_str));
		}
		return ret_val;
	}
	
	/**
	 * \brief Read parameters from intent's extras
	 */
	void updateParametersFromExtras(){
		try {
			mNewParameters = getParameters(getIntent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * read the mNewParameters attribute and convert it to json encoded string.
	 * @return json encoded string
	 */
	String parametersToJsonString(){
		String s ="";
		try{
			Parameters2Json p2j = new Parameters2Json(mNewParameters);
			s = p2j.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		// Only the visible tab is read here. The others were merged at the last tab change, and
		// since then edits can only have been made on the visible tab.
		Activity curr_act = getCurrentActivity();
		updateParameters(curr_act);
		Intent intent = new Intent();
		// The caller can decode the result with getParameters(Intent).
		intent.putExtra(EXTRA_NAME_JSON_PARAMETERS, parametersToJsonString());
		setResult(RESULT_OK,intent);
		super.finish();
	}
	
	/**
	 * \brief Copy the entries edited in the given tab activity into mNewParameters.
	 * @param activity the corresponding activity
	 */
	void updateParameters(Activity activity){
		// Each branch copies only the fields its own tab edits, and these sets do not overlap, so
		// the order of the calls in onTabChanged does not matter.
		if(activity != null){
			if (activity instanceof SettingsGeneralActivity) {
				Parameters g_para = ((SettingsGeneralActivity) activity).getParameters();
				mNewParameters.t_end = g_para.t_end;
				mNewParameters.ndx = g_para.ndx;
				mNewParameters.cn = g_para.cn;

			} else if (activity instanceof SettingsGeometryActivity) {
				Parameters g_para = ((SettingsGeometryActivity) activity).getParameters();
				mNewParameters.L = g_para.L;
				mNewParameters.d = g_para.d;
				mNewParameters.ccx1 = g_para.ccx1;
				mNewParameters.ccx2 = g_para.ccx2;
			} else if (activity instanceof SettingsIABCondActivity) {
				Parameters g_para = ((SettingsIABCondActivity) activity).getParameters();
				mNewParameters.rho_ic = g_para.rho_ic;
				mNewParameters.z_ic = g_para.z_ic;
				mNewParameters.u_ic = g_para.u_ic;
				mNewParameters.Tc_ic = g_para.Tc_ic;
				mNewParameters.rho_bc_left = g_para.rho_bc_left;
				mNewParameters.rho_bc_right = g_para.rho_bc_right;
				mNewParameters.z_bc_left = g_para.z_bc_left;
				mNewParameters.z_bc_right = g_para.z_bc_right;
				mNewParameters.p_bc_left = g_para.p_bc_left;
				mNewParameters.p_bc_right = g_para.p_bc_right;
			} else if (activity instanceof SettingsParametersActivity) {
				Parameters g_para = ((SettingsParametersActivity) activity).getParameters();
				mNewParameters.xi = g_para.xi;
				mNewParameters.Cc = g_para.Cc;
				mNewParameters.h = g_para.h;
				mNewParameters.hc = g_para.hc;
				mNewParameters.T_ex = g_para.T_ex;
				mNewParameters.q0 = g_para.q0;
				mNewParameters.K0 = g_para.K0;
				mNewParameters.Eplus = g_para.Eplus;
			} else if (activity instanceof SettingsGraphicalActivity) {
				Parameters g_para = ((SettingsGraphicalActivity) activity).getParameters();
				mNewParameters.nsave = g_para.nsave;
				mNewParameters.nfj = g_para.nfj;
				mNewParameters.vsp = g_para.vsp;
				mNewParameters.linewidth = g_para.linewidth;
			}			
		}
	}
	
	/**
	 * \brief Convert a Parameters container to Bundle.
	 * 
	 * @param para
	 *            Parameters container holding the parameters.
	 * @return Bundle holding the json encoded parameters
	 */
	public static Bundle toBundle(Parameters para) {
		Parameters2Json p2j;
		try {
			p2j = new Parameters2Json(para);
		} catch (JSONException e) {
			e.printStackTrace();
			// A serialization failure aborts here, whereas parametersToJsonString returns an empty
			// string instead.
			throw new RuntimeException();
		}
		
		Bundle ret_val = new Bundle();
		ret_val.putString(EXTRA_NAME_JSON_PARAMETERS, p2j.toString());
		
		return ret_val;
	}	

}
