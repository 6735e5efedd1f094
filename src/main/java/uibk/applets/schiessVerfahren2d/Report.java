/*
 * Read-only text area that logs the shooting methods' progress: the solvers call its methods to
 * append labelled blocks of values, banners and errors. Banners are lines of '#' around a title,
 * with iterations numbered by a counter that start, tangenteVer and teilInterVer set back to zero.
 * A flag lets tangenteVer and teilInterVer print their banner only once until another call sets it
 * again. neu clears the log and shows help text with the supported equation forms.
 */
package uibk.applets.schiessVerfahren2d;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;

public class Report extends JTextArea {

	private final Font normal = new Font("normal", Font.PLAIN, 14);
	/**
	 * Number of '#' per banner, split evenly: 25 on each side of the title.
	 */
	private final int ANZSTARTS = 50;
	/**
	 * Not reset by neu, only by start, tangenteVer and teilInterVer.
	 */
	private int anzIt;
	/**
	 * After tangenteVer or teilInterVer prints once, this is false; most other methods set it true
	 * again, so several change calls in a row give a single banner.
	 */
	private boolean printTangent = true;

	public Report() {
		this.setEditable(false);
		this.setFont(normal);
		neu();
	}

	public void neu() {
		this.setForeground(Color.black);
		this.printTangent = true;
		this.setText("");
		// With false this only restores the color and the flag; no banner and no change to the
		// counter.
		iteration(false);

		newLine();
		this.append("Zum aktivieren eines Verfahren Differenzialgleichung definieren und Daten übernehmen Drücken");
		newLine();
		newLine();
		this.append("Differenzialgleichung 2.Ordnung:");
		newLine();
		this.append("y''(t) = f( t , y , z )   wobei z := y'");
		newLine();
		newLine();
		this.append("Differenzialgleichungs System 2.Ordnung:");
		newLine();
		this.append("y''(t) = f( t , y , z , u , v )   wobei z := y'");
		newLine();
		this.append("u''(t) = g( t , y , z , u , v )   wobei v := u'");
		newLine();
		newLine();
		this.append("Differenzialgleichungs System 1.Ordnung:");
		newLine();
		this.append("y'(t) = f( t , y , z )");
		newLine();
		this.append("z'(t) = g( t , y , z )");
		iteration(false);
	}

	/**
	 * Every new line starts with two spaces of indent.
	 */
	private void newLine() {
		this.append("\n");
		this.append("  ");
	}

	/**
	 * With true the counter goes up before printing, e.g. from 2 to 3, giving the banner
	 * "ITERATION: 3".
	 */
	public void iteration(boolean displayIt) {
		this.setForeground(Color.black);
		this.printTangent = true;
		if (displayIt) {
			anzIt += 1;
			trennZeile("ITERATION: " + anzIt);
		}
	}

	/**
	 * Wipes everything, help text included, and restarts iteration numbering.
	 */
	public void start() {
		this.setForeground(Color.black);
		this.setText("");
		anzIt = 0;
	}

	public void anstieg(Double yas, Double uas) {
		this.setForeground(Color.black);
		this.printTangent = true;
		newLine();
		this.append("Anstieg:");
		if (yas != null) {
			newLine();
			this.append("   y(a)' = " + yas);
		}
		if (uas != null) {
			newLine();
			this.append("   u(a)' = " + uas);
		}
	}

	public void periode(double ya, double za, double T) {
		this.setForeground(Color.black);
		this.printTangent = true;
		newLine();
		this.append("Werte bei t0:");
		newLine();
		this.append("   y(t0) = " + ya);
		newLine();
		this.append("   z(t0) = " + za);
		newLine();
		this.append("Periodendauer");
		newLine();
		this.append("   T = " + T);
	}

	/**
	 * A null value leaves only an empty indented line.
	 */
	public void intervalEnde(Double b) {
		this.setForeground(Color.black);
		this.printTangent = true;
		newLine();
		if (b != null) {
			this.append("b = " + b);
		}
	}

	/**
	 * Null values are left out, e.g. abstand(0.5, null) prints only the y(b) line under the
	 * "Schuss" banner.
	 */
	public void abstand(Double abstand_yb, Double abstand_ub) {
		this.setForeground(Color.black);
		this.printTangent = true;
		trennZeile("Schuss");
		newLine();
		this.append("Abstand zu:");
		if (abstand_yb != null) {
			newLine();
			this.append("   y(b) = " + abstand_yb);
		}
		if (abstand_ub != null) {
			newLine();
			this.append("   u(b) = " + abstand_ub);
		}
	}

	/**
	 * Adds a y'(b) line to the current block with no banner or header; null adds nothing.
	 */
	public void abstand(Double abstand_ysb) {
		this.setForeground(Color.black);
		this.printTangent = true;
		if (abstand_ysb != null) {
			newLine();
			this.append("   y'(b) = " + abstand_ysb);
		}
	}

	/**
	 * Primitive overload, so both values are always printed.
	 */
	public void abstand(double y, double z) {
		this.setForeground(Color.black);
		this.printTangent = true;
		trennZeile("Schuss");
		newLine();
		this.append("Abstand zu:");
		newLine();
		this.append("   y(x0) = " + y);
		newLine();
		this.append("   z(x0) = " + z);
	}

	public void fehlerNewton(double fehler) {
		this.setForeground(Color.black);
		this.printTangent = true;
		newLine();
		this.append("|| Δ y || = " + fehler);
	}

	public void tangenteVer() {
		if (printTangent) {
			this.setForeground(Color.black);
			trennZeile("Tangente verändert");
			anzIt = 0;
			printTangent = false;
		}
	}

	public void teilInterVer() {
		if (printTangent) {
			this.setForeground(Color.black);
			trennZeile("Teilintervalle verändert");
			anzIt = 0;
			printTangent = false;
		}
	}

	/**
	 * Does not touch the banner flag, so a suppressed change banner stays suppressed.
	 */
	public void lambda(double lambda) {
		newLine();
		this.setForeground(Color.black);
		this.append("Lambda: " + lambda);
	}

	/**
	 * The foreground color applies to the whole text area, so the red set here lasts only until
	 * the next method sets black again.
	 */
	public void error(Exception e) {
		this.setForeground(Color.red);
		this.printTangent = true;
		trennZeile("ERROR");
		newLine();
		this.append(e.getMessage());
	}

	/**
	 * E.g. trennZeile("Schuss") gives 25 '#', " Schuss ", then 25 '#' on a new indented line.
	 */
	private void trennZeile(String s) {
		newLine();
		for (int i = 0; i < ANZSTARTS / 2; i++) {
			this.append("#");
		}
		this.append(" " + s + " ");
		for (int i = 0; i < ANZSTARTS / 2; i++) {
			this.append("#");
		}
	}

}
