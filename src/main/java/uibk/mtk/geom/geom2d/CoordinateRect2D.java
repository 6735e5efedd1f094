package uibk.mtk.geom.geom2d;

/**
 * Achsenparalleles Rechteck [xmin, xmax] x [ymin, ymax].
 */
public class CoordinateRect2D {

	public double xmin;
	public double xmax;
	public double ymin;
	public double ymax;
}
