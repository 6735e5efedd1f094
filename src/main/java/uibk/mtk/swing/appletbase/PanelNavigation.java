package uibk.mtk.swing.appletbase;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JOptionPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.MPanel;

/**
 * Navigationsleiste mit den Kn&ouml;pfen Home, Theorie und Info.
 */
public class PanelNavigation extends MPanel {

	static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages"; //$NON-NLS-1$

	private final Button buttonHome = new Button(Messages.getString(BUNDLE_NAME, "PanelNavigation.0")); //$NON-NLS-1$
	private final Button buttonTheory = new Button(Messages.getString(BUNDLE_NAME, "PanelNavigation.1")); //$NON-NLS-1$
	private final Button buttonInfo = new Button(Messages.getString(BUNDLE_NAME, "PanelNavigation.2")); //$NON-NLS-1$

	private String strcopyright = ""; //$NON-NLS-1$
	private String strauthor = ""; //$NON-NLS-1$
	/**
	 * Stays null until setHome is called; openHome then skips the browser and warns with only the
	 * working directory as path.
	 */
	private String home = null;

	public PanelNavigation() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonHome.addActionListener(e -> openHome());
		buttonInfo.addActionListener(e -> JOptionPane.showMessageDialog(this, strauthor + "\n" + strcopyright, //$NON-NLS-1$
				Messages.getString(BUNDLE_NAME, "PanelNavigation.2"), JOptionPane.INFORMATION_MESSAGE)); //$NON-NLS-1$
		add(buttonHome);
		add(buttonTheory);
		add(buttonInfo);
	}

	public void enableTheoryButton(boolean b) {
		buttonTheory.setEnabled(b);
	}

	public void setStrcopyright(String s) {
		strcopyright = s;
	}

	public void setStrauthor(String s) {
		strauthor = s;
	}

	/** @param home Adresse der Startseite, relativ zum Arbeitsordner */
	public void setHome(String home) {
		this.home = home;
	}

	private void openHome() {
		// With no home set, an empty child name is used so that the warning still has a path to
		// show.
		File file = new File(System.getProperty("user.dir"), home == null ? "" : home); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// Browsing needs a set home, an existing file and a desktop that supports BROWSE; any
			// other case, or an exception from browse, falls through to the warning.
			if (home != null && file.exists() && Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(file.toURI());
				return;
			}
		} catch (Exception e) {
			// kein Browser: die Meldung unten sagt es
		}
		JOptionPane.showMessageDialog(this, Messages.getString(BUNDLE_NAME, "PanelNavigation.3") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ file.getPath(), Messages.getString(BUNDLE_NAME, "PanelNavigation.0"), //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE);
	}
}
