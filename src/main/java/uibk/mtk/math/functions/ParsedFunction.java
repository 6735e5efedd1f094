package uibk.mtk.math.functions;

import java.util.Set;

import net.objecthunter.exp4j.Expression;

/**
 * Vektorwertige Funktion aus geparsten Ausdr&uuml;cken: jede Komponente ist ein Ausdruck in den
 * deklarierten Variablen.
 */
public class ParsedFunction {

	private final String[] vars;
	private final Expression[] components;
	/** Fuer jede Komponente die Indizes der Variablen, die in ihr vorkommen. */
	private final int[][] used;

	/**
	 * @param vars Variablennamen in der Reihenfolge, in der getValue ihre Werte erh&auml;lt
	 * @param components je Komponente ein gebauter Ausdruck in diesen Variablen
	 */
	public ParsedFunction(String[] vars, Expression[] components) {
		this.vars = vars.clone();
		this.components = components.clone();
		used = new int[components.length][];
		for (int i = 0; i < components.length; i++) {
			Set<String> names = components[i].getVariableNames();
			used[i] = new int[names.size()];
			int k = 0;
			for (int j = 0; j < vars.length; j++)
				if (names.contains(vars[j]))
					used[i][k++] = j;
			used[i] = java.util.Arrays.copyOf(used[i], k);
		}
	}

	/**
	 * @param x Werte der Variablen in der deklarierten Reihenfolge
	 * @return die Werte aller Komponenten an der Stelle x
	 */
	public double[] getValue(double[] x) {
		double[] value = new double[components.length];
		for (int i = 0; i < components.length; i++) {
			for (int j : used[i])
				components[i].setVariable(vars[j], x[j]);
			value[i] = components[i].evaluate();
		}
		return value;
	}
}
