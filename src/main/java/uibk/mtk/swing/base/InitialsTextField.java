package uibk.mtk.swing.base;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.parsing.Misc;

/**
 * Eingabefeld f&uuml;r Anfangswerte, z.B. "(1,0)".
 */
public class InitialsTextField extends TextField {

	static final String BUNDLE_NAME = "uibk.mtk.swing.base.messages"; //$NON-NLS-1$

	private final boolean brackets;
	private final String name;

	/**
	 * @param brackets true: die Werte m&uuml;ssen in runden Klammern stehen
	 * @param name Name des Feldes in Fehlermeldungen
	 */
	public InitialsTextField(int columns, boolean brackets, String name) {
		super(columns);
		this.brackets = brackets;
		this.name = name;
	}

	/**
	 * @return so viele Zahlen, wie im Feld stehen: "(1,0)" gibt {1, 0}
	 */
	public double[] getValues() throws Exception {
		String text = getText().trim();
		if (text.startsWith("(") && text.endsWith(")")) //$NON-NLS-1$ //$NON-NLS-2$
			text = text.substring(1, text.length() - 1);
		else if (brackets)
			throw new Exception(name + ": " + Messages.getString(BUNDLE_NAME, "InitialsTextField.0")); //$NON-NLS-1$ //$NON-NLS-2$
		String[] parts = text.split(",", -1); //$NON-NLS-1$
		double[] values = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Misc.parseDoubleValue(parts[i], name, null, null, null);
		return values;
	}
}
