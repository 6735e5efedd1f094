/*
 * Moves the visible y-interval of the panel's 2D scene up or down by a tenth of its current range
 * when one of two arrow buttons is clicked, and then repaints the panel. The constructor reads the
 * scene from the panel before building the buttons, because initComponents already calls into
 * scene2d. Both buttons report to actionPerformed, which tells them apart only by their action
 * command strings "xUp" and "xDown".
 */
package uibk.mtk.swing.scene2d;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;

import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Panel, welches 2 Buttons zum "Verschieben" der X-Achse nach oben bzw. unten enth&auml;lt.
 */
public class PanelMoveXAchse2D extends TitledPanel implements ActionListener {

	protected ButtonNoFocus buttonXup, buttonXdown;
	
	MathPanel2D mathpanel2d;
	
	/**
	 * Bereich des Koordinatensystems.
	 */
	CoordinateRect2D limits = new CoordinateRect2D();
	
	private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages"; //$NON-NLS-1$
	
    private static final String STRINDEPENDENTLY = Messages.getString(BUNDLE_NAME, "PanelMoveXAchse2D.2"); //$NON-NLS-1$
	
	Scene2D scene2d;
	
	
	/**
	 * @param mathpanel2d Panel, welches verschoben werden soll
	 * @throws NullPointerException, wenn panel oder Scene2D <code>null</code> sind.
	 */
	public PanelMoveXAchse2D(MathPanel2D mathpanel2d) {
		super(STRINDEPENDENTLY);
		
		if (mathpanel2d == null)
			throw new NullPointerException("MathPanel is null"); //$NON-NLS-1$
		this.mathpanel2d = mathpanel2d;
		// The scene must be set before initComponents runs, because initComponents calls
		// scene2d.setEnlargeEnable.
		scene2d = mathpanel2d.getScene2d();		
		initComponents();	
	}
	
	/**
	 * Konfiguration der Grafischen Komponenten.
	 */
	void initComponents(){
		setLayout(new GridBagLayout());
		setMaximumSize(new Dimension(2000, 80));
	
		URL urlIconUp = getClass().getResource("/uibk/mtk/swing/res/arrowup.gif"); //$NON-NLS-1$
		URL urlIconDown = getClass().getResource("/uibk/mtk/swing/res/arrowdown.gif"); //$NON-NLS-1$
	
		buttonXup = new ButtonNoFocus(new ImageIcon(urlIconUp));
		buttonXdown = new ButtonNoFocus(new ImageIcon(urlIconDown));

		buttonXup.setActionCommand("xUp"); //$NON-NLS-1$
		buttonXdown.setActionCommand("xDown"); //$NON-NLS-1$

		buttonXup.addActionListener(this);
		buttonXdown.addActionListener(this);	
		
		// Both buttons sit in column 0 and span two columns, stacked in rows 0 and 1 and aligned
		// left, so the up arrow appears above the down arrow.
		add(buttonXup, new GridBagConstraints(0, 0, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5,5,0,0), 0,0));
		add(buttonXdown, new GridBagConstraints(0, 1, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5,5,0,0), 0,0));
		scene2d.setEnlargeEnable(true);		
	}	
	
	/**
	 * Buttons zum Verschieben der X-Achse nach oben/unten.
	 */
	public void actionPerformed(ActionEvent ev) {
	
		// The step is a tenth of the current range. For example, a y-interval of [-5, 5] has range
		// 10, so the step is 1. "xUp" then gives [-6, 4], which lowers the window in data terms,
		// and "xDown" gives [-4, 6].
		double factor = scene2d.getYRange() / 10;
		
		double ymin = scene2d.getYmin();
		double ymax = scene2d.getYmax();
		
		// The bounds and the step are read once, before either branch, so each click shifts the
		// interval by exactly one step relative to the state before the click.
		if (ev.getActionCommand().equals("xUp")){ //$NON-NLS-1$
			scene2d.enableRoundY(false);
			scene2d.setYInterval(new Interval(ymin-factor,ymax-factor));
		}
		
		if (ev.getActionCommand().equals("xDown")){ //$NON-NLS-1$
			scene2d.enableRoundY(false);
			scene2d.setYInterval(new Interval(ymin+factor,ymax+factor));
		}
		
		// The panel is repainted after every event, including commands that match neither branch.
		mathpanel2d.repaint();
	}
	
	
	public void setEnabled(boolean b){
		super.setEnabled(b);
	}
}
