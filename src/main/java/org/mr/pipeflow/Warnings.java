package org.mr.pipeflow;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

/**
 * Warnings shown by the settings tabs. Names may carry HTML entities such as "&rho;_ic".
 */
public class Warnings {

	// tells the user that the field name on tab tab is empty and its default value is kept
	public static void emptyET(String name, String tab, Context context) {
		Toast.makeText(context, Html.fromHtml("The field " + name + " on tab " + tab
				+ " is empty, the default value is kept."), Toast.LENGTH_SHORT).show();
	}
}
