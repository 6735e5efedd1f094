package uibk.mtk.math.parsing;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.functions.ParsedFunction;

/**
 * Parst die rechte Seite eines Differentialgleichungssystems x' = F(x) mit einbuchstabigen
 * Variablen.
 */
public class ODEParser {

	private ODEParser() {
	}

	/**
	 * @param f f[i] ist die Ableitung der Variablen vars[i]
	 * @param vars die Variablen
	 * @param checkCount true: Anzahl der Gleichungen und Variablen muss &uuml;bereinstimmen
	 * @throws Exception bei ungleicher Anzahl, Syntaxfehler oder unbekanntem Namen
	 */
	public static ParsedFunction parse(String[] f, char[] vars, boolean checkCount) throws Exception {
		if (checkCount && f.length != vars.length)
			throw new Exception(Messages.getString(FunctionParser.BUNDLE_NAME, "ODEParser.0")); //$NON-NLS-1$
		String[] names = new String[vars.length];
		for (int i = 0; i < vars.length; i++)
			names[i] = String.valueOf(vars[i]);
		return FunctionParser.parseFunction(names, f);
	}
}
