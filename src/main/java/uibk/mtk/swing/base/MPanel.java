package uibk.mtk.swing.base;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * JPanel, dessen setEnabled den Zustand an alle enthaltenen Komponenten weitergibt.
 */
public class MPanel extends JPanel {

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		for (Component c : getComponents())
			c.setEnabled(b);
	}
}
