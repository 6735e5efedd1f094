package uibk.mtk.draw2d.base;

import java.awt.Rectangle;

import uibk.mtk.math.Interval;

/**
 * Das sichtbare Rechteck [xmin, xmax] x [ymin, ymax] und seine Abbildung auf die Pixel der
 * Zeichenfl&auml;che.
 */
public class Scene2D {

	private double xmin = -1, xmax = 1, ymin = -1, ymax = 1;
	private final Rectangle pixels = new Rectangle(0, 0, 400, 300);
	private boolean round = false;
	private boolean roundY = true;
	private boolean enlarge = false;
	private double scaleFactorY = 1;

	/**
	 * Setzt den sichtbaren Bereich, mit enableRound nach au&szlig;en auf Teilstriche gerundet, und
	 * den Zoomfaktor der y-Achse zur&uuml;ck auf 1.
	 */
	public void setLimits(double xmin, double xmax, double ymin, double ymax) {
		this.xmin = round ? roundDown(xmin, tickStep(xmax - xmin)) : xmin;
		this.xmax = round ? roundUp(xmax, tickStep(xmax - xmin)) : xmax;
		setY(ymin, ymax);
		scaleFactorY = 1;
	}

	private void setY(double ymin, double ymax) {
		boolean r = round && roundY;
		this.ymin = r ? roundDown(ymin, tickStep(ymax - ymin)) : ymin;
		this.ymax = r ? roundUp(ymax, tickStep(ymax - ymin)) : ymax;
	}

	/** Nur wenn setEnlargeEnable(true) gesetzt ist, verschiebt es den y-Bereich. */
	public void setYInterval(Interval interval) {
		if (enlarge)
			setY(interval.a, interval.b);
	}

	/** Runden der Grenzen auf Teilstriche, f&uuml;r x und y. */
	public void enableRound(boolean b) {
		round = b;
		roundY = b;
	}

	/** Runden der y-Grenzen allein. */
	public void enableRoundY(boolean b) {
		roundY = b;
	}

	/** Erlaubt das Zoomen und Verschieben des y-Bereichs (setScaleFactorY, setYInterval). */
	public void setEnlargeEnable(boolean b) {
		enlarge = b;
	}

	public double getScaleFactorY() {
		return scaleFactorY;
	}

	/**
	 * Zoomt den y-Bereich um seine Mitte, sodass er das factor-fache des mit setLimits gesetzten
	 * ist. Nur wenn setEnlargeEnable(true) gesetzt ist.
	 */
	public void setScaleFactorY(double factor) {
		if (!enlarge)
			return;
		double mitte = (ymin + ymax) / 2, halb = (ymax - ymin) / 2 * factor / scaleFactorY;
		ymin = mitte - halb;
		ymax = mitte + halb;
		scaleFactorY = factor;
	}

	public double getXmin() {
		return xmin;
	}

	public double getXmax() {
		return xmax;
	}

	public double getYmin() {
		return ymin;
	}

	public double getYmax() {
		return ymax;
	}

	public double getXRange() {
		return xmax - xmin;
	}

	public double getYRange() {
		return ymax - ymin;
	}

	/** Das Pixelrechteck, auf das der sichtbare Bereich abgebildet wird. */
	public Rectangle getCoordinatePixelRectangle() {
		return new Rectangle(pixels);
	}

	void setCoordinatePixelRectangle(int x, int y, int width, int height) {
		pixels.setBounds(x, y, Math.max(width, 1), Math.max(height, 1));
	}

	public int xToPixel(double x) {
		return (int) Math.round(pixels.x + (x - xmin) / (xmax - xmin) * pixels.width);
	}

	public int yToPixel(double y) {
		return (int) Math.round(pixels.y + (ymax - y) / (ymax - ymin) * pixels.height);
	}

	public double pixelToX(int px) {
		return xmin + (px - pixels.x) * (xmax - xmin) / pixels.width;
	}

	public double pixelToY(int py) {
		return ymax - (py - pixels.y) * (ymax - ymin) / pixels.height;
	}

	/** Abstand der Teilstriche: 1, 2 oder 5 mal eine Zehnerpotenz, etwa ein F&uuml;nftel von range. */
	public static double tickStep(double range) {
		if (!(range > 0) || Double.isInfinite(range))
			return 1;
		double raw = range / 5, p = Math.pow(10, Math.floor(Math.log10(raw)));
		double m = raw / p;
		return (m < 1.5 ? 1 : m < 3.5 ? 2 : m < 7.5 ? 5 : 10) * p;
	}

	private static double roundDown(double v, double step) {
		return Math.floor(v / step + 1e-9) * step;
	}

	private static double roundUp(double v, double step) {
		return Math.ceil(v / step - 1e-9) * step;
	}
}
