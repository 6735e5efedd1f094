package uibk.mtk.math.parsing;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.ValidationResult;
import net.objecthunter.exp4j.function.Function;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.functions.ParsedFunction;

/**
 * Parst Funktionsausdr&uuml;cke in benannten Variablen. Neben den eingebauten Funktionen (sin, exp,
 * abs, tan, atan, sqrt, ...) kennt der Parser atan2(y,x), round(x) und faktorielle(n).
 */
public class FunctionParser {

	static final String BUNDLE_NAME = "uibk.mtk.math.parsing.messages"; //$NON-NLS-1$

	private static final Function[] FUNCTIONS = {new Function("atan2", 2) { //$NON-NLS-1$
		@Override
		public double apply(double... args) {
			return Math.atan2(args[0], args[1]);
		}
	}, new Function("round", 1) { //$NON-NLS-1$
		@Override
		public double apply(double... args) {
			return Math.round(args[0]);
		}
	}, new Function("faktorielle", 1) { //$NON-NLS-1$
		@Override
		public double apply(double... args) {
			// n! fuer ganze n >= 0, ab 171! unendlich; sonst nicht definiert.
			if (args[0] < 0 || args[0] != Math.rint(args[0]))
				return Double.NaN;
			double fak = 1;
			for (int k = 2; k <= Math.min(args[0], 171); k++)
				fak *= k;
			return fak;
		}
	}};

	private FunctionParser() {
	}

	/**
	 * @param vars Variablennamen
	 * @param f Ausdr&uuml;cke der Komponenten
	 * @return die Funktion x -> (f[0](x), ..., f[n-1](x))
	 * @throws Exception mit lesbarer Meldung bei Syntaxfehler oder unbekanntem Namen
	 */
	public static ParsedFunction parseFunction(String[] vars, String[] f) throws Exception {
		Expression[] components = new Expression[f.length];
		for (int i = 0; i < f.length; i++) {
			try {
				components[i] = new ExpressionBuilder(f[i]).functions(FUNCTIONS).variables(vars).build();
				ValidationResult result = components[i].validate(false);
				if (!result.isValid())
					throw new IllegalArgumentException(String.join(", ", result.getErrors())); //$NON-NLS-1$
			} catch (RuntimeException e) {
				throw new Exception(Messages.getString(BUNDLE_NAME, "FunctionParser.0") + " '" + f[i] + "': " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ e.getMessage());
			}
		}
		return new ParsedFunction(vars, components);
	}
}
