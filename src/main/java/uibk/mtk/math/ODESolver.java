package uibk.mtk.math;

import java.util.Vector;

import uibk.mtk.math.functions.ParsedFunction;

/**
 * L&ouml;st das autonome Anfangswertproblem x' = F(x), x(t0) = x0, dessen erste Komponente die Zeit
 * selbst ist (F[0] = 1), mit dem eingebetteten Runge-Kutta-Verfahren von Dormand und Prince 5(4)
 * und Schrittweitensteuerung. Alle Zeilen des Ergebnisses sind vollst&auml;ndige Zust&auml;nde mit
 * p[0] = t.
 */
public class ODESolver {

	private static final double[] C = {0, 1. / 5, 3. / 10, 4. / 5, 8. / 9, 1, 1};
	private static final double[][] A = {{}, {1. / 5}, {3. / 40, 9. / 40}, {44. / 45, -56. / 15, 32. / 9},
			{19372. / 6561, -25360. / 2187, 64448. / 6561, -212. / 729},
			{9017. / 3168, -355. / 33, 46732. / 5247, 49. / 176, -5103. / 18656},
			{35. / 384, 0, 500. / 1113, 125. / 192, -2187. / 6784, 11. / 84}};
	/** Differenz der Gewichte 5. und 4. Ordnung: Sch&auml;tzer des lokalen Fehlers. */
	private static final double[] E = {71. / 57600, 0, -71. / 16695, 71. / 1920, -17253. / 339200, 22. / 525,
			-1. / 40};

	private ParsedFunction dgl;
	private double t0;
	private double[] x0;
	private Interval interval = new Interval(0, 1);
	private double tol = 1e-8;
	private int maxSteps = 10000;
	private boolean denseOutput = false;
	private int stepsDense = 100;

	public void setDGL(ParsedFunction f) {
		dgl = f;
	}

	/**
	 * @param t0 Startzeit
	 * @param x0 Startzustand, x0[0] ist die Zeit
	 */
	public void setInitialCondition(double t0, double[] x0) {
		this.t0 = t0;
		this.x0 = x0.clone();
	}

	/** Integriert wird von t0 bis zum rechten Rand b des Intervalls. */
	public void setIntegrationInvervall(Interval interval) {
		this.interval = interval;
	}

	public Interval getIntegrationInvervall() {
		return interval;
	}

	/** Zul&auml;ssiger lokaler Fehler je Komponente, relativ zu 1 + |x_i|. */
	public void setTOL(double tol) {
		this.tol = tol;
	}

	/** H&ouml;chstzahl der versuchten Schritte einer Integration. */
	public void setMaxSteps(int maxSteps) {
		this.maxSteps = maxSteps;
	}

	public void enableDenseOutput(boolean b) {
		denseOutput = b;
	}

	/** Anzahl der gleich langen Teilschritte der dichten Ausgabe. */
	public void setStepsDense(int steps) {
		stepsDense = steps;
	}

	/**
	 * Integriert von t0 bis b. Mit dichter Ausgabe sind das stepsDense+1 gleichabst&auml;ndige Zeilen,
	 * die letzte der Zustand in b; sonst eine Zeile je angenommenem Schritt. Wird die L&ouml;sung
	 * unbeschr&auml;nkt (nicht endliche Werte, zu kleine Schrittweite, mehr als maxSteps Schritte),
	 * endet das Ergebnis mit dem letzten guten Zustand vor b.
	 *
	 * @param x0OrNull Startzustand, oder null f&uuml;r den mit setInitialCondition gesetzten
	 */
	public Vector<double[]> solve(double[] x0OrNull) {
		double[] x = (x0OrNull != null ? x0OrNull : x0).clone();
		double b = interval.b;
		double t = t0;
		Vector<double[]> rows = new Vector<double[]>();
		rows.add(x.clone());
		if (!(b > t))
			return rows;

		int n = x.length;
		double[][] k = new double[7][];
		k[0] = dgl.getValue(x);
		double dt = (b - t0) / stepsDense;
		int nextDense = 1;
		double h = (b - t0) / 100;
		double[] xnew = new double[n];
		double[] stage = new double[n];
		for (int steps = 0; t < b && steps < maxSteps; steps++) {
			boolean last = t + h >= b;
			if (last)
				h = b - t;
			for (int s = 1; s < 7; s++) {
				for (int i = 0; i < n; i++) {
					double sum = 0;
					for (int j = 0; j < s; j++)
						sum += A[s][j] * k[j][i];
					stage[i] = x[i] + h * sum;
				}
				k[s] = dgl.getValue(stage);
			}
			System.arraycopy(stage, 0, xnew, 0, n); // Stufe 7 ist die Loesung 5. Ordnung
			double err = 0;
			for (int i = 0; i < n; i++) {
				double e = 0;
				for (int j = 0; j < 7; j++)
					e += E[j] * k[j][i];
				double sc = tol * (1 + Math.max(Math.abs(x[i]), Math.abs(xnew[i])));
				err = Math.max(err, Math.abs(h * e) / sc);
			}
			if (!(err <= 1)) { // abgelehnt, auch bei NaN und Unendlich
				h *= Double.isFinite(err) ? Math.max(0.2, 0.9 * Math.pow(err, -0.2)) : 0.2;
				if (h < 1e-14 * Math.max(1, Math.abs(t)))
					break;
				continue;
			}
			double tnew = last ? b : t + h;
			if (denseOutput) {
				for (; nextDense <= stepsDense && (nextDense == stepsDense ? last : t0 + nextDense * dt <= tnew); nextDense++)
					rows.add(nextDense == stepsDense ? xnew.clone() : hermite(x, k[0], xnew, k[6], h, (t0 + nextDense * dt - t) / h));
			} else
				rows.add(xnew.clone());
			t = tnew;
			double[] swap = x;
			x = xnew;
			xnew = swap;
			k[0] = k[6];
			h *= err == 0 ? 5 : Math.min(5, 0.9 * Math.pow(err, -0.2));
		}
		if (t < b && rows.lastElement()[0] < t)
			rows.add(x.clone());
		return rows;
	}

	/** Kubische Hermite-Interpolation im Schritt [t, t+h] an der Stelle t + theta*h. */
	private static double[] hermite(double[] x0, double[] f0, double[] x1, double[] f1, double h, double theta) {
		double t2 = theta * theta, t3 = t2 * theta;
		double h00 = 2 * t3 - 3 * t2 + 1, h10 = t3 - 2 * t2 + theta, h01 = 3 * t2 - 2 * t3, h11 = t3 - t2;
		double[] p = new double[x0.length];
		for (int i = 0; i < p.length; i++)
			p[i] = h00 * x0[i] + h * (h10 * f0[i] + h11 * f1[i]) + h01 * x1[i];
		return p;
	}
}
