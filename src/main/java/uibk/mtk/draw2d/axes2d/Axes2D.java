package uibk.mtk.draw2d.axes2d;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;

/**
 * Koordinatenachsen mit Teilstrichen und Zahlen. Stil 0: Box um den Bereich mit Teilstrichen
 * entlang des Rahmens; Stil 1: Achsenkreuz durch den Ursprung.
 */
public class Axes2D extends MathObject2D {

	private int axesStyle = 0;
	private String captionX = "x"; //$NON-NLS-1$
	private String captionY = "y"; //$NON-NLS-1$

	public void setAxesStyle(int style) {
		axesStyle = style;
	}

	public int getAxesStyle() {
		return axesStyle;
	}

	public void setCaptionXAxis(String caption) {
		captionX = caption;
	}

	public void setCaptionYAxis(String caption) {
		captionY = caption;
	}

	@Override
	protected void draw(Graphics2D g, Scene2D s) {
		Rectangle r = s.getCoordinatePixelRectangle();
		// Lage der Achsen in Pixeln: beim Achsenkreuz durch den Ursprung, sonst am Rahmen.
		int xAxis = r.y + r.height, yAxis = r.x;
		if (axesStyle == 1) {
			xAxis = Math.max(r.y, Math.min(r.y + r.height, s.yToPixel(0)));
			yAxis = Math.max(r.x, Math.min(r.x + r.width, s.xToPixel(0)));
			g.drawLine(r.x, xAxis, r.x + r.width, xAxis);
			g.drawLine(yAxis, r.y, yAxis, r.y + r.height);
		} else
			g.drawRect(r.x, r.y, r.width, r.height);

		double step = Scene2D.tickStep(s.getXRange());
		for (double x : ticks(s.getXmin(), s.getXmax(), step)) {
			int px = s.xToPixel(x);
			g.drawLine(px, xAxis - 3, px, xAxis + 3);
			String label = label(x, step);
			g.drawString(label, px - g.getFontMetrics().stringWidth(label) / 2, xAxis + 16);
		}
		step = Scene2D.tickStep(s.getYRange());
		for (double y : ticks(s.getYmin(), s.getYmax(), step)) {
			int py = s.yToPixel(y);
			g.drawLine(yAxis - 3, py, yAxis + 3, py);
			String label = label(y, step);
			g.drawString(label, yAxis - 6 - g.getFontMetrics().stringWidth(label), py + 5);
		}
		g.drawString(captionX, r.x + r.width - g.getFontMetrics().stringWidth(captionX), xAxis - 6);
		g.drawString(captionY, yAxis + 6, r.y + 12);
	}

	/** Die Vielfachen von step in [min, max], h&ouml;chstens 20. */
	private static double[] ticks(double min, double max, double step) {
		double first = Math.ceil(min / step - 1e-9);
		int n = (int) Math.max(0, Math.min(20, Math.floor(max / step + 1e-9) - first + 1));
		double[] ticks = new double[n];
		for (int i = 0; i < n; i++)
			ticks[i] = (first + i) * step;
		return ticks;
	}

	/** Die Zahl eines Teilstrichs, auf die Stellen des Abstands gerundet. */
	private static String label(double v, double step) {
		if (Math.abs(v) < step * 1e-6)
			return "0"; //$NON-NLS-1$
		int digits = (int) Math.max(0, -Math.floor(Math.log10(step)));
		if (Math.abs(v) >= 1e6 || digits > 6)
			return String.format("%.2g", v); //$NON-NLS-1$
		return String.format("%." + digits + "f", v); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
