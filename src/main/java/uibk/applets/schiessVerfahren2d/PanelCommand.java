/*
 * Builds the shooting-method control panel: one tabbed pane picks the form of the differential
 * equation, a second holds the single-target and multi-target solver panels plus axis controls,
 * and a button row sits at the bottom. The two solver panels are created once and handed to every
 * equation tab, so all tabs drive the same solver instances. The clear and new buttons come back
 * through actionPerformed to loeschen and neu, which update the applet's shared graph flow, math
 * panel and report. Construction ends with neu, so both solvers start disabled.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.scene2d.PanelAxes2DStyle;
import uibk.mtk.swing.scene2d.PanelMoveXAchse2D;
import uibk.mtk.swing.scene2d.PanelSclaeYAchse2D;

public class PanelCommand extends MPanel implements ActionListener {

	/**
	 * Applet whose math panel, graph flow, axes and report this panel reads and updates.
	 */
	private final AppletSchiessVerfahren2d main;

	/**
	 * Single solver instances, shared by the equation tabs and the solver tabs for the lifetime of
	 * the panel.
	 */
	private Einzielverfahren einziel;
	private Mehrzielverfahren mehrziel;

	public PanelCommand(AppletSchiessVerfahren2d main) {
		this.main = main;

		initComponents();
	}

	/**
	 * Inits all Components
	 */
	private void initComponents() {
		this.setBorder(BorderFactory.createLineBorder(Color.black));
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		/*
		 * Initialisiert die Schießverfahren
		 */
		einziel = new Einzielverfahren(main);
		// The solvers must exist before the equation tabs are built, because each equation panel
		// receives them in its constructor.
		mehrziel = new Mehrzielverfahren(main);

		/*
		 * Initialisiert die Tabs fuer die Differenzialgleichunge
		 */
		MPanel tab1 = new MPanel();
		tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));
		tab1.add(new DglEinfach(main, einziel, mehrziel));

		MPanel tab2 = new MPanel();
		tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
		tab2.add(new DglSystem(main, einziel, mehrziel));

		MPanel tab21 = new MPanel();
		tab21.setLayout(new BoxLayout(tab21, BoxLayout.Y_AXIS));
		tab21.add(new DglFreierRand(main, einziel, mehrziel));

		MPanel tab22 = new MPanel();
		tab22.setLayout(new BoxLayout(tab22, BoxLayout.Y_AXIS));
		tab22.add(new DglPeriode(main, einziel, mehrziel));

		JTabbedPane tabbedpaneDgl = new JTabbedPane();
		// Each tab uses the same localized string for its title and its tooltip.
		tabbedpaneDgl.addTab(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.1"), null, tab1,
				Messages.getString(
						BUNDLE_NAME,
						"PanelCommand.1"));
		tabbedpaneDgl.addTab(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.2"), null, tab2,
				Messages.getString(
						BUNDLE_NAME,
						"PanelCommand.2"));
		tabbedpaneDgl
				.addTab(Messages
						.getString(BUNDLE_NAME,
								"PanelCommand.10"), null, tab21,
						Messages.getString(
								BUNDLE_NAME,
								"PanelCommand.10"));
		tabbedpaneDgl
				.addTab(Messages
						.getString(BUNDLE_NAME,
								"PanelCommand.11"), null, tab22,
						Messages.getString(
								BUNDLE_NAME,
								"PanelCommand.11"));

		MPanel dgl = new MPanel();
		dgl.setLayout(new BoxLayout(dgl, BoxLayout.Y_AXIS));
		dgl.add(tabbedpaneDgl);

		/*
		 * Initialisiert die Tabs fuer die Loesungsverfahren
		 */
		MPanel tab3 = new MPanel();
		tab3.setLayout(new BoxLayout(tab3, BoxLayout.Y_AXIS));
		tab3.add(einziel);

		MPanel tab4 = new MPanel();
		tab4.setLayout(new BoxLayout(tab4, BoxLayout.Y_AXIS));
		tab4.add(mehrziel);

		MPanel tab5 = new MPanel();
		tab5.setLayout(new BoxLayout(tab5, BoxLayout.Y_AXIS));
		// Scale, move and style controls all act on the applet's shared math panel, so changes
		// show in the same plot the solvers draw into.
		PanelSclaeYAchse2D scale = new PanelSclaeYAchse2D(main.mathpanel2D);
		PanelMoveXAchse2D move = new PanelMoveXAchse2D(main.mathpanel2D);
		PanelAxes2DStyle axestyle = new PanelAxes2DStyle(main.axes,
				main.mathpanel2D);
		// Caps the height the vertical BoxLayout may give this control; without a maximum it would
		// stretch to fill spare space.
		axestyle.setMaximumSize(new Dimension(1000, 80));
		tab5.add(scale);
		tab5.add(move);
		tab5.add(axestyle);

		JTabbedPane tabbedpaneLoes = new JTabbedPane();
		tabbedpaneLoes.addTab(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.3"), null, tab3,
				Messages.getString(
						BUNDLE_NAME,
						"PanelCommand.3"));
		tabbedpaneLoes.addTab(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.4"), null, tab4,
				Messages.getString(
						BUNDLE_NAME,
						"PanelCommand.4"));
		tabbedpaneLoes.addTab(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.5"), null, tab5,
				Messages.getString(
						BUNDLE_NAME,
						"PanelCommand.5"));

		tabbedpaneLoes.setMaximumSize(new Dimension(1000, 400));

		MPanel loesVerfahren = new MPanel();
		loesVerfahren.setLayout(new BoxLayout(loesVerfahren, BoxLayout.Y_AXIS));
		loesVerfahren.add(tabbedpaneLoes);

		this.add(dgl);
		this.add(loesVerfahren);
		// Glue takes up the spare height so the button row stays at the bottom of the panel.
		this.add(Box.createVerticalGlue());
		this.add(setupPanelButtons());

		// Ending with a full reset makes the start state the same as pressing the new button.
		neu();
	}

	/**
	 * Inits the maincontrol buttons
	 * 
	 * @return the panel containing the buttons
	 */
	private MPanel setupPanelButtons() {
		MPanel panelButtons = new MPanel();
		// One row with three cells and a 30-pixel horizontal gap; only two buttons are added, so
		// the third cell stays empty.
		panelButtons.setLayout(new GridLayout(1, 3, 30, 5));
		panelButtons.setMaximumSize(new Dimension(1000, 80));
		panelButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Button buttonClear = new Button(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.22"));
		// This string must match the one tested in actionPerformed, or the click is ignored.
		buttonClear.setActionCommand("loeschen");
		buttonClear.addActionListener(this);
		buttonClear.setToolTipText(Messages.getString(
				BUNDLE_NAME, "PanelCommand.23"));

		Button buttonNeu = new Button(
				Messages.getString(BUNDLE_NAME,
						"PanelCommand.24"));
		buttonNeu.setActionCommand("neu");
		buttonNeu.addActionListener(this);
		buttonNeu.setToolTipText(Messages.getString(
				BUNDLE_NAME, "PanelCommand.25"));

		panelButtons.add(buttonClear);
		panelButtons.add(buttonNeu);

		return panelButtons;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {

		// Commands are compared as strings; any other command does nothing.
		if (ev.getActionCommand().equals("loeschen")) {
			loeschen();
		}
		if (ev.getActionCommand().equals("neu")) {
			neu();
		}

	}

	/**
	 * Clears drawn graphs but keeps solver settings and view limits; only enabled solvers have
	 * their scene reset, so a disabled solver's scene is left as it is.
	 */
	private void loeschen() {
		main.graphflow.clear();
		if (einziel.isEnabled()) {
			einziel.setScene(null, false);
		}
		if (mehrziel.isEnabled()) {
			mehrziel.setScene(null, false);
		}

		main.mathpanel2D.repaint();
		main.mathpanel2D
				.report(Messages
						.getString(BUNDLE_NAME,
								"PanelCommand.30"));
	}

	/**
	 * Full reset: empties the graph flow, resets the view and both solvers, disables the solvers
	 * and rewrites the report's help text.
	 */
	private void neu() {
		main.graphflow.clear();

		// View limits go back to the square from -1 to 1 on both axes.
		main.mathpanel2D.getScene2d().setLimits(-1.0, 1.0, -1.0, 1.0);

		einziel.neu();
		einziel.setEnabled(false);
		mehrziel.neu();
		mehrziel.setEnabled(false);

		main.mathpanel2D.repaint();
		main.mathpanel2D
				.report(Messages
						.getString(BUNDLE_NAME,
								"PanelCommand.31"));
		main.report.neu();
	}

}
