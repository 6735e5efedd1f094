package uibk.mtk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Gemeinsame Basis der Objekte, die ein MathPanel2D zeichnet: Farbe, Sichtbarkeit, Zeichnen.
 */
public abstract class MathObject2D {

	protected Color color = Color.black;
	protected boolean visible = true;

	public void setColor(Color color) {
		this.color = color;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Zeichnet das Objekt in den Pixeln der Szene; nur aufgerufen, wenn es sichtbar ist.
	 */
	protected abstract void draw(Graphics2D g, Scene2D scene);

	/** Zeichnet das Objekt in seiner Farbe, wenn es sichtbar ist. */
	public void paint(Graphics2D g, Scene2D scene) {
		if (visible) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(color);
			draw(g2, scene);
			g2.dispose();
		}
	}
}
