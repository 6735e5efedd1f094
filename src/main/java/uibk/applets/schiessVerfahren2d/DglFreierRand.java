/*
 * Form for y''(t) = f(t,y,z) when a boundary is free, taking (y(a),y'(a)) and (y(b),y'(b)).
 * setFunction checks both pairs, test-parses the equation and rewrites it onto the fixed solver
 * interval [0,1]. In that rewrite t becomes a + t*v, and the right-hand sides are multiplied by v,
 * which v'=0 holds constant. As in DglEinfach, the rewritten equation appears several times under
 * renamed variables, here four times, giving a 13-component system. subT and resubT keep the
 * letter t inside function names out of that rewriting.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.math.parsing.ODEParser;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.InitialsTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Formular f체r die Eingabe der DGL Gleichung und Randwerte, wenn an mindestens einer
 * Intervallgrenze die Wert frei sind.
 */
public class DglFreierRand extends Dgl {

    private static final char[] VAR = {'t', 'y', 'z'};
    /**
     * Thirteen components in system order: t, then the groups (y,z,v), (a,b,m), (c,d,n) and
     * (e,f,o).
     */
    private static final char[] VAR_INTERN = {'t', 'y', 'z', 'v', 'a', 'b', 'm', 'c', 'd', 'n', 'e', 'f', 'o'};

    public DglFreierRand(AppletSchiessVerfahren2d main, Verfahren einziel, Verfahren mehrziel) {
        super(main, einziel, mehrziel);
    }

    /**
     * Hides the inherited textEndWert array. It is assigned in createPanelRAW while the Dgl
     * constructor runs, which works only because it has no initializer; an initializer would run
     * after super() and overwrite it.
     */
    private InitialsTextField textEndWert;

