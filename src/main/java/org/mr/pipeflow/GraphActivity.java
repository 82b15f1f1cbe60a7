/*
 * Drives the simulation screen: Run builds a Simulation from the current parameters and observes
 * it, progress messages fill the progress bar as a percentage, and the finished message switches
 * to playback of the saved time frames on a line chart. Playback state lives in shared fields: cts
 * is the frame shown, pause stops the animation, and sim_running and sim_done gate the playback
 * controls so none of them works until a run has finished. Animation is a chain of delayed
 * messages: updateUI draws a frame and schedules the next call through RefreshHandler until pause
 * is set or the last frame is reached. Settings go to SettingsTabActivity and come back as a JSON
 * string that replaces the parameters used by the next run.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphActivity extends Activity implements Observer {

	/**
	 * Each message runs one animation step on the thread that created the handler; onCreate
	 * creates it, so steps run on the UI thread.
	 */
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}

		public void sleep(long delayMillis) {
			// a frame still pending from before a pause is dropped, so only one chain runs
			this.removeMessages(0);
			this.sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
	
	/**
	 * Request code that onActivityResult uses to recognise the result of the settings screen.
	 */
	static final int ACTIVITY_REQUEST_CODE_SETTINGS = 1;

	/**
	 * Replaced on every run; its data supplies the frame count, duration, geometry and result
	 * arrays for playback.
	 */
	private Simulation mSim;
	/**
	 * Settings for the next run; during playback it also supplies reference scales, frame jump,
	 * speed and labels.
	 */
	Parameters para;

	RefreshHandler mRedrawHandler;
	LineGraph mLineGraph;
	GraphicalView mGraphicalView;
	/**
	 * One series and one renderer are reused for every frame; updateGraph clears and refills the
	 * series instead of building new ones.
	 */
	XYSeries SeriesPipe;
	XYSeriesRenderer RendererPipe;

	RadioButton rb_graph_rho;
	RadioButton rb_graph_z;
	RadioButton rb_graph_u;
	RadioButton rb_graph_T;
	EditText et_ndx;
	EditText et_cn;
	EditText et_t_end;
	
	ProgressBar pb;
	TextView pb_text;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphical_output);

		para = new Parameters();

		mRedrawHandler = new RefreshHandler();
		mLineGraph = new LineGraph();
		LinearLayout layout = (LinearLayout) findViewById(R.id.graphLinearLayout);
		mGraphicalView = mLineGraph.getView(this);
		mGraphicalView.setDrawingCacheEnabled(true);
		layout.addView(mGraphicalView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		SeriesPipe = new XYSeries("PipeFlow");
		RendererPipe = new XYSeriesRenderer();

		rb_graph_rho = (RadioButton) findViewById(R.id.rb_rho);
		rb_graph_z = (RadioButton) findViewById(R.id.rb_z);
		rb_graph_u = (RadioButton) findViewById(R.id.rb_u);
		rb_graph_T = (RadioButton) findViewById(R.id.rb_T);
		pb_text = (TextView) findViewById(R.id.progressBarText);
		graph_title = (TextView) findViewById(R.id.graphTitle);
		pb = (ProgressBar) findViewById(R.id.progressBar);

		// Playback starts paused, so the first Play press is what starts the animation.
		pause = true;
	}

	public void onClickSettings(View view) {
		
		Intent intent = new Intent(getApplication(), SettingsTabActivity.class);
		
		// The current settings go in as a bundle; the edited ones come back through
		// onActivityResult.
		intent.putExtras(SettingsTabActivity.toBundle(para));
		
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_SETTINGS);
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_REQUEST_CODE_SETTINGS:
			// A cancelled settings screen leaves para unchanged.
			if (resultCode == RESULT_OK)
				setNewSettings(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * sim_running lasts from Run until the finished message; sim_done is set when the first run
	 * starts and is never cleared, so after that the controls are blocked only by sim_running.
	 */
	boolean sim_running;
	boolean sim_done;
	/**
	 * Selects the progress bar mode: true shows run progress as a percentage, false shows playback
	 * time.
	 */
	boolean pb_time_percent;

	TextView graph_title;

	/**
	 * Index 0 to 3 of the plotted quantity (density, z, velocity, temperature), used for the
	 * result arrays, axis limits and labels.
	 */
	int rb_no;
	boolean pause;
	/**
	 * Index of the frame on screen, kept within 0 to nsave-1.
	 */
	int cts;

	public void onClickRun(View view) {

		// Ignored while a run is in progress, so a second Simulation is never started over the
		// first.
		if (sim_running == false) {

			sim_running = true;
			pb_time_percent = true;

			mSim = new Simulation(para);
			mSim.addObserver(this);
			mSim.Run();

			// A maximum of nsave-1 lets a frame index map directly onto the bar in time mode, e.g.
			// nsave 100 gives 0 to 99.
			pb.setMax(mSim.data.nsave - 1);

			// Playback controls still wait for sim_running, which only onSimDone clears.
			sim_done = true;

			// Remove old Plot from the Graph
			mLineGraph.mDataset.removeSeries(SeriesPipe);
			mLineGraph.mRenderer.removeSeriesRenderer(RendererPipe);
			mGraphicalView.repaint();
			graph_title.setText(" ");
		}
	}

	public void onClickPlayPause(View view) {

		if ((sim_done == true) && (sim_running == false) && (pause == true)) {

			// At the last frame Play restarts from the start, e.g. with nsave 100 a cts of 99
			// becomes 0.
			if (cts >= mSim.data.nsave - 1) {
				cts = 0;
			}

			pause = false;

			updateUI();

		} else if ((sim_done == true) && (sim_running == false)
				&& (pause == false)) {

			// Only sets the flag; the already scheduled updateUI sees it, undoes its step and
			// schedules nothing more.
			pause = true;

		}

		if (sim_done == false) {

			displayToastMessage(1, 0);
		}
	}

	public void onClickFrameBackward(View view) {

		if ((sim_done == true) && (sim_running == false) && (pause == true)) {
			// Steps back nfj frames, clamped at 0, e.g. with nfj 5 a cts of 12 gives 7 and a cts
			// of 3 gives 0.
			if (cts >= para.nfj) {

				cts = cts - para.nfj;
				updateProgressBar(cts);
				updateGraph();

			} else if (cts < para.nfj) {

				cts = 0;
				updateProgressBar(cts);
				updateGraph();

			}
		}

		if (sim_done == false) {

			displayToastMessage(1, 0);
		}
	}

	public void onClickFrameFoward(View view) {

		if ((sim_done == true) && (sim_running == false) && (pause == true)) {

			// Steps forward nfj frames, clamped at the last frame, e.g. with nsave 100 and nfj 5 a
			// cts of 90 gives 95 and 96 gives 99.
			if (cts < mSim.data.nsave - para.nfj) {
				cts = cts + para.nfj;
				updateProgressBar(cts);
				updateGraph();

			} else if (cts >= mSim.data.nsave - para.nfj) {
				cts = mSim.data.nsave - 1;
				updateProgressBar(cts);
				updateGraph();

			}
		}

		if (sim_done == false) {

			displayToastMessage(1, 0);
		}
	}

	public void onClickStop(View view) {

		if ((sim_done == true) && (sim_running == false)) {

			pause = true;
			cts = 0;
			checkRadioButtons();
			updateGraph();
			updateProgressBar(cts);

		}

		if (sim_done == false) {

			displayToastMessage(1, 0);
		}
	}

	public void onSimDone() {
		// Switches the bar to time mode and rewinds to a paused frame 0, drawing it so the results
		// show at once.
		pb_time_percent = false;
		sim_running = false;
		sim_done = true;
		pause = true;
		cts = 0;
		checkRadioButtons();
		updateGraph();

	}

	public void onRadioButtonSwitch(View view) {

		if ((sim_done == true) && (sim_running == false)) {
			checkRadioButtons();
			updateGraph();
		}

		if (sim_done == false) {

			displayToastMessage(1, 0);
		}
	}

	public void onClickShowPipe(View view) {

		Intent intent = new Intent(this.getApplicationContext(),
				ShowPipeActivity.class);

		// After a run the geometry the simulation used is sent, before any run the current
		// settings.
		if (sim_done == true) {
			intent.putExtra("L", mSim.data.L);
			intent.putExtra("d", mSim.data.d);
			intent.putExtra("ccx1", mSim.data.ccx1);
			intent.putExtra("ccx2", mSim.data.ccx2);
		} else if (sim_done == false) {
			intent.putExtra("L", para.L);
			intent.putExtra("d", para.d);
			intent.putExtra("ccx1", para.ccx1);
			intent.putExtra("ccx2", para.ccx2);
		}
		this.startActivity(intent);

	}

	// Advances the animation by one frame and schedules the next one while playing
	public void updateUI() {
		cts = cts + 1;

		// When paused or past the last frame the step is undone and nothing is scheduled, which
		// ends the chain.
		if ((cts >= mSim.data.nsave) || (pause == true)) {

			cts = cts - 1;

		} else {

			// The delay per frame in ms is 1000*t_end/(nsave*vsp/100), e.g. t_end 1, nsave 100,
			// vsp 25 gives 40 ms, so 100 frames take 4 s for 1 s of simulated time.
			mRedrawHandler.sleep((int) ((1000d * mSim.data.t_end) / (mSim.data.nsave * (para.vsp / 100d))));

			checkRadioButtons();
			updateGraph();
			updateProgressBar(cts);

		}
		// Reaching the last frame pauses, so the call already scheduled ends the chain and the
		// next Play rewinds.
		if (cts == mSim.data.nsave - 1)
			pause = true;
	}

	public void checkRadioButtons() {
		// If no button is checked, rb_no keeps its previous value.
		if (rb_graph_rho.isChecked())
			rb_no = 0;
		else if (rb_graph_z.isChecked())
			rb_no = 1;
		else if (rb_graph_u.isChecked())
			rb_no = 2;
		else if (rb_graph_T.isChecked())
			rb_no = 3;
		

		 // Posting queues the text change on the view's thread, so it runs on the UI thread
		 // whichever thread calls this method.
		 graph_title.post( new Runnable() { public void run() {
        	 graph_title.setText(para.string_graph_title[rb_no]); } });
	}

	void updateProgressBar(double status) {
		if (pb_time_percent == false) {
			// With the maximum at nsave-1 the progress equals the frame index, and the label gives
			// its time, e.g. frame 33 of nsave 100 with t_end 1 shows "Time: 0.33s".
			pb.setProgress((int) Math.round(status / (mSim.data.nsave - 1) * pb.getMax()));
			pb_text.setText("Time: "
					+ String.format(Locale.US, "%.2f", status / (mSim.data.nsave - 1)
							* mSim.data.t_end) + "s");
		}

		if (pb_time_percent == true) {
			// Here status is a fraction of the run, e.g. 0.5 with a maximum of 99 rounds to 50 and
			// shows "Progress: 50.00%".
			pb.setProgress((int) Math.round(pb.getMax() * status));
			pb_text.setText("Progress: " + String.format(Locale.US, "%.2f", 100 * status)
					+ "%");
		}
	}

	public void updateGraph() {
		// The series is taken out of the dataset and emptied before refilling, so the chart never
		// holds it twice.
		mLineGraph.mDataset.removeSeries(SeriesPipe);
		SeriesPipe.clear();

		for (int i = 0; i < mSim.data.ndx; i++) {

			// Grid points span 0 to L evenly, e.g. with ndx 50 and L 1 the point i 1 lies at about
			// 0.0204 m and i 49 at 1.0 m.
			double x = (double) i / (mSim.data.ndx - 1) * mSim.data.L;
			double y = 0.0;

			// Results are scaled by reference values, so multiplying by the matching ref value
			// gives physical units; rows are grid points, columns saved frames.
			if (rb_no == 0)
				y = para.rhoref * mSim.data.results.rho[i][cts];
			else if (rb_no == 1)
				y = para.zref * mSim.data.results.z[i][cts];
			else if (rb_no == 2)
				y = para.uref * mSim.data.results.u[i][cts];
			else if (rb_no == 3)
				y = para.Tref * mSim.data.results.T[i][cts];

			SeriesPipe.add(x, y);

		}

		SeriesPipe.setTitle(para.string_graph_title[rb_no]);

		RendererPipe.setColor(Color.YELLOW);
		RendererPipe.setLineWidth(para.linewidth);

		// Axis limits come from the stored extremes of each quantity, so the scale stays fixed
		// while frames change.
		mLineGraph.mRenderer.setXAxisMin(mSim.data.results.x_min);
		mLineGraph.mRenderer.setXAxisMax(mSim.data.results.x_max);
		mLineGraph.mRenderer.setYAxisMin(mSim.data.results.y_min[rb_no]);
		mLineGraph.mRenderer.setYAxisMax(mSim.data.results.y_max[rb_no]);
		mLineGraph.mRenderer.setXTitle(para.string_graph_xlabel);
		mLineGraph.mRenderer.setYTitle(para.string_graph_ylabel[rb_no]);
		mLineGraph.mRenderer.setShowGrid(true);

		mLineGraph.mDataset.addSeries(SeriesPipe);

		mLineGraph.mRenderer.addSeriesRenderer(RendererPipe);

		mGraphicalView.repaint();

	}

	/**
	 * Called by the Simulation for each notification; data must be a Simulation.Message or the
	 * cast throws.
	 */
	@Override
	public void update(Observable observable, Object data) {
		// A progress message carries a percentage, a finished one its duration.
		Simulation.Message message = (Simulation.Message) data;
		switch (message.type) {
		case Simulation.Message.TYPE_STARTED:
			Log.d("Simulation", "Recieved: TYPE_STARTED");
			break;
		case Simulation.Message.TYPE_PROCESSED:
			Log.d("Simulation", String.format("Recieved: TYPE_PROCESSED %f", message.percentage));
			updateProgressBar(message.percentage);
			break;
		case Simulation.Message.TYPE_FINISHED:
			Log.d("Simulation", "Recieved: TYPE_FINISHED");
			displayToastMessage(0, message.simulation_duration_ms);
			onSimDone();
			break;
		default:
			break;
		}

	}

	void displayToastMessage(int messageType, long ms) {
		// Type 0 reports the duration, e.g. 2345 ms shows 2.35 seconds; type 1 warns that no run
		// exists yet; any other type shows a blank toast; these formats use the default locale.
		String msg_text = " ";
		if (messageType == 0)
			msg_text = String.format("Simulation completed after %.2f seconds",
					(double) ms / 1000d);
		if (messageType == 1)
			msg_text = String.format("You have to run a simulation first!");
		Toast.makeText(GraphActivity.this, msg_text, Toast.LENGTH_SHORT)
				.show();
	}

	void setNewSettings(Intent data) {
		// Replaces para with the parsed settings; a parse failure of the string leaves para as it
		// was.
		String json_string = data.getStringExtra(SettingsTabActivity.EXTRA_NAME_JSON_PARAMETERS);
		try {
		    JSONObject jObject = new JSONObject(json_string);
		    Json2Parameters j2p = new Json2Parameters(jObject);
		    para = j2p;
		} catch (JSONException e) {
		    e.printStackTrace();
		}	 
	}


}
