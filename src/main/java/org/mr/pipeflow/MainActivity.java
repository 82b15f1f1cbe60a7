/*
 * Main menu screen: onCreate inflates the main layout and gives its two buttons click listeners
 * that start GraphActivity or InfoActivity, leaving this screen open beneath them.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Main menu: a new simulation opens GraphActivity, info opens InfoActivity.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.main);

		Button newsim = (Button) findViewById(R.id.b_menu_newsim);
		newsim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, GraphActivity.class));
			}
		});

		Button info = (Button) findViewById(R.id.b_menu_info);
		info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, InfoActivity.class));
			}
		});
	}
}
