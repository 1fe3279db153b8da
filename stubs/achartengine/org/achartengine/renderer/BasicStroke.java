// Replacement for AChartEngine's BasicStroke: the dash pattern a series line is drawn with.
package org.achartengine.renderer;

public class BasicStroke {

	public static final BasicStroke DASHED = new BasicStroke(new float[] {10, 10});

	/** On and off lengths in pixels, as a DashPathEffect takes them. */
	private final float[] intervals;

	private BasicStroke(float[] intervals) {
		this.intervals = intervals;
	}

	public float[] getIntervals() {
		return intervals;
	}
}
