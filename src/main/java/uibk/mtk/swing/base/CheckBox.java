/*
 * Plain JCheckBox subclass that only hands its label text to JCheckBox.
 */
package uibk.mtk.swing.base;

import javax.swing.JCheckBox;

public class CheckBox extends JCheckBox {

	public CheckBox(String text) {
		super(text);
	}
}
