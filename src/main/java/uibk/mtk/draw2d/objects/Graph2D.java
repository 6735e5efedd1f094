/*
 * Collects points into a polyline and stores one shared NaN marker in place of null, so a null
 * entry splits the line into separate pieces. getLimits skips non-finite points, and draw joins
 * only consecutive pairs where neither entry is the marker, clipped to the scene's pixel
 * rectangle.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Streckenzug durch Punkte; ein Punkt null unterbricht den Zug.
 */
public class Graph2D extends MathObject2D {

	private final List<Punkt2D> points = new CopyOnWriteArrayList<Punkt2D>();

	public void addPoint(double x, double y) {
		addPoint(new Punkt2D(x, y));
	}

	public void addPoint(Punkt2D p) {
		points.add(p == null ? BREAK : p);
	}

	/** Steht in der Liste f&uuml;r null, die eine solche nicht aufnimmt. */
	private static final Punkt2D BREAK = new Punkt2D(Double.NaN, Double.NaN);

	/** Das kleinste Rechteck um alle endlichen Punkte. */
	public CoordinateRect2D getLimits() {
		CoordinateRect2D r = new CoordinateRect2D();
		// With no finite point, xmin stays at MAX_VALUE above xmax at -MAX_VALUE, so the result is
		// an inverted rectangle.
		r.xmin = r.ymin = Double.MAX_VALUE;
		r.xmax = r.ymax = -Double.MAX_VALUE;
		for (Punkt2D p : points) {
			if (Double.isFinite(p.x) && Double.isFinite(p.y)) {
				r.xmin = Math.min(r.xmin, p.x);
				r.xmax = Math.max(r.xmax, p.x);
				r.ymin = Math.min(r.ymin, p.y);
				r.ymax = Math.max(r.ymax, p.y);
			}
		}
		return r;
	}

	@Override
	protected void draw(Graphics2D g, Scene2D s) {
		g.clip(s.getCoordinatePixelRectangle());
		Punkt2D prev = BREAK;
		for (Punkt2D p : points) {
			// The check is by identity with BREAK; for the sequence a, null, b, c only the segment
			// from b to c is drawn.
			if (prev != BREAK && p != BREAK)
				g.drawLine(s.xToPixel(prev.x), s.yToPixel(prev.y), s.xToPixel(p.x), s.yToPixel(p.y));
			prev = p;
		}
	}
}
