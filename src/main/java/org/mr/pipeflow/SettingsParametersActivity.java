/*
 * Shows the friction and heat parameters as the "Parameters" tab and reads them back. onCreate
 * fills eight EditTexts from the JSON extra that SettingsTabActivity passes in. Two buttons then
 * let the user overwrite the five Cc-related fields with values from string resources, or with
 * "0". getParameters reads all eight fields into a fresh Parameters, and SettingsTabActivity
 * copies exactly those eight fields into its own object. Touching the scroll background hides the
 * soft keyboard, as in the other tabs.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParametersActivity extends Activity {
	/**
	 * Passed to each Warnings.emptyET call in getParameters.
	 */
	final Context context = this;
	/**
	 * Equal to this tab's tag in SettingsTabActivity, which looks this activity up by that tag.
	 */
	final String strTab = "Parameters";
	
	/**
	 * Both buttons are looked up after PopulateParameters has run. A click therefore overwrites
	 * whatever the JSON put into the five fields, and the change is kept only when getParameters
	 * next reads them.
	 */
	public Button include_cc;
	public Button exclude_cc;
	
	public ScrollView svBackground;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_parameters);
		
		//hide soft keyboards when touching outside an EditText -> register the event listener.
		svBackground = (ScrollView)findViewById(R.id.sv_background);
		svBackground.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);				
				imm.hideSoftInputFromWindow(svBackground.getWindowToken(),0);				
				// Not consuming the touch keeps scrolling working.
				return false;
			}
		});
		
		// Needs the inflated layout from setContentView, so it stays after that call.
		PopulateParameters();
		
		include_cc = (Button) findViewById(R.id.b_parameters_include_cc);
		exclude_cc = (Button) findViewById(R.id.b_parameters_exclude_cc);
		// Fills only the five Cc-related fields from string resources and leaves xi, h and T_ex as
		// they are. The resource text must parse as a double, or getParameters keeps the default.
		include_cc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et_Cc = (EditText) findViewById(R.id.et_settings_parameters_Cc);
				et_Cc.setText(getString(R.string.Cc_value));
				EditText et_hc = (EditText) findViewById(R.id.et_settings_parameters_hc);
				et_hc.setText(getString(R.string.hc_value));
				EditText et_q0 = (EditText) findViewById(R.id.et_settings_parameters_q0);
				et_q0.setText(getString(R.string.q0_value));
				EditText et_K0 = (EditText) findViewById(R.id.et_settings_parameters_K0);
				et_K0.setText(getString(R.string.K0_value));
				EditText et_Eplus = (EditText) findViewById(R.id.et_settings_parameters_Eplus);
				et_Eplus.setText(getString(R.string.Eplus_value));				
			}
		});
		
		// Writes the text "0" into the same five fields. getParameters then parses them as 0.0,
		// while xi, h and T_ex are left untouched.
		exclude_cc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et_Cc = (EditText) findViewById(R.id.et_settings_parameters_Cc);
				et_Cc.setText("0");
				EditText et_hc = (EditText) findViewById(R.id.et_settings_parameters_hc);
				et_hc.setText("0");
				EditText et_q0 = (EditText) findViewById(R.id.et_settings_parameters_q0);
				et_q0.setText("0");
				EditText et_K0 = (EditText) findViewById(R.id.et_settings_parameters_K0);
				et_K0.setText("0");
				EditText et_Eplus = (EditText) findViewById(R.id.et_settings_parameters_Eplus);
				et_Eplus.setText("0");				
			}
		});
	}
	
	/**
	 * \brief read the json string from intent and populate all setting widgets.
	 */
	void PopulateParameters() {
		// populate all parameters
		String json_str = getIntent().getStringExtra(SettingsTabActivity.EXTRA_NAME_JSON_PARAMETERS);// intent extras
		// A missing extra leaves all eight fields with their layout text.
		if (json_str != null) {
			try {
				// If parsing fails, the catch stops filling partway. Earlier fields keep the JSON
				// values and later ones keep the layout text.
				Json2Parameters para = new Json2Parameters(new JSONObject(json_str));
				EditText et_xi = (EditText) findViewById(R.id.et_settings_parameters_xi);
				// Double.toString turns, for example, 0.0001 into "1.0E-4", and Double.parseDouble
				// reads that back.
				et_xi.setText(Double.toString(para.xi));
				
				EditText et_h = (EditText) findViewById(R.id.et_settings_parameters_h);
				et_h.setText(Double.toString(para.h));
				EditText et_T_ex = (EditText) findViewById(R.id.et_settings_parameters_T_ex);
				et_T_ex.setText(Double.toString(para.T_ex));
				EditText et_Cc = (EditText) findViewById(R.id.et_settings_parameters_Cc);
				et_Cc.setText(Double.toString(para.Cc));
				EditText et_hc = (EditText) findViewById(R.id.et_settings_parameters_hc);
				et_hc.setText(Double.toString(para.hc));
				EditText et_q0 = (EditText) findViewById(R.id.et_settings_parameters_q0);
				et_q0.setText(Double.toString(para.q0));
				EditText et_K0 = (EditText) findViewById(R.id.et_settings_parameters_K0);
				et_K0.setText(Double.toString(para.K0));
				EditText et_Eplus = (EditText) findViewById(R.id.et_settings_parameters_Eplus);
				et_Eplus.setText(Double.toString(para.Eplus));
			
			} catch (JSONException e) {
				// Prints the stack trace only, and the tab stays usable.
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
		// Same rule as the other tabs: a field that is empty or holds no number keeps the default
		// of the new Parameters and only warns.
		Parameters para = new Parameters();
		/****** Friction parameters ********/
		EditText et_xi = (EditText) findViewById(R.id.et_settings_parameters_xi);
		// The fields are read in a different order than PopulateParameters fills them. Each field
		// is independent, so only the order of the warnings changes.
		if (Warnings.noNumber(et_xi.getText())) {
			Warnings.emptyET("&xi;", strTab, context);
		} else
			para.xi = Double.parseDouble(et_xi.getText().toString());
		
		EditText et_T_ex = (EditText) findViewById(R.id.et_settings_parameters_T_ex);
		if (Warnings.noNumber(et_T_ex.getText())) {
			Warnings.emptyET("T_ex", strTab, context);
		} else
			para.T_ex = Double.parseDouble(et_T_ex.getText().toString());
		
		EditText et_h = (EditText) findViewById(R.id.et_settings_parameters_h);
		if (Warnings.noNumber(et_h.getText())) {
			Warnings.emptyET("h", strTab, context);
		} else
			para.h = Double.parseDouble(et_h.getText().toString());
		
		EditText et_Cc = (EditText) findViewById(R.id.et_settings_parameters_Cc);
		if (Warnings.noNumber(et_Cc.getText())) {
			Warnings.emptyET("Cc;", strTab, context);
		} else
			para.Cc = Double.parseDouble(et_Cc.getText().toString());
		
		EditText et_hc = (EditText) findViewById(R.id.et_settings_parameters_hc);
		if (Warnings.noNumber(et_hc.getText())) {
			Warnings.emptyET("hc", strTab, context);
		} else
			para.hc = Double.parseDouble(et_hc.getText().toString());
		
		EditText et_q0 = (EditText) findViewById(R.id.et_settings_parameters_q0);
		if (Warnings.noNumber(et_q0.getText())) {
			Warnings.emptyET("q0", strTab, context);
		} else
			para.q0 = Double.parseDouble(et_q0.getText().toString());
		
		EditText et_K0 = (EditText) findViewById(R.id.et_settings_parameters_K0);
		if (Warnings.noNumber(et_K0.getText())) {
			Warnings.emptyET("K0", strTab, context);
		} else
			para.K0 = Double.parseDouble(et_K0.getText().toString());
		
		EditText et_Eplus = (EditText) findViewById(R.id.et_settings_parameters_Eplus);
		if (Warnings.noNumber(et_Eplus.getText())) {
			Warnings.emptyET("E+", strTab, context);
		} else
			para.Eplus = Double.parseDouble(et_Eplus.getText().toString());
		// Only xi, Cc, h, hc, T_ex, q0, K0 and Eplus are copied out by
		// SettingsTabActivity.updateParameters. The other defaults in this object are dropped.
		return para;
	}
}
