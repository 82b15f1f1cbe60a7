/*
 * Draws a side view of a pipe from four numbers passed in the starting intent: length L, diameter
 * d, and two positions ccx1 and ccx2 along it. onCreate lays out a LineGraph view, creates four
 * empty series and two renderers, and reads the extras. It then calls drawPipeGeometry once. That
 * method fills the series with the pipe outline and a green filled band between ccx1 and ccx2,
 * sets the axis ranges, registers series and renderers in matching order, and repaints.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

public class ShowPipeActivity extends Activity {


	/* LineGraph */
	LineGraph mLineGraph = null;
	GraphicalView mGraphicalView = null;
	

	/* Pipe Geometry Series and Renderer */
	XYSeries SeriesPipeGeo1;
	XYSeries SeriesPipeGeo2;
	XYSeries SeriesPipeGeo3;
	XYSeries SeriesPipeGeo4;
	XYSeriesRenderer RendererPipeGeo12;
	XYSeriesRenderer RendererPipeGeo34;
		

	/* LinearLayout */
	LinearLayout graphLayout;
	TextView graph_pipe_title;
	
	/**
	 * These stay 0 when the intent has no extras, and Bundle.getDouble also returns 0 for a
	 * missing key.
	 */
	public double L;
	public double d;
	public double ccx1;
	public double ccx2;

	
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pipe_geometry);
        
        
     	/* GUI */
        /* LinearLayout */
        graphLayout = (LinearLayout)this.findViewById(R.id.ll_graph_pipe);
        
        graph_pipe_title = (TextView)this.findViewById(R.id.graph_pipe_title);

           
        /* LineGraph */
        mLineGraph = new LineGraph();

        
       	/* GraphicalView */
       	mGraphicalView = mLineGraph.getView(this);
       	// The chart view fills the whole layout, so the graph takes all of the space of
       	// ll_graph_pipe.
       	graphLayout.addView(mGraphicalView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
       	
       	
       	
       	/* Pipe Geometry Series 1 to 4 */
       	SeriesPipeGeo1 = new XYSeries(""); /* leave text empty here, instead set text in drawPipeGeometry */
       	SeriesPipeGeo2 = new XYSeries("");
       	SeriesPipeGeo3 = new XYSeries("");
       	SeriesPipeGeo4 = new XYSeries("");
       	
		RendererPipeGeo12 = new XYSeriesRenderer();
		RendererPipeGeo34 = new XYSeriesRenderer();
       	
       	
       	
       	/* Get information from the previous Activity */
       	Bundle extras = getIntent().getExtras(); 

      	// With no extras every dimension is 0, so drawPipeGeometry still runs but all points and
      	// both axis limits collapse to 0.
      	if (extras != null) {
      		L = extras.getDouble("L");
      		d = extras.getDouble("d");
      		ccx1 = extras.getDouble("ccx1");
      		ccx2 = extras.getDouble("ccx2");
      	}
      	
      	// This must come last, because drawPipeGeometry uses the series, renderers, title view and
      	// chart view created above.
      	drawPipeGeometry();
    }
    
    
    public void drawPipeGeometry() {
		int cc_color = Color.GREEN;

		/* Title */
		graph_pipe_title.setText("Pipe Geometry");
		graph_pipe_title.setTextColor(cc_color);
		
		SeriesPipeGeo1.setTitle("Pipe Geometry");
		
		/* Geometry Data */
		double eps = 0.0001;
		// The tiny eps offset turns each edge of the band into a near-vertical step. For example,
		// L=10, d=2, ccx1=3, ccx2=5 gives (0,0), (2.9999,0), (3,1), (5,1), (5.0001,0), (10,0). The
		// x values only increase when 0 < ccx1 < ccx2 < L.
		double[] x = new double[]{0,ccx1-eps,ccx1,ccx2,ccx2+eps,L};
		double[] y = new double[]{0,0,d/2,d/2,0,0};

     	// Series 1 and 2 are flat walls at +d/2 and -d/2 over the same x points. Series 3 and 4
     	// are the band profile and its mirror image.
     	for (int j = 0; j < x.length; j++) {
     		SeriesPipeGeo1.add(x[j],d/2);
     		SeriesPipeGeo2.add(x[j],-d/2);
     		SeriesPipeGeo3.add(x[j],y[j]);
     		SeriesPipeGeo4.add(x[j],-y[j]);
     	}

     	
     	
     	/* Line 1 and 2 appearance */
     	RendererPipeGeo12.setColor(cc_color);
     	RendererPipeGeo12.setLineWidth(4);  
     	        

     	/* Area between Line 3 and 4 appearance */
     	RendererPipeGeo34.setColor(Color.BLACK);
     	// A zero-width black line hides the outline, so only the green fill shows for the band.
     	RendererPipeGeo34.setLineWidth(0);
     	RendererPipeGeo34.setFillBelowLine(true);
     	RendererPipeGeo34.setFillBelowLineColor(cc_color);
  
     	
	     // The x range adds 10% of L on each side. The y range of ±d leaves half a diameter of
	     // space outside each wall at ±d/2.
	     mLineGraph.mRenderer.setXAxisMin(0 - L/10);
	     mLineGraph.mRenderer.setXAxisMax(L + L/10);
	     mLineGraph.mRenderer.setYAxisMin(-d);
	     mLineGraph.mRenderer.setYAxisMax(d);
	     mLineGraph.mRenderer.setShowGrid(true);
	     
	     // The chart pairs renderers with series by the order they are added, so these four lines
	     // and the four addSeriesRenderer calls must stay in the same order.
	     mLineGraph.mDataset.addSeries(SeriesPipeGeo1);
	     mLineGraph.mDataset.addSeries(SeriesPipeGeo2);
	     mLineGraph.mDataset.addSeries(SeriesPipeGeo3);
	     mLineGraph.mDataset.addSeries(SeriesPipeGeo4);
	     mLineGraph.mRenderer.addSeriesRenderer(RendererPipeGeo12); /* Renderer for serie 1*/
	     mLineGraph.mRenderer.addSeriesRenderer(RendererPipeGeo12); /* Renderer for serie 2*/
	     mLineGraph.mRenderer.addSeriesRenderer(RendererPipeGeo34); /* One renderer controls serie 3 and 4 */
	     mLineGraph.mRenderer.addSeriesRenderer(RendererPipeGeo34); /* One renderer controls serie 3 and 4 */
	 
	     mGraphicalView.repaint();
		
     	
}
}
