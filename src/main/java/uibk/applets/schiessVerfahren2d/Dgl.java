/*
 * Abstract input form whose constructor stacks four parts: the equation panel, an options panel
 * with the interval and boundary-value fields, the example loader and an accept button. Subclasses
 * supply the equation, boundary-value and example panels. Pressing the button calls setFunction,
 * which parses the input and configures whichever method panel is showing. On success the report
 * is started and the plot repainted; any exception is shown in both the plot panel and the report.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.InitialsTextField;
import uibk.mtk.swing.base.IntervalTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Formular f체r die Eingabe der DGL Gleichung und Randwerte.
 */
public abstract class Dgl extends MPanel implements ActionListener {

    protected final AppletSchiessVerfahren2d main;
    /**
     * The two method panels; setFunction hands the data to the one that is showing.
     */
    protected final Verfahren einziel, mehrziel;

    protected TextField textDGLYs;
    protected TextField textDGLUss;
    protected IntervalTextField textIntervall;
    protected InitialsTextField[] textInitialCondtion = new InitialsTextField[2];
    protected DoubleTextField[] textEndWert = new DoubleTextField[2];

    /**
     * Set by setFunction from the interval field.
     */
    protected Interval interval = null;
    protected double[] initials = null;

    public Dgl(AppletSchiessVerfahren2d main, Verfahren einziel, Verfahren mehrziel) {
        this.main = main;
        this.einziel = einziel;
        this.mehrziel = mehrziel;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Order matters: the example panel refers to the text fields created by the equation and
        // options panels, so it must be built after them.
        add(createPanelDGL());
        add(createPanelOptionen());
        add(createPanelLoadExamples());

        add(createPanelButtons());
    }

    protected abstract MPanel createPanelDGL();

    private MPanel createPanelInterval() {
        MPanel panelInterval = new MPanel();
        panelInterval.setLayout(new GridBagLayout());
        // Caps the height at 100 so the vertical BoxLayout does not stretch this row.
        panelInterval.setMaximumSize(new Dimension(1000, 100));

        textIntervall = new IntervalTextField(10, Messages.getString(BUNDLE_NAME, "Dgl.14"), true); //$NON-NLS-1$
        textIntervall.setToolTipText(Messages.getString(BUNDLE_NAME, "Dgl.15")); //$NON-NLS-1$

        panelInterval.add(new JLabel(Messages.getString(BUNDLE_NAME, "Dgl.31")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); //$NON-NLS-1$
        panelInterval.add(textIntervall, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        return panelInterval;
    }

    private MPanel createPanelOptionen() {
        MPanel panelOption = new TitledPanel(Messages.getString(BUNDLE_NAME, "Dgl.11")); //$NON-NLS-1$
        panelOption.setLayout(new BoxLayout(panelOption, BoxLayout.Y_AXIS));
        panelOption.add(createPanelInterval());
        panelOption.add(createPanelRAW());
        return panelOption;
    }

    protected abstract MPanel createPanelRAW();

    protected abstract MPanel createPanelLoadExamples();

    private MPanel createPanelButtons() {
        MPanel panel = new MPanel();
        JButton jButtonDaten = new JButton(Messages.getString(BUNDLE_NAME, "Dgl.30")); //$NON-NLS-1$
        jButtonDaten.setActionCommand("datenUebernehmen"); //$NON-NLS-1$
        jButtonDaten.addActionListener(this);
        panel.add(jButtonDaten);

        return panel;
    }

    /**
     * Returns true when the input was handed to a method panel; may throw on invalid input.
     */
    protected abstract boolean setFunction() throws Exception;

    /**
     * Only the accept button's command is handled. Exceptions from parsing or invalid input are
     * caught here and reported rather than passed on.
     */
    public void actionPerformed(ActionEvent ev) {
        try {
            if (ev.getActionCommand().equals("datenUebernehmen"))
                datenUebernehmen();
        } catch (Exception e) {
            main.mathpanel2D.reportError(e);
            main.report.error(e);
        }
    }

    /**
     * In DglEinfach and DglFreierRand, a false result means no method panel was showing; it
     * becomes an exception with a localized message.
     */
    private void datenUebernehmen() throws Exception {
        if (setFunction()) {
            main.report.start();

            main.mathpanel2D.repaint();
            main.mathpanel2D.report(Messages.getString(BUNDLE_NAME, "Dgl.50")); //$NON-NLS-1$
            return;
        } else
            throw new Exception(Messages.getString(BUNDLE_NAME, "Dgl.51")); //$NON-NLS-1$
    }
}
