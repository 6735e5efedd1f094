/*
 * Holds a list of drawable objects and one Scene2D, and on each repaint paints the objects in
 * insertion order through that scene, then writes a status line near the bottom edge. setBounds
 * keeps the scene's pixel rectangle inside the fixed margins, so every resize also changes how
 * coordinates map to pixels. report and reportError replace the previous message and request a
 * repaint.
 */
package uibk.mtk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

/**
 * Zeichenfl&auml;che: zeichnet die hinzugef&uuml;gten Objekte in der Reihenfolge des Hinzuf&uuml;gens
 * &uuml;ber ihre Scene2D und zeigt unten eine Statusmeldung.
 */
public class MathPanel2D extends JPanel {

	/** Platz f&uuml;r Beschriftungen links, oben, rechts und unten (Statuszeile). */
	private static final int LEFT = 60, TOP = 20, RIGHT = 20, BOTTOM = 50;

	private final Scene2D scene2d = new Scene2D();
	/**
	 * A copy-on-write list lets add run while paintComponent iterates over it, without a
	 * ConcurrentModificationException.
	 */
	private final List<MathObject2D> objects = new CopyOnWriteArrayList<MathObject2D>();
	private volatile String message = ""; //$NON-NLS-1$
	private volatile Color messageColor = Color.black;

	public MathPanel2D() {
		setBackground(Color.white);
	}

	public Scene2D getScene2d() {
		return scene2d;
	}

	public void add(MathObject2D object) {
		objects.add(object);
	}

	/** Zeigt eine Statusmeldung. */
	public void report(String text) {
		showMessage(text, Color.black);
	}

	/** Zeigt eine Fehlermeldung in Rot. */
	public void reportError(String text) {
		showMessage(text, Color.red);
	}

	public void reportError(Exception e) {
		reportError(e.getMessage() != null ? e.getMessage() : e.toString());
	}

	private void showMessage(String text, Color color) {
		message = text;
		messageColor = color;
		repaint();
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Example: a 600x400 panel gives the rectangle (60, 20, 520, 330); Scene2D raises width
		// and height to at least 1 for very small panels.
		scene2d.setCoordinatePixelRectangle(LEFT, TOP, width - LEFT - RIGHT, height - TOP - BOTTOM);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (MathObject2D object : objects)
			object.paint(g2, scene2d);
		g2.setColor(messageColor);
		// The baseline sits 10 pixels above the bottom edge, inside the 50-pixel bottom margin, so
		// it stays below the plot area.
		g2.drawString(message, 10, getHeight() - 10);
		g2.dispose();
	}
}