    @Override
    protected MPanel createPanelDGL() {
        MPanel panelDgl = new TitledPanel(Messages.getString(BUNDLE_NAME, "Dgl.10")); //$NON-NLS-1$
        panelDgl.setLayout(new GridBagLayout());
        panelDgl.setMaximumSize(new Dimension(1000, 80));
        textDGLYs = new TextField(10);
        panelDgl.add(new JLabel("y''(t)="), new GridBagConstraints(0, 0, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        panelDgl.add(textDGLYs, new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        return panelDgl;
    }

    @Override
    protected MPanel createPanelRAW() {
        MPanel panelRAW = new MPanel();
        panelRAW.setLayout(new GridBagLayout());
        panelRAW.setMaximumSize(new Dimension(1000, 100));

        textInitialCondtion[0] = new InitialsTextField(10, true, Messages.getString(BUNDLE_NAME, "Dgl.12")); //$NON-NLS-1$
        textInitialCondtion[0].setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.13")); //$NON-NLS-1$
        textInitialCondtion[0].setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);

        textEndWert = new InitialsTextField(10, true, Messages.getString(BUNDLE_NAME, "Dgl.22")); //$NON-NLS-1$
        textEndWert.setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.21")); //$NON-NLS-1$
        textEndWert.setBackground(AppletSchiessVerfahren2d.COLOR_F[0]);

        panelRAW.add(new JLabel("  (y(a),y'(a))="), new GridBagConstraints(0, 1, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        panelRAW.add(textInitialCondtion[0], new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelRAW.add(new JLabel("  (y(b),y'(b))="), new GridBagConstraints(0, 2, 1, 1, 0, 0, //$NON-NLS-1$
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        panelRAW.add(textEndWert, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        return panelRAW;
    }

    @Override
    protected MPanel createPanelLoadExamples() {
        final String[] options = {Messages.getString(BUNDLE_NAME, "DglFreierRand.40"),
                Messages.getString(BUNDLE_NAME, "DglFreierRand.41")};
        final TextField[] textfields = {textDGLYs, textInitialCondtion[0], textIntervall, textEndWert};
        // Rows map to equation, (y(a),y'(a)), interval, (y(b),y'(b)). The first row is y''=t*y+y'
        // on [-2,2] with (2,2) at the left end and (20,30) at the right.
        final String[][] values = {{"t*y+z", "(2,2)", "[-2,2]", "(20,30)"}, {"1", "(1,-1)", "[1,5]", "(5,4)"}};

        return new PanelLoadExample(Messages.getString(BUNDLE_NAME, "Dgl.42"),
                Messages.getString(BUNDLE_NAME, "Dgl.43"), options, textfields, values);
    }

    @Override
    protected boolean setFunction() throws Exception {
        // Both pairs are checked before any parsing; each must hold exactly two numbers.
        final double[] endWert = textEndWert.getValues();
        if (endWert.length != 2)
            throw new Exception(Messages.getString(BUNDLE_NAME, "Dgl.6")); //$NON-NLS-1$
        interval = textIntervall.getInterval();
        final double[] init = textInitialCondtion[0].getValues();
        if (init.length != 2)
            throw new Exception(Messages.getString(BUNDLE_NAME, "Dgl.5")); //$NON-NLS-1$

        // Test, ob die DGL wirklich variablen T und Y enthaelt!
        String[] dglTest = {"1", "z", textDGLYs.getText()};
        ODEParser.parse(dglTest, VAR, true);

        String tmp = null;
        // With interval [-2,2] and f = t*y+z this becomes v*(t*y+z), and after the t replacement
        // below v*((-2.0+t*v)*y+z).
        String dgl = "v*(" + textDGLYs.getText() + ")";
        // Hides t in function names before every t is replaced.
        dgl = subT(dgl);

        // replaceAll makes a single pass, so the t inserted by the replacement is not replaced
        // again.
        dgl = dgl.replaceAll("t", "(" + interval.a + "+t*v" + ")");

        // First copy: y, z and v become a, b and m, so the example turns into m*((-2.0+t*m)*a+b).
        tmp = dgl.replace('y', 'a');
        tmp = tmp.replace('z', 'b');
        String diffY0 = tmp.replace('v', 'm');

        tmp = dgl.replace('y', 'c');
        tmp = tmp.replace('z', 'd');
        String diffY0s = tmp.replace('v', 'n');

        tmp = dgl.replace('y', 'e');
        tmp = tmp.replace('z', 'f');
        String diffl = tmp.replace('v', 'o');

        // After t' = 1, each group reads value' = factor*derivative, derivative' = rewritten f,
        // factor' = 0. resubT restores the function names in every rewritten f.
        String[] dglSystem = {"1", "v*z", resubT(dgl), "0", "m*b", resubT(diffY0), "0", "n*d", resubT(diffY0s), "0", "o*f",
                resubT(diffl), "0"};

        ParsedFunction f = ODEParser.parse(dglSystem, VAR_INTERN, true);

        main.odeSolver.setDGL(f);
        // The solver always runs on [0,1]; the user interval reaches the method panel through
        // setPunkte.
        main.odeSolver.setIntegrationInvervall(new Interval(0, 1));

        // Same handover as in DglEinfach, but with equation type 3 and y(b), y'(b) as the last two
        // setPunkte arguments.
        if (einziel.isShowing()) {
            einziel.neu();
            einziel.setDglTyp(3);
            einziel.datenUebernehmen(init);
            einziel.setPunkte(interval.a, init, interval.b, endWert[0], endWert[1]);
            einziel.setEnabled(true);
            mehrziel.setEnabled(false);
            return true;
        } else if (mehrziel.isShowing()) {
            mehrziel.neu();
            mehrziel.setDglTyp(3);
            mehrziel.datenUebernehmen(init);
            mehrziel.setPunkte(interval.a, init, interval.b, endWert[0], endWert[1]);
            mehrziel.setEnabled(true);
            einziel.setEnabled(false);
            return true;
        } else
            return false;
    }

    /**
     * Removes the t from tan, atan, sqrt, faktorielle and atan2. Since tan is handled first, atan
     * and atan2 already become aan and aan2 at that step.
     */
    public String subT(String in) {
        in = in.replaceAll("tan", "an");
        in = in.replaceAll("atan", "aan");
        in = in.replaceAll("sqrt", "sqr");
        in = in.replaceAll("faktorielle", "fakorielle");
        in = in.replaceAll("atan2", "aan2");
        return in;
    }

    /**
     * Reverses subT: an becomes tan first, which also turns aan into atan and aan2 into atan2.
     * Every occurrence of an in the text is affected.
     */
    public String resubT(String in) {
        in = in.replaceAll("an", "tan");
        in = in.replaceAll("aan", "atan");
        in = in.replaceAll("sqr", "sqrt");
        in = in.replaceAll("fakorielle", "faktorielle");
        in = in.replaceAll("aan2", "atan2");
        return in;
    }
}
