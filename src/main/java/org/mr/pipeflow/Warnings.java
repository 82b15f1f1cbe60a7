package org.mr.pipeflow;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

/**
 * Warnings shown by the settings tabs. Names may carry HTML entities such as "&rho;_ic".
 */
public class Warnings {

	// tells the user that the field name on tab tab holds no number and its default value is kept
	public static void emptyET(String name, String tab, Context context) {
		Toast.makeText(context, Html.fromHtml("The field " + name + " on tab " + tab
				+ " holds no number, the default value is kept."), Toast.LENGTH_SHORT).show();
	}

	// true when text is empty or, like "-" or ".", cannot be read as a number
	public static boolean noNumber(CharSequence text) {
		try {
			Double.parseDouble(text.toString());
			return false;
		} catch (NumberFormatException e) {
			return true;
		}
	}
}
