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

public class SettingsGeneralActivity extends Activity {
	
	public ScrollView svBackground;
	final Context context = this;
	
	// name of the current settings tab
	final String strTab = "General";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set layout for this tab
		setContentView(R.layout.settings_general);
		
		
		// set the listener to the scroll layout to enable hiding (dismissing) the keyboard for basically all EditTexts at once
		svBackground = (ScrollView) findViewById(R.id.sv_background);		
		// Returning false leaves the touch unconsumed, so the ScrollView still scrolls while any
		// tap on it hides the keyboard.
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
		// Without the extra the fields keep their layout text. A JSONException is
		// thrown before any setText, so on failure no field changes.
		if(json_str!=null){
			try {
				// create JSON Object from string JSON
				JSONObject json = new JSONObject(json_str); 
				// get the parameters from JSON Object
				Json2Parameters para = new Json2Parameters(json); 
				// set the EditTexts from the parameters
			    // end time
			    EditText et_t_end = (EditText) findViewById(R.id.et_settings_general_t_end);
			    et_t_end.setText(Double.toString(para.t_end));
			    // number of computational cells
			    EditText et_ndx = (EditText) findViewById(R.id.et_settings_general_ndx);
			    // A count shows with a decimal, e.g. 100 as "100.0", which is why getParameters
			    // parses a double and truncates.
			    et_ndx.setText(Double.toString(para.ndx));
			    // Courant number
			    EditText et_cn = (EditText) findViewById(R.id.et_settings_general_cn);
			    et_cn.setText(Double.toString(para.cn));
			    
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets only t_end, ndx and cn. A field that holds no number, such as an empty one or "-",
	 * warns and leaves that member as Parameters() made it. ndx truncates, e.g. "12.9" gives 12.
	 */
	public Parameters getParameters(){
		
		// create the parameters object
		Parameters para = new Parameters();
		
		// connect to the correspondent EditTexts
	    EditText et_t_end = (EditText) findViewById(R.id.et_settings_general_t_end);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_t_end.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("t_end",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.t_end = Double.parseDouble(et_t_end.getText().toString() );
	    }
	    
	    // connect to the correspondent EditTexts
	    EditText et_ndx = (EditText) findViewById(R.id.et_settings_general_ndx);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_ndx.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("ndx",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	// convert string to double to int
	    	para.ndx = (int) Double.parseDouble(et_ndx.getText().toString() );
	    }
		    
	    // connect to the correspondent EditTexts
	    EditText et_cn = (EditText) findViewById(R.id.et_settings_general_cn);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_cn.getText())){
	    	// display a warning describing the error
	    	Warnings.emptyET("cn",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.cn = Double.parseDouble(et_cn.getText().toString());
	    }

	    return para;
	}
	
	
}
