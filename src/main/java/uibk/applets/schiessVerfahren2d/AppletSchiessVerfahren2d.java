/*
 * Sets up the window for solving second-order boundary value problems by shooting. The main panel
 * has two tabs: the 2D plot with axes and a multi-graph, and a scrollable report. A scrollable
 * command panel sits beside it. The applet also holds the state the input forms reach through
 * their main reference: the ODE solver, the plot panel and the report. initComponents creates the
 * solver before PanelCommand receives this applet, so the solver already exists when the command
 * panel is built.
 */
package uibk.applets.schiessVerfahren2d;

import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.MultiGraph2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.ODESolver;
import uibk.mtk.swing.appletbase.AppletBase;
import uibk.mtk.swing.base.MPanel;

/**
 * GUI-Klasse, Vorderansicht f체r das Programm L철sen von Randwertaufgaben 2. Ordnung mit Hilfe des
 * Schie횩verfahrens.
 */
public class AppletSchiessVerfahren2d extends AppletBase {

  /**
   * Zugriff auf die Lokalisierten Texte f체r die Sprache.
   */
  static final String BUNDLE_NAME = "uibk.applets.schiessVerfahren2d.messages";

  /**
   * Index 0 is the background of the boundary-value fields in both input forms.
   */
  public static final java.awt.Color COLOR_F[] = {java.awt.Color.orange, java.awt.Color.green};

  public PanelCommand command = null;

  protected MathPanel2D mathpanel2D = new MathPanel2D();

  protected MultiGraph2D graphflow = new MultiGraph2D();

  protected Axes2D axes = new Axes2D();

  /** Schrittweite */
  public final double DELTA = 1.5e-08;

  /** Maximale Anzahl der Schritte */
  public final int MAX_STEPS = 50;

  /** Der ODE-Solver */
  protected ODESolver odeSolver;

  private static final double DEFAULT_TOL = 0.00000001;
  private static final int DEFAULT_MAXSTEPS = 10000;
  private static final boolean DEFAULT_DENSEOUTPUT = true;

  /**
   * Each call replaces the solver, so an equation or interval set on the previous solver must be
   * set again.
   */
  public void initodesolver() {
    odeSolver = new ODESolver();
    odeSolver.setMaxSteps(DEFAULT_MAXSTEPS);
    odeSolver.setTOL(DEFAULT_TOL);
    odeSolver.enableDenseOutput(DEFAULT_DENSEOUTPUT);
    odeSolver.setStepsDense(1000);
  }

  /**
   * Shared log: the forms start it when input is accepted and write errors to it; it fills the
   * second tab.
   */
  public Report report = new Report();

  /** Initialisiert GUI Elemente und layout. */
  @Override
  protected void initComponents() {
    super.initComponents();

    panelnav.enableTheoryButton(false);
    panelnav.setStrcopyright(Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.2")); //$NON-NLS-1$
    panelnav.setStrauthor(Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.3")); //$NON-NLS-1$
    panelnav.setHome("../indexCh.html");                                                  //$NON-NLS-1$

    // Runs after the base setup but before PanelCommand is built, with the defaults defined above.
    initodesolver();

    axes.setVisible(true);
    axes.setAxesStyle(0);
    mathpanel2D.add(axes);
    mathpanel2D.add(graphflow);

    MPanel tab1 = new MPanel();
    tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));
    tab1.add(mathpanel2D);

    MPanel tab2 = new MPanel();
    tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
    JScrollPane scrollpane = new JScrollPane(report);
    tab2.add(scrollpane);

    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.addTab(Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.4"), //$NON-NLS-1$
        null, tab1, Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.4")); //$NON-NLS-1$

    tabbedPane.addTab(Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.5"), //$NON-NLS-1$
        null, tab2, Messages.getString(BUNDLE_NAME, "AppletSchiessVerfahren2d.5")); //$NON-NLS-1$

    MPanel mPanel = new MPanel();
    mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.Y_AXIS));
    mPanel.add(tabbedPane);

    super.setMainPanel(mPanel);
    command = new PanelCommand(this);
    JScrollPane scrollpane1 = new JScrollPane(command);

    // The divider sits at the screen width divided by a factor: above 1270 pixels 2.4, above 1150
    // 2.6, above 1020 2.8, otherwise 2.4. A 1280-pixel screen gives 1280 / 2.4 = 533.3, so 533.
    java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    double factor;
    if (screenSize.getWidth() > 1270)
      factor = 2.4;
    else if (screenSize.getWidth() > 1150)
      factor = 2.6;
    else if (screenSize.getWidth() > 1020)
      factor = 2.8;
    else
      factor = 2.4;

    // The cast truncates.
    int position = (int) (screenSize.getWidth() / factor);
    super.setDividerLocation(position);
    super.setControlPanel(scrollpane1);
  }

  /**
   * Standalone entry point with the localized title.
   */
  public static void main(String[] args) {
    runmain(new AppletSchiessVerfahren2d(), Messages.getString(BUNDLE_NAME,
        "AppletSchiessVerfahren2d.1")); //$NON-NLS-1$
  }
}
