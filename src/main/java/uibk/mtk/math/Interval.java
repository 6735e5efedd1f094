package uibk.mtk.math;

/**
 * Abgeschlossenes Intervall [a, b].
 */
public class Interval {

	public double a;
	public double b;

	public Interval(double a, double b) {
		this.a = a;
		this.b = b;
	}
}
