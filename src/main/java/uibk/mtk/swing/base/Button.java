/*
 * A JButton that only passes its label text to the superclass.
 */
package uibk.mtk.swing.base;

import javax.swing.JButton;

public class Button extends JButton {

	public Button(String text) {
		super(text);
	}
}
