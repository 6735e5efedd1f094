/*
 * Lets the user enter two coupled second-order equations y''(t) and u''(t), with start pairs
 * (y(a),y'(a)) and (u(a),u'(a)) and two end values. These are handed to whichever of einziel and
 * mehrziel is showing. The equations are rewritten in first-order form, with z standing for y' and
 * v for u'. They are then extended by four renamed copies into a 21-component system for
 * main.odeSolver. The panel builders create the inherited input fields, and the example panel
 * captures references to them, so it relies on the other builders having run first.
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

public class DglSystem extends Dgl {

  /**
   * Check order: t, y, u, then z and v; the test system in setFunction ties z to y' and v to u'.
   */
  private static final char[] VAR = { 't', 'y', 'u', 'z', 'v' };

  /**
   * Twenty-one names matching the twenty-one entries of dglSystem in setFunction. Unlike VAR, the
   * order here is t, y, z, u, v, followed by four groups of four renamed letters: a-d, e-h, i-l
   * and m-p.
   */
  private static final char[] VAR_INTERN = { 't', 'y', 'z', 'u', 'v', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
      'l', 'm', 'n', 'o', 'p' };

  public DglSystem(AppletSchiessVerfahren2d main, Verfahren einziel, Verfahren mehrziel) {
    super(main, einziel, mehrziel);
  }

  @Override
  protected MPanel createPanelDGL() {
    MPanel panelDgl = new TitledPanel(Messages.getString(BUNDLE_NAME, "Dgl.10"));
    panelDgl.setLayout(new GridBagLayout());
    panelDgl.setMaximumSize(new Dimension(1000, 80));
    // Both equation fields sit side by side in row 0, spanning columns 0 to 3.
    textDGLYs = new TextField(8);
    textDGLUss = new TextField(8);
    panelDgl.add(new JLabel("y''(t)="), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelDgl.add(textDGLYs, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    panelDgl.add(new JLabel(" u''(t)="), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelDgl.add(textDGLUss, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    return panelDgl;
  }

  @Override
  protected MPanel createPanelRAW() {
    MPanel panelRAW = new MPanel();
    panelRAW.setLayout(new GridBagLayout());
    panelRAW.setMaximumSize(new Dimension(1000, 100));
    // Index 0 fields (start pair and end value) belong to y and use COLOR_F[0]; index 1 fields
    // belong to u and use COLOR_F[1].
    textInitialCondtion[0] = new InitialsTextField(6, true,
        Messages.getString(BUNDLE_NAME, "Dgl.12"));
    textInitialCondtion[0].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.13"));
    textInitialCondtion[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);
    textInitialCondtion[1] = new InitialsTextField(6, true,
        Messages.getString(BUNDLE_NAME, "Dgl.12"));
    textInitialCondtion[1].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.23"));
    textInitialCondtion[1].setBackground(AppletSchiessVerfahren2d.COLOR_F[1]);
    textEndWert[0] = new DoubleTextField(6, null, null, null,
        Messages.getString(BUNDLE_NAME, "Dgl.17"));
    textEndWert[0].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.20"));
    textEndWert[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);
    textEndWert[1] = new DoubleTextField(6, null, null, null,
        Messages.getString(BUNDLE_NAME, "Dgl.19"));
    textEndWert[1].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.20"));
    textEndWert[1].setBackground(AppletSchiessVerfahren2d.COLOR_F[1]);
    panelRAW.add(new JLabel("(y(a),y'(a))="), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textInitialCondtion[0], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    panelRAW.add(new JLabel("(u(a),u'(a))="), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textInitialCondtion[1], new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    panelRAW.add(new JLabel(Messages.getString(BUNDLE_NAME, "Dgl.16")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textEndWert[0], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
        0));
    panelRAW.add(new JLabel(Messages.getString(BUNDLE_NAME, "Dgl.18")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelRAW.add(textEndWert[1], new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
        0));
    return panelRAW;
  }

  @Override
  protected MPanel createPanelLoadExamples() {
    String[] options = { Messages.getString(BUNDLE_NAME, "DglSystem.40"),
        Messages.getString(BUNDLE_NAME, "DglSystem.41"), };
    TextField[] textfields = new TextField[] { textDGLYs, textDGLUss, textIntervall, textInitialCondtion[0], textEndWert[0],
        textInitialCondtion[1], textEndWert[1] };
    // Rows follow the order of textfields: y'', u'', interval, y start pair, y end value, u start
    // pair, u end value.
    String[][] values = new String[][] { { "exp(u)", "exp(y)", "[0,1]", "(1,-1)", "2", "(2,-2)", "1" },
        { "-9.81/10*sin(y)+sin(u-y)", "-9.81/10*sin(u)-sin(u-y)", "[0,2]", "(0,0)", "0", "(1,0)", "1" }, };
    return new PanelLoadExample(Messages.getString(BUNDLE_NAME, "Dgl.42"),
        Messages.getString(BUNDLE_NAME, "Dgl.43"), options, textfields, values);
  }

  @Override
  public boolean setFunction() throws Exception {

    // The result is discarded; the call only checks the equations. Against VAR the entries line up
    // as t with "1", y with z, u with v, z with y'' and v with u'', so z plays y' and v plays u'.
    final String[] dglTest = new String[] { "1", "z", "v", textDGLYs.getText(), textDGLUss.getText() };
    ODEParser.parse(dglTest, VAR, true);
    String tmp = null;

    // "round" is masked so its 'u' is not renamed along with the variables
    final String dgl1 = textDGLYs.getText().replaceAll("round", "rond");
    final String dgl2 = textDGLUss.getText().replaceAll("round", "rond");
    // Each of the four groups renames y, z, u, v to four fresh letters. None of a to p is renamed
    // again, so the order of the replace calls cannot mix groups. For example,
    // "-9.81/10*sin(y)+sin(u-y)" becomes "-9.81/10*sin(a)+sin(c-a)" in this group.
    tmp = dgl1.replace('y', 'a');
    tmp = tmp.replace('z', 'b');
    tmp = tmp.replace('u', 'c');
    // The mask is undone only after all four renames, so each copy contains round again.
    final String diffYy0 = tmp.replace('v', 'd').replaceAll("rond", "round");
    tmp = dgl2.replace('y', 'a');
    tmp = tmp.replace('z', 'b');
    tmp = tmp.replace('u', 'c');
    final String diffYu0 = tmp.replace('v', 'd').replaceAll("rond", "round");
    tmp = dgl1.replace('y', 'e');
    tmp = tmp.replace('z', 'f');
    tmp = tmp.replace('u', 'g');
    final String diffYy0s = tmp.replace('v', 'h').replaceAll("rond", "round");
    tmp = dgl2.replace('y', 'e');
    tmp = tmp.replace('z', 'f');
    tmp = tmp.replace('u', 'g');
    final String diffYu0s = tmp.replace('v', 'h').replaceAll("rond", "round");
    tmp = dgl1.replace('y', 'i');
    tmp = tmp.replace('z', 'j');
    tmp = tmp.replace('u', 'k');
    final String diffUy0 = tmp.replace('v', 'l').replaceAll("rond", "round");
    tmp = dgl2.replace('y', 'i');
    tmp = tmp.replace('z', 'j');
    tmp = tmp.replace('u', 'k');
    final String diffUu0 = tmp.replace('v', 'l').replaceAll("rond", "round");
    tmp = dgl1.replace('y', 'm');
    tmp = tmp.replace('z', 'n');
    tmp = tmp.replace('u', 'o');
    final String diffUy0s = tmp.replace('v', 'p').replaceAll("rond", "round");
    tmp = dgl2.replace('y', 'm');
    tmp = tmp.replace('z', 'n');
    tmp = tmp.replace('u', 'o');
    final String diffUu0s = tmp.replace('v', 'p').replaceAll("rond", "round");
    // Each renamed block repeats the pattern of entries 1 to 4, e.g. a pairs with b and b with
    // diffYy0. Every copy is therefore a full first-order version of the user's system in its own
    // variables. The original slots take the unmasked texts.
    final String[] dglSystem = new String[] { "1", "z", textDGLYs.getText(), "v", textDGLUss.getText(), "b", diffYy0, "d", diffYu0,
        "f", diffYy0s, "h", diffYu0s, "j", diffUy0, "l", diffUu0, "n", diffUy0s, "p", diffUu0s };
    final ParsedFunction f = ODEParser.parse(dglSystem, VAR_INTERN, true);
    // The solver receives the system before the interval and start values are checked, so a later
    // exception leaves it holding the new equations.
    main.odeSolver.setDGL(f);
    interval = textIntervall.getInterval();
    double[] init1 = textInitialCondtion[0].getValues();
    double[] init2 = textInitialCondtion[1].getValues();
    // Each start field must hold exactly two numbers, value and derivative; e.g. "(1,-1)" passes
    // and "(1)" throws.
    if (init1.length != 2 || init2.length != 2)
      throw new Exception(Messages.getString(BUNDLE_NAME, "Dgl.5"));
    main.odeSolver.setIntegrationInvervall(interval);
    final double endWert1 = textEndWert[0].getValue();
    final double endWert2 = textEndWert[1].getValue();
    // einziel takes priority when both views are showing. The view that is used is reset, given
    // type 2 and the start and end data, and the other view is disabled.
    if (einziel.isShowing()) {
      einziel.neu();
      einziel.setDglTyp(2);
      einziel.datenUebernehmen(init1, init2);
      einziel.setPunkte(interval.a, init1, init2, interval.b, endWert1, endWert2);
      einziel.setEnabled(true);
      mehrziel.setEnabled(false);
    } else if (mehrziel.isShowing()) {
      mehrziel.neu();
      mehrziel.setDglTyp(2);
      mehrziel.datenUebernehmen(init1, init2);
      mehrziel.setPunkte(interval.a, init1, init2, interval.b, endWert1, endWert2);
      mehrziel.setEnabled(true);
      einziel.setEnabled(false);
    } else {
      // With neither view showing, the solver is already configured but no view is updated, and
      // false reports that.
      return false;
    }
    return true;
  }

}
