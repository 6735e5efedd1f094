/*
 * Draws a point as a filled circle centred on its scene coordinates, with a radius in pixels, so
 * its size on screen stays the same at any zoom.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Gef&uuml;llter Kreis mit festem Radius in Pixeln.
 */
public class MathPoint2D extends MathObject2D {

	private int radius = 3;
	private double x, y;

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setCoordinates(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Punkt2D getPunkt2D() {
		return new Punkt2D(x, y);
	}

	@Override
	protected void draw(Graphics2D g, Scene2D s) {
		// With radius 3 the bounding box is 6x6 pixels, starting 3 pixels left of and above the
		// centre.
		g.fillOval(s.xToPixel(x) - radius, s.yToPixel(y) - radius, 2 * radius, 2 * radius);
	}
}
