package uibk.mtk.swing.base;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.math.parsing.Misc;

/**
 * Eingabefeld f&uuml;r ein Intervall, z.B. "[0,1]".
 */
public class IntervalTextField extends TextField {

	private final String name;
	private final boolean ascending;

	/**
	 * @param name Name des Feldes in Fehlermeldungen
	 * @param ascending true: a &lt; b ist verlangt
	 */
	public IntervalTextField(int columns, String name, boolean ascending) {
		super(columns);
		this.name = name;
		this.ascending = ascending;
	}

	public Interval getInterval() throws Exception {
		String text = getText().trim();
		String[] parts = text.length() > 1 && text.startsWith("[") && text.endsWith("]") //$NON-NLS-1$ //$NON-NLS-2$
				? text.substring(1, text.length() - 1).split(",", -1) : new String[0]; //$NON-NLS-1$
		if (parts.length != 2)
			throw new Exception(name + ": " + Messages.getString(InitialsTextField.BUNDLE_NAME, "IntervalTextField.0")); //$NON-NLS-1$ //$NON-NLS-2$
		Interval interval = new Interval(Misc.parseDoubleValue(parts[0], name, null, null, null),
				Misc.parseDoubleValue(parts[1], name, null, null, null));
		if (ascending && !(interval.a < interval.b))
			throw new Exception(name + ": " + Messages.getString(InitialsTextField.BUNDLE_NAME, "IntervalTextField.1")); //$NON-NLS-1$ //$NON-NLS-2$
		return interval;
	}
}
