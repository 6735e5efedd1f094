/*
 * MPanel with a titled border, so disabling it also disables every child.
 */
package uibk.mtk.swing.base;

import javax.swing.BorderFactory;

/**
 * MPanel mit Titelrahmen.
 */
public class TitledPanel extends MPanel {

	public TitledPanel(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}
}
