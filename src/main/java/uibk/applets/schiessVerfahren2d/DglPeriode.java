/*
 * Lets the user enter a first-order system y'(t), z'(t) with one start pair (y(a),z(a)), and turns
 * it into the forms that einziel and main.odeSolver need. The panel builders create the inherited
 * text fields plus textDGLZs. The example panel captures references to those fields, so it relies
 * on the other two builders having run first. setFunction reads the interval and the start pair,
 * then parses the equations twice: once as a plain function for einziel and once as an extended
 * ODE for the solver. It resets einziel only when that view is showing.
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
import uibk.mtk.math.parsing.FunctionParser;
import uibk.mtk.math.parsing.ODEParser;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.InitialsTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

public class DglPeriode extends Dgl {

  /**
   * Variable order used only to check the user's equations: t first, then y and z.
   */
  private static final char[] VAR = { 't', 'y', 'z' };

  /**
   * Same names as strings, for FunctionParser, which builds the two-component right-hand side
   * handed to einziel.
   */
  private static final String[] VARstr = { "t", "y", "z" };

  /**
   * Lines up position by position with dglSystem in setFunction: t, the user's y and z, then the
   * renamed copies a, b and c, d.
   */
  private static final char[] VAR_INTERN = { 't', 'y', 'z', 'a', 'b', 'c', 'd' };

  /**
   * Input for z'(t); textDGLYs holds y'(t).
   */
  protected TextField textDGLZs;

  public DglPeriode(AppletSchiessVerfahren2d main, Verfahren einziel, Verfahren mehrziel) {
    super(main, einziel, mehrziel);
  }

  @Override
  protected MPanel createPanelDGL() {
    MPanel panelDgl = new TitledPanel(Messages.getString(BUNDLE_NAME, "Dgl.10"));
    panelDgl.setLayout(new GridBagLayout());
    panelDgl.setMaximumSize(new Dimension(1000, 80));
    textDGLYs = new TextField(10);
    textDGLZs = new TextField(10);
    panelDgl.add(new JLabel("y'(t)="), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelDgl.add(textDGLYs, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    panelDgl.add(new JLabel("z'(t)="), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelDgl.add(textDGLZs, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    return panelDgl;
  }

  @Override
  protected MPanel createPanelRAW() {
    MPanel panelRAW = new MPanel();
    panelRAW.setLayout(new GridBagLayout());
    panelRAW.setMaximumSize(new Dimension(1000, 100));
    textInitialCondtion[0] = new InitialsTextField(10, true,
        Messages.getString(BUNDLE_NAME, "Dgl.12"));
    textInitialCondtion[0].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.13"));
    textInitialCondtion[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);
    panelRAW.add(new JLabel("  (y(a),z(a))="), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textInitialCondtion[0], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    return panelRAW;
  }

  @Override
  protected MPanel createPanelLoadExamples() {
    String[] options = { Messages.getString(BUNDLE_NAME, "DglPeriode.40"),
        Messages.getString(BUNDLE_NAME, "DglPeriode.41"), };
    TextField[] textfields = new TextField[] { textDGLYs, textDGLZs, textIntervall, textInitialCondtion[0] };
    // Each row gives, in the order of textfields, y', z', interval and start pair; every start
    // pair has the two values setFunction demands.
    String[][] values = new String[][] { { "z", "(1-y^2)*z-y", "[0,7]", "(1,0)" },
        { "1+y*(y*z-4)", "y*(3-y*z)", "[0,8]", "(1,1)" } };
    return new PanelLoadExample(Messages.getString(BUNDLE_NAME, "Dgl.42"),
        Messages.getString(BUNDLE_NAME, "Dgl.43"), options, textfields, values);
  }

  @Override
  protected boolean setFunction() throws Exception {
    interval = textIntervall.getInterval();
    double[] init = textInitialCondtion[0].getValues();
    // Any count other than two, e.g. a single value "(1)", rejects the input before any equation
    // is parsed.
    if (init.length != 2)
      throw new Exception(Messages.getString(BUNDLE_NAME, "Dgl.5"));
    String[] dglTest = new String[] { "1", textDGLYs.getText(), textDGLZs.getText() };
    // The result is discarded; the call only checks the equations against t, y, z before any
    // renamed copy is built.
    ODEParser.parse(dglTest, VAR, true);
    String tmpy = null;
    String tmpz = null;
    String dgly = textDGLYs.getText();
    String dglz = textDGLZs.getText();
    final String[] dglSystemF = { dgly, dglz };
    final ParsedFunction f = FunctionParser.parseFunction(VARstr, dglSystemF);
    einziel.setFunktion(f);

    // Character-wise renaming builds a copy of the system in fresh variables: "(1-y^2)*z-y"
    // becomes "(1-a^2)*b-a" here and "(1-c^2)*d-c" below. Every y and z character is replaced, not
    // just whole variable names.
    tmpy = dgly.replace('y', 'a');
    final String diffY0y = tmpy.replace('z', 'b');
    tmpz = dglz.replace('y', 'a');
    final String diffY0z = tmpz.replace('z', 'b');
    tmpy = dgly.replace('y', 'c');
    final String diffZ0y = tmpy.replace('z', 'd');
    tmpz = dglz.replace('y', 'c');
    final String diffZ0z = tmpz.replace('z', 'd');
    // Each copy depends only on its own variables, so one solver run integrates the original
    // system and both copies side by side.
    final String[] dglSystem = { "1", dgly, dglz, diffY0y, diffY0z, diffZ0y, diffZ0z };
    final ParsedFunction fode = ODEParser.parse(dglSystem, VAR_INTERN, true);

    main.odeSolver.setDGL(fode);

    main.odeSolver.setIntegrationInvervall(interval);
    // mehrziel is disabled before the showing check, so it stays disabled even when false is
    // returned.
    mehrziel.setEnabled(false);

    if (einziel.isShowing()) {
      einziel.neu();
      einziel.setDglTyp(4);
      einziel.datenUebernehmen(init);
      // Both trailing arguments are 0 here, whereas DglSystem passes its end-value fields in those
      // places.
      einziel.setPunkte(interval.a, init, interval.b, 0, 0);
      einziel.setEnabled(true);
    } else {
      return false;
    }
    return true;
  }
}
