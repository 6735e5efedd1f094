/*
 * Draws an arrow between two points in scene coordinates: first the shaft as a line with the set
 * stroke, then a filled triangular tip at head. The tip is built in pixel space, so its size stays
 * the same at any zoom.
 */
package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Pfeil von base nach head mit Spitze bei head.
 */
public class MathArrow2D extends MathObject2D {

	private Stroke stroke = new BasicStroke(1f);
	private Punkt2D base = new Punkt2D(0, 0);
	private Punkt2D head = new Punkt2D(0, 0);

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public void setBase(Punkt2D base) {
		this.base = base;
	}

	public void setHead(Punkt2D head) {
		this.head = head;
	}

	public Punkt2D getBase() {
		return base;
	}

	public Punkt2D getHead() {
		return head;
	}

	@Override
	protected void draw(Graphics2D g, Scene2D s) {
		int x0 = s.xToPixel(base.x), y0 = s.yToPixel(base.y);
		int x1 = s.xToPixel(head.x), y1 = s.yToPixel(head.y);
		g.setStroke(stroke);
		g.drawLine(x0, y0, x1, y1);
		double len = Math.hypot(x1 - x0, y1 - y0);
		// If both ends land on the same pixel the length is 0 and no tip is drawn, which also
		// avoids dividing by zero.
		if (len > 0) {
			// Spitze: 12 Pixel lang, halb so breit, entlang der Pfeilrichtung
			double ux = (x1 - x0) / len, uy = (y1 - y0) / len;
			Polygon tip = new Polygon();
			tip.addPoint(x1, y1);
			// Example: base at pixel (0,0) and head at (100,0) give ux=1, uy=0 and tip corners
			// (100,0), (88,-6) and (88,6).
			tip.addPoint((int) Math.round(x1 - 12 * ux + 6 * uy), (int) Math.round(y1 - 12 * uy - 6 * ux));
			tip.addPoint((int) Math.round(x1 - 12 * ux - 6 * uy), (int) Math.round(y1 - 12 * uy + 6 * ux));
			g.fillPolygon(tip);
		}
	}
}
