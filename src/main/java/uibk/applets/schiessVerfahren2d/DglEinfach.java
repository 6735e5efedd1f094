/*
 * Form for y''(t) = f(t,y,z), with z standing for y', given y(a), y'(a) and the end value y(b).
 * setFunction checks the equation against the variables t, y and z. It then builds a
 * seven-component system holding the equation three times under renamed variables, so the solver
 * integrates three trajectories in one run. That system and the user interval go to the shared
 * solver, and the start values and boundary points go to the visible method panel with equation
 * type 1.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.math.parsing.ODEParser;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.InitialsTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Formular f체r die Eingabe der DGL Gleichung und Randwerte, wenn an beiden Intervallgrenzen die
 * Wert feste sind.
 */
public class DglEinfach extends Dgl {

  /**
   * VAR lists the variables the user may write; VAR_INTERN names the seven components of the
   * internal system in order.
   */
  private static final char[] VAR = {'t', 'y', 'z'};
  private static final char[] VAR_INTERN = {'t', 'y', 'z', 'a', 'b', 'c', 'd'};

  public DglEinfach(AppletSchiessVerfahren2d main, Verfahren einziel, Verfahren mehrziel) {
    super(main, einziel, mehrziel);
  }

  @Override
  protected MPanel createPanelDGL() {
    MPanel panelDgl = new TitledPanel(
        Messages.getString(BUNDLE_NAME, "Dgl.10")); //$NON-NLS-1$
    panelDgl.setLayout(new GridBagLayout());
    panelDgl.setMaximumSize(new Dimension(1000, 80));
    textDGLYs = new TextField(10);
    panelDgl.add(new JLabel("y''(t)="), new GridBagConstraints(0, 0, 1, 1, 0, 0, //$NON-NLS-1$
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelDgl.add(textDGLYs, new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    return panelDgl;
  }

  @Override
  protected MPanel createPanelRAW() {
    MPanel panelRAW = new MPanel();
    panelRAW.setLayout(new GridBagLayout());
    panelRAW.setMaximumSize(new Dimension(1000, 100));

    textInitialCondtion[0] = new InitialsTextField(10, true,
        Messages.getString(BUNDLE_NAME, "Dgl.12")); //$NON-NLS-1$
    textInitialCondtion[0]
        .setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.13")); //$NON-NLS-1$
    textInitialCondtion[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);

    textEndWert[0] = new DoubleTextField(6, null, null, null,
        Messages.getString(BUNDLE_NAME, "Dgl.17")); //$NON-NLS-1$
    textEndWert[0]
        .setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.20")); //$NON-NLS-1$
    textEndWert[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);

    panelRAW.add(new JLabel("  (y(a),y'(a))="), new GridBagConstraints(0, 1, 1, 1, 0, 0, //$NON-NLS-1$
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textInitialCondtion[0], new GridBagConstraints(1, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelRAW.add(new JLabel(Messages.getString(BUNDLE_NAME, "Dgl.16")), //$NON-NLS-1$
        new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textEndWert[0], new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    return panelRAW;
  }

  @Override
  protected MPanel createPanelLoadExamples() {
    // Each row of values fills the fields in textfields order: equation, (y(a),y'(a)), interval,
    // y(b). The first row gives y''=exp(y), y(0)=1, y'(0)=0 on [0,1] with y(1)=2.
    final String[] options = {
        Messages.getString(BUNDLE_NAME, "DglEinfach.40"),
        Messages.getString(BUNDLE_NAME, "DglEinfach.41"),
        Messages.getString(BUNDLE_NAME, "DglEinfach.42"),
        Messages.getString(BUNDLE_NAME, "DglEinfach.43")};
    final TextField[] textfields =
        {textDGLYs, textInitialCondtion[0], textIntervall, textEndWert[0]};
    final String[][] values =
        {{"exp(y)", "(1,0)", "[0,1]", "2"}, {"y^3", "(1,0)", "[0,100]", "2"},
            {"-y", "(0,4)", "[0,10]", "4"},
            {"-(9.81*sin(y))-0.01*z*abs(z)", "(2,0)", "[0,2]", "1.5"}};

    return new PanelLoadExample(
        Messages.getString(BUNDLE_NAME, "Dgl.42"),
        Messages.getString(BUNDLE_NAME, "Dgl.43"), options,
        textfields, values);
  }

  @Override
  protected boolean setFunction() throws Exception {
    // Test, ob die DGL wirklich variablen T und Y enthaelt!
    String[] dglTest = {"1", "z", textDGLYs.getText()};
    // Trial parse with only t, y and z. Its result is discarded, so only an exception from it has
    // any effect.
    ODEParser.parse(dglTest, VAR, true);

    String tmp = null;
    String dgl = textDGLYs.getText();
    // Renaming works per character across the whole text, so every y becomes a and every z becomes
    // b. For example, -y turns into -a here and into -c below.
    tmp = dgl.replace('y', 'a');
    String diffY0 = tmp.replace('z', 'b');

    tmp = dgl.replace('y', 'c');
    String diffY0s = tmp.replace('z', 'd');

    // Components follow VAR_INTERN: t'=1, y'=z, z'=f(t,y,z), a'=b, b'=f(t,a,b), c'=d, d'=f(t,c,d).
    String[] dglSystem = {"1", "z", dgl, "b", diffY0, "d", diffY0s};
    ParsedFunction f = ODEParser.parse(dglSystem, VAR_INTERN, true);

    main.odeSolver.setDGL(f);
    interval = textIntervall.getInterval();
    final double[] init =
        textInitialCondtion[0].getValues();

    // Exactly two start values are required, y(a) and y'(a).
    if (init.length != 2)
      throw new Exception(
          Messages.getString(BUNDLE_NAME, "Dgl.5")); //$NON-NLS-1$

    // The solver is reconfigured here even if no method panel turns out to be showing.
    main.odeSolver.setIntegrationInvervall(interval);

    final double endWert = textEndWert[0].getValue();

    // einziel is checked first, so it wins if both report showing. The chosen panel is reset,
    // filled and enabled, and the other is disabled. DglFreierRand passes y'(b) in the last
    // setPunkte slot, which gets 0 here.
    if (einziel.isShowing()) {
      einziel.neu();
      einziel.setDglTyp(1);
      einziel.datenUebernehmen(init);
      einziel.setPunkte(interval.a, init, interval.b, endWert, 0);
      einziel.setEnabled(true);
      mehrziel.setEnabled(false);
      return true;
    } else if (mehrziel.isShowing()) {
      mehrziel.neu();
      mehrziel.setDglTyp(1);
      mehrziel.datenUebernehmen(init);
      mehrziel.setPunkte(interval.a, init, interval.b, endWert, 0);
      mehrziel.setEnabled(true);
      einziel.setEnabled(false);
      return true;
    } else
      return false;
  }
}
