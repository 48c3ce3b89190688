/*
 * Turns a 3D pie plot by one degree on each run call.
 */
package com.cysavo.content.device.ui.listener;

import org.jfree.chart.plot.PiePlot3D;

public class Handler implements Runnable{

	private PiePlot3D plot;
	private int angle = 270;
	public Handler(PiePlot3D piePlot) {
		this.plot = piePlot;
	}
	public void run() {
		// Start angles go 270, 271 … 359, then the wrap gives 0, so 360 is never passed.
		plot.setStartAngle(angle++);
		if(angle==360){
			angle=0;
		}
	}
	
}
