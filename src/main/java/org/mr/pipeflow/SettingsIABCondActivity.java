/*
 * Shows the initial and boundary condition values as the "IC & BC" tab of the settings screen and
 * reads them back. onCreate fills ten EditTexts from the JSON parameter string that
 * SettingsTabActivity puts into this activity's intent through toBundle. getParameters later reads
 * the same ten fields into a fresh Parameters. The same widget ids are used in both methods, so a
 * value read back lands in the Parameters field it was shown from. Touching the scroll background
 * hides the soft keyboard.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsIABCondActivity extends Activity {
	/**
	 * Passed to every Warnings.emptyET call in getParameters together with strTab.
	 */
	final Context context = this;
	/**
	 * Matches the tab tag and indicator text that SettingsTabActivity gives this tab.
	 */
	final String strTab = "IC & BC";
	
	/**
	 * Kept as a field so the touch listener can take its window token.
	 */
	public ScrollView svBackground;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_iabc);
		
		svBackground = (ScrollView)findViewById(R.id.sv_background);
		svBackground.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event the scroll view gets, moves included, so any touch on
				// the background closes the keyboard.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);				
				imm.hideSoftInputFromWindow(svBackground.getWindowToken(),0);				
				// Returning false leaves the event unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
		
		// Must come after setContentView, because findViewById returns the EditTexts only once the
		// layout is inflated.
		PopulateParameters();
	}
	
	/**
	 * \brief read the json string from intent and populate all setting widgets.
	 */
	void PopulateParameters() {
		// populate all parameters
		String json_str = getIntent().getStringExtra(SettingsTabActivity.EXTRA_NAME_JSON_PARAMETERS);// intent extras
		// Without the extra, nothing is filled and every field keeps the text set in the layout.
		if (json_str != null) {
			try {
				// A JSONException here or in any later step jumps to the catch. Fields already
				// filled keep their new text and the rest keep the layout text.
				Json2Parameters para = new Json2Parameters(new JSONObject(json_str));
				EditText et_rho_ic = (EditText) findViewById(R.id.et_settings_iabc_rho_ic);
				// Double.toString writes small magnitudes in exponent form, for example 0.0001
				// becomes "1.0E-4". Double.parseDouble in getParameters reads that form back.
				et_rho_ic.setText(Double.toString(para.rho_ic));
				EditText et_z_ic = (EditText) findViewById(R.id.et_settings_iabc_z_ic);
				et_z_ic.setText(Double.toString(para.z_ic));
				EditText et_u_ic = (EditText) findViewById(R.id.et_settings_iabc_u_ic);
				et_u_ic.setText(Double.toString(para.u_ic));
				EditText et_Tc_ic = (EditText) findViewById(R.id.et_settings_iabc_Tc_ic);
				et_Tc_ic.setText(Double.toString(para.Tc_ic));
				EditText et_rho_bc_left = (EditText) findViewById(R.id.et_settings_iabc_rho_bc_left);
				et_rho_bc_left.setText(Double.toString(para.rho_bc_left));
				EditText et_rho_bc_right = (EditText) findViewById(R.id.et_settings_iabc_rho_bc_right);
				
				et_rho_bc_right.setText(Double.toString(para.rho_bc_right));
				EditText et_z_bc_left = (EditText) findViewById(R.id.et_settings_iabc_z_bc_left);
				et_z_bc_left.setText(Double.toString(para.z_bc_left));
				EditText et_z_bc_right = (EditText) findViewById(R.id.et_settings_iabc_z_bc_right);
				et_z_bc_right.setText(Double.toString(para.z_bc_right));
				EditText et_p_bc_left = (EditText) findViewById(R.id.et_settings_iabc_p_bc_left);
				et_p_bc_left.setText(Double.toString(para.p_bc_left));
				EditText et_p_bc_right = (EditText) findViewById(R.id.et_settings_iabc_p_bc_right);
				et_p_bc_right.setText(Double.toString(para.p_bc_right));
			
			} catch (JSONException e) {
				// The failure only prints a stack trace, so the tab still opens.
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * \brief Check inputs and return a new Parameters instance holding the
	 *        entries edited within this tab.
	 * 
	 * @return Parameters instance with changed parameters
	 */
	public Parameters getParameters() {
		// Starts from a fresh Parameters, so a field left empty, or holding text that is not a
		// number such as "-", keeps that object's default and only shows a warning.
		Parameters para = new Parameters();
		EditText et_rho_ic = (EditText) findViewById(R.id.et_settings_iabc_rho_ic);
		// parseDouble runs only when noNumber returns false. Each bad field adds its own warning,
		// so one call can show several.
		if (Warnings.noNumber(et_rho_ic.getText())) {
			Warnings.emptyET("&rho;_ic", strTab,context);
		} else
			para.rho_ic = Double.parseDouble(et_rho_ic.getText().toString());

		EditText et_z_ic = (EditText) findViewById(R.id.et_settings_iabc_z_ic);
		if (Warnings.noNumber(et_z_ic.getText())) {
			Warnings.emptyET("z_ic", strTab,context);
		} else
			para.z_ic = Double.parseDouble(et_z_ic.getText().toString());

		EditText et_u_ic = (EditText) findViewById(R.id.et_settings_iabc_u_ic);
		if (Warnings.noNumber(et_u_ic.getText())) {
			Warnings.emptyET("u_ic", strTab,context);
		} else
			para.u_ic = Double.parseDouble(et_u_ic.getText().toString());

		EditText et_Tc_ic = (EditText) findViewById(R.id.et_settings_iabc_Tc_ic);
		if (Warnings.noNumber(et_Tc_ic.getText())) {
			Warnings.emptyET("Tc_ic", strTab,context);
		} else
			para.Tc_ic = Double.parseDouble(et_Tc_ic.getText().toString());

		/**** Boundary conditions ****/
		EditText et_rho_bc_left = (EditText) findViewById(R.id.et_settings_iabc_rho_bc_left);
		// The boundary labels use _l and _r as the short forms for the left and right fields.
		if (Warnings.noNumber(et_rho_bc_left.getText())) {
			Warnings.emptyET("&rho;_l", strTab,context);
		} else
			para.rho_bc_left = Double.parseDouble(et_rho_bc_left.getText().toString());

		EditText et_rho_bc_right = (EditText) findViewById(R.id.et_settings_iabc_rho_bc_right);
		if (Warnings.noNumber(et_rho_bc_right.getText())) {
			Warnings.emptyET("&rho;_r", strTab,context);
		} else
			para.rho_bc_right = Double.parseDouble(et_rho_bc_right.getText().toString());

		EditText et_z_bc_left = (EditText) findViewById(R.id.et_settings_iabc_z_bc_left);
		if (Warnings.noNumber(et_z_bc_left.getText())) {
			Warnings.emptyET("z_l", strTab,context);
		} else
			para.z_bc_left = Double.parseDouble(et_z_bc_left.getText().toString());

		EditText et_z_bc_right = (EditText) findViewById(R.id.et_settings_iabc_z_bc_right);
		if (Warnings.noNumber(et_z_bc_right.getText())) {
			Warnings.emptyET("&z_r", strTab,context);
		} else
			para.z_bc_right = Double.parseDouble(et_z_bc_right.getText().toString());

		EditText et_p_bc_left = (EditText) findViewById(R.id.et_settings_iabc_p_bc_left);
		if (Warnings.noNumber(et_p_bc_left.getText())) {
			Warnings.emptyET("p_l", strTab,context);
		} else
			para.p_bc_left = Double.parseDouble(et_p_bc_left.getText().toString());

		EditText et_p_bc_right = (EditText) findViewById(R.id.et_settings_iabc_p_bc_right);
		if (Warnings.noNumber(et_p_bc_right.getText())) {
			Warnings.emptyET("p_r", strTab,context);
		} else
			para.p_bc_right = Double.parseDouble(et_p_bc_right.getText().toString());
		// Fields not edited here keep their Parameters defaults.
		// SettingsTabActivity.updateParameters copies only the ten fields set above, so those
		// defaults do not overwrite other tabs.
		return para;
	}
}
