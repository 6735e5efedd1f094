package uibk.mtk.swing.base;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Knopf mit Bild, der den Fokus nicht an sich zieht.
 */
public class ButtonNoFocus extends JButton {

	public ButtonNoFocus(Icon icon) {
		super(icon);
		setFocusable(false);
	}
}
