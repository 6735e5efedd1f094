package uibk.mtk.swing.base;

import uibk.mtk.lang.Messages;

/**
 * Eingabefeld f&uuml;r eine ganze Zahl in [min, max].
 */
public class IntegerTextField extends TextField {

	private final Integer min, max;
	private final String name;

	/**
	 * @param min kleinster erlaubter Wert oder null
	 * @param max gr&ouml;&szlig;ter erlaubter Wert oder null
	 * @param name Name des Feldes in Fehlermeldungen
	 */
	public IntegerTextField(int columns, Integer min, Integer max, String name) {
		super(columns);
		this.min = min;
		this.max = max;
		this.name = name;
	}

	public int getValue() throws Exception {
		int value;
		try {
			value = Integer.parseInt(getText().trim());
		} catch (NumberFormatException e) {
			throw new Exception(name + ": " + Messages.getString(InitialsTextField.BUNDLE_NAME, "IntegerTextField.0") //$NON-NLS-1$ //$NON-NLS-2$
					+ " '" + getText() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ((min != null && value < min) || (max != null && value > max))
			throw new Exception(name + ": " + Messages.getString(InitialsTextField.BUNDLE_NAME, "IntegerTextField.1") //$NON-NLS-1$ //$NON-NLS-2$
					+ " [" + min + ", " + max + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return value;
	}
}
