package uibk.mtk.swing.base;

import uibk.mtk.math.parsing.Misc;

/**
 * Eingabefeld f&uuml;r eine Zahl.
 */
public class DoubleTextField extends TextField {

	private final Double min, max, empty;
	private final String name;

	/**
	 * @param min kleinster erlaubter Wert oder null
	 * @param max gr&ouml;&szlig;ter erlaubter Wert oder null
	 * @param empty Wert eines leeren Feldes; null: ein leeres Feld ist ein Fehler
	 * @param name Name des Feldes in Fehlermeldungen
	 */
	public DoubleTextField(int columns, Double min, Double max, Double empty, String name) {
		super(columns);
		this.min = min;
		this.max = max;
		this.empty = empty;
		this.name = name;
	}

	public double getValue() throws Exception {
		return Misc.parseDoubleValue(getText(), name, min, max, empty);
	}
}
