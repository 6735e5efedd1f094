package uibk.mtk.swing.appletbase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * Grundger&uuml;st der Applets: eine Navigationsleiste &uuml;ber einer horizontal geteilten
 * Fl&auml;che mit der Steuerung links und der Hauptansicht rechts.
 */
@SuppressWarnings({"deprecation", "removal"})
public class AppletBase extends JApplet {

	protected PanelNavigation panelnav;

	private JSplitPane splitPane;

	@Override
	public void init() {
		initComponents();
	}

	/** Baut die Navigationsleiste und die geteilte Fl&auml;che. */
	protected void initComponents() {
		panelnav = new PanelNavigation();
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setContinuousLayout(true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelnav, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
	}

	public void setControlPanel(Component c) {
		splitPane.setLeftComponent(c);
	}

	public void setMainPanel(Component c) {
		splitPane.setRightComponent(c);
	}

	public void setDividerLocation(int location) {
		splitPane.setDividerLocation(location);
	}

	/**
	 * Zeigt das Applet in einem eigenen Fenster mit dem Titel title; das Programm endet mit dem
	 * Schlie&szlig;en des Fensters.
	 */
	public static void runmain(AppletBase applet, String title) {
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		applet.init();
		frame.getContentPane().add(applet);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(screen.width, screen.height);
		frame.setVisible(true);
		applet.start();
	}
}
