package org.mr.pipeflow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsGraphicalActivity extends Activity {
	
	public ScrollView svBackground;	
	/**
	 * getParameters indexes this by spinner position, so position i means width i+1, e.g. position
	 * 2 gives 3; it needs at least as many entries as the spinner.
	 */
	int[] linewidth_array={1,2,3,4,5,6};
	final Context context = this;
	// name of the current settings tab
	final String strTab = "Graphical";	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set layout for this tab
		setContentView(R.layout.settings_graphical);
		
		
		// set the listener to the scroll layout to enable hiding (dismissing) the keyboard for basically all EditTexts at once
		svBackground = (ScrollView) findViewById(R.id.sv_background);		
		svBackground.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(svBackground.getWindowToken(), 0);
				return false;
			}
		});	
		
		// initialize the elements with the passed parameters
		PopulateParameters();		

	}
	
	// this function sets the elements to the passed parameters
	void PopulateParameters() {
		
		// get intent carrying parameters
		String json_str = getIntent().getStringExtra(SettingsTabActivity.EXTRA_NAME_JSON_PARAMETERS); 
		// A JSONException can only arise before the first setText, so on failure neither the
		// fields nor the spinner change.
		if(json_str!=null){
			try {
				// create JSON Object from string JSON
				JSONObject json = new JSONObject(json_str);
				// get the parameters from JSON Object
				Json2Parameters para = new Json2Parameters(json);
				// set the EditTexts from the parameters
			    // set number of save points
			    EditText et_nsave = (EditText) findViewById(R.id.et_settings_graphical_nsave);
			    // Counts show with a decimal, e.g. 10 as "10.0", which is why getParameters parses
			    // nsave and nfj as doubles and truncates.
			    et_nsave.setText(Double.toString(para.nsave));
			    // number of time frames jumped in a single loop while displaying results dynamically
			    EditText et_nfj = (EditText) findViewById(R.id.et_settings_graphical_nfj);
			    et_nfj.setText(Double.toString(para.nfj));
			    // video speed
			    EditText et_vsp = (EditText) findViewById(R.id.et_settings_graphical_vsp);
			    et_vsp.setText(Double.toString(para.vsp));
			    
			 // display line width
			    Spinner spinner_linewidth = (Spinner) findViewById(R.id.spinner_settings_graphical_linewidth);		
				// If para.linewidth matches no entry, position 1 (width 2) is selected; on
				// duplicate entries the last match wins.
				int selection = 1;
				for(int i=0;i<linewidth_array.length;i++){ if(para.linewidth==linewidth_array[i]) selection=i; }
				spinner_linewidth.setSelection(selection);
			    
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Sets only nsave, nfj, vsp and linewidth. A text field that holds no number warns and leaves
	 * its member as Parameters() made it, while linewidth always comes from the spinner.
	 */
	public Parameters getParameters(){
		
		// create the parameters object
		Parameters para = new Parameters();
		
		// connect to the correspondent EditTexts
	    EditText et_nsave = (EditText) findViewById(R.id.et_settings_graphical_nsave);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_nsave.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("nsave",strTab,context);
	    }
	    else{
	    	para.nsave = (int) Double.parseDouble(et_nsave.getText().toString());
	    }

	    // connect to the correspondent EditTexts
	    EditText et_nfj = (EditText) findViewById(R.id.et_settings_graphical_nfj);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_nfj.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("number of frame jumps",strTab,context);
	    }
	    else{
	    	para.nfj = (int) Double.parseDouble(et_nfj.getText().toString());
	    }
	    
	    // connect to the correspondent EditTexts
	    EditText et_vsp = (EditText) findViewById(R.id.et_settings_graphical_vsp);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_vsp.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("video speed",strTab,context);
	    }
	    else{
	    	para.vsp = Double.parseDouble(et_vsp.getText().toString());
	    }
	    
	    // line width
		Spinner spinner_linewidth = (Spinner) findViewById(R.id.spinner_settings_graphical_linewidth);
		para.linewidth = linewidth_array[spinner_linewidth.getSelectedItemPosition()];
		
	    return para;
	}
	
	
}
