package uibk.mtk.math.parsing;

import uibk.mtk.lang.Messages;

/**
 * Einlesen von Zahlen aus Eingabefeldern.
 */
public class Misc {

	private Misc() {
	}

	/**
	 * @param s Text, z.B. "-7.35E-3"
	 * @param name Name des Feldes f&uuml;r die Fehlermeldung
	 * @param min kleinster erlaubter Wert oder null
	 * @param max gr&ouml;&szlig;ter erlaubter Wert oder null
	 * @param empty Wert f&uuml;r ein leeres Feld; null: ein leeres Feld ist ein Fehler
	 * @throws Exception mit dem Feldnamen, wenn s keine Zahl ist oder au&szlig;erhalb [min, max]
	 *         liegt
	 */
	public static double parseDoubleValue(String s, String name, Double min, Double max, Double empty)
			throws Exception {
		String text = s == null ? "" : s.trim(); //$NON-NLS-1$
		if (text.isEmpty()) {
			if (empty != null)
				return empty;
			throw new Exception(name + ": " + Messages.getString(FunctionParser.BUNDLE_NAME, "Misc.0")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		double value;
		try {
			value = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new Exception(name + ": " + Messages.getString(FunctionParser.BUNDLE_NAME, "Misc.1") + " '" + text + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		if (min != null && value < min)
			throw new Exception(name + ": " + Messages.getString(FunctionParser.BUNDLE_NAME, "Misc.2") + " " + min); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (max != null && value > max)
			throw new Exception(name + ": " + Messages.getString(FunctionParser.BUNDLE_NAME, "Misc.3") + " " + max); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return value;
	}
}
