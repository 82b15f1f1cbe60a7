package org.mr.pipeflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab for pipe length, diameter and the two x coordinates of the cross-sectional area changer; it
 * can also preview the pipe from the current field text.
 */
public class SettingsGeometryActivity extends Activity {
	
	public ScrollView svBackground;	
	public Button show_pipe;
	final Context context = this;
	// name of the current settings tab
	final String strTab = "Geometry";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set layout for this tab
		setContentView(R.layout.settings_geometry);
			
		
		// set the listener to the scroll layout to enable hiding (dismissing) the keyboard for basically all EditTexts at once
		svBackground = (ScrollView) findViewById(R.id.sv_background);		
		// Returning false leaves the touch unconsumed, so the ScrollView still scrolls while a tap
		// on it hides the keyboard.
		svBackground.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(svBackground.getWindowToken(), 0);
				return false;
			}
		}); 
		
		// initialize the elements with the passed parameters
		PopulateParameters();		
		
		
		// controls of the "Pipe Geometry" is defined below		
		
		// button to "show_pipe"		
	    show_pipe = (Button) findViewById(R.id.b_geometry_show_pipe);
	    // if the button is clicked
	    show_pipe.setOnClickListener(new View.OnClickListener() {
			// Reads the fields at click time through getParameters, so unsaved edits are previewed
			// and a field that holds no number warns and shows its default.
			public void onClick(View v) {
				
		        // create intent to start second activity
				Intent intent = new Intent(getApplicationContext(), ShowPipeActivity.class);
				
			    // the new values for the length, the diameter and the two x coordinates of the
			    // cross-sectional area changer are obtained
			    Parameters para = getParameters();
			    
			    // pass parameters for pipe geometry
				intent.putExtra("L", para.L);
				// The keys "L", "d", "ccx1" and "ccx2" are how ShowPipeActivity gets the values;
				// renaming one means renaming it where it is read.
				intent.putExtra("d", para.d);
				intent.putExtra("ccx1", para.ccx1);
				intent.putExtra("ccx2", para.ccx2);
				
				// start Activity
				startActivity(intent);
			}
		});			
				
	}
	
	// this function sets the elements to the passed parameters
	void PopulateParameters() {
		
		// get intent carrying parameters
		String json_str = getIntent().getStringExtra(SettingsTabActivity.EXTRA_NAME_JSON_PARAMETERS); 
		// Without the extra the fields keep their layout text. The JSONException
		// can only come from parsing, before any setText, so on failure no field changes.
		if(json_str!=null){
			try {
				// create JSON Object from string JSON
				JSONObject json = new JSONObject(json_str); 
				// get the parameters from JSON Object
				Json2Parameters para = new Json2Parameters(json); 
				// set the EditTexts from the parameters
				
			    // set the length in these EditText
			    EditText et_L = (EditText) findViewById(R.id.et_settings_geometry_length);
			    // Double.toString writes e.g. 2.5 as "2.5", but very small or large values in E
			    // notation such as "1.0E-4", which parseDouble reads back.
			    et_L.setText(Double.toString(para.L));
			    // set the diameter in these EditText
			    EditText et_d = (EditText) findViewById(R.id.et_settings_geometry_diameter);
			    et_d.setText(Double.toString(para.d));
			    // set the left x coordinate of the cross-sectional area changer in these EditText
			    EditText et_ccx1 = (EditText) findViewById(R.id.et_settings_geometry_ccx1);
			    et_ccx1.setText(Double.toString(para.ccx1));
			    // set the right x coordinate of the cross-sectional area changer in these EditText
			    EditText et_ccx2 = (EditText) findViewById(R.id.et_settings_geometry_ccx2);
			    et_ccx2.setText(Double.toString(para.ccx2));
			    
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets only L, d, ccx1 and ccx2. A field that is empty or holds no number gives a warning
	 * naming it by symbol and leaves that member as Parameters() made it.
	 */
	public Parameters getParameters(){
		
		// create the parameters object
		Parameters para = new Parameters();
		
		// connect to the correspondent EditTexts
	    EditText et_L = (EditText) findViewById(R.id.et_settings_geometry_length);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_L.getText())){
	    	// display a warning saying that the length was not changed
	    	Warnings.emptyET("L",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.L = Double.parseDouble(et_L.getText().toString() );
	    }
	    
	    // connect to the correspondent EditTexts
	    EditText et_d = (EditText) findViewById(R.id.et_settings_geometry_diameter);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_d.getText())){
	    	// display a warning saying that the diameter was not changed
	    	Warnings.emptyET("d",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.d = Double.parseDouble(et_d.getText().toString() );
	    }
	    
	    // connect to the correspondent EditTexts
	    EditText et_ccx1 = (EditText) findViewById(R.id.et_settings_geometry_ccx1);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_ccx1.getText())){
	    	// display a warning saying that the left x coordinate of the cross-sectional area changer was not changed
	    	Warnings.emptyET("ccx1",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.ccx1 = Double.parseDouble(et_ccx1.getText().toString() );
	    }
	    
	    // connect to the correspondent EditTexts
	    EditText et_ccx2 = (EditText) findViewById(R.id.et_settings_geometry_ccx2);
	    // check if the EditText holds no number
	    if (Warnings.noNumber(et_ccx2.getText())){
	    	// display a warning saying that the right x coordinate of the cross-sectional area changer was not changed
	    	Warnings.emptyET("ccx2",strTab,context);
	    }
	    else{
		    // or obtain the new value
	    	para.ccx2 = Double.parseDouble(et_ccx2.getText().toString() );
	    }
		
	    return para;
	}

}
