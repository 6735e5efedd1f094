/*
 * Changes the y scale factor of the panel's 2D scene by a fixed multiplier, which is 1.3 unless
 * setScaleFactor changes it, when the plus or minus button is clicked, and then repaints the
 * panel. As in the move panel, the constructor reads the scene before initComponents, which uses
 * it. actionPerformed tells the buttons apart by their commands "yzoomin" and "yzoomout".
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
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Panel, welches 2 Buttons zum Skalieren der 2D Y-Achse enth&auml;lt.
 */
public class PanelSclaeYAchse2D extends TitledPanel implements ActionListener {
	
	protected ButtonNoFocus buttonYZoomIn, buttonYZoomOut;
	
	MathPanel2D mathpanel2d;
	
	/**
	 * Achsenlimits.
	 */	
	CoordinateRect2D limits = new CoordinateRect2D();
	
	
	private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages"; //$NON-NLS-1$


	
    private static final String STRINDEPENDENTLY = Messages.getString(BUNDLE_NAME, "PanelSclaeYAchse2D.1"); //$NON-NLS-1$

	
	/**
	 * skalierungsfaktor pro "scroll" -- default 1.3
	 */
	private double scalefactor = 1.3;
	
	
	Scene2D scene2d;
	
	
	/**
	 * @param mathpanel2d Panel, dessen Y-Achse skaliert werden soll.
	 * @throws NullPointerException, wenn panel oder \"dessen\" Szene null sind.
	 */
	public PanelSclaeYAchse2D(MathPanel2D mathpanel2d) {
		super(STRINDEPENDENTLY);
		
		if (mathpanel2d == null)
			throw new NullPointerException("MathPanel is null"); //$NON-NLS-1$
		
		this.mathpanel2d = mathpanel2d;
		scene2d = mathpanel2d.getScene2d();
		initComponents();		
	}
	
	/**
	 * Konfigurierte GUI-Elemente erstellen.
	 */
	void initComponents(){
		setLayout(new GridBagLayout());
		setMaximumSize(new Dimension(2000, 60));

		URL urlIconPlus = getClass().getResource("/uibk/mtk/swing/res/plus.gif"); //$NON-NLS-1$
		URL urlIconMinus = getClass().getResource("/uibk/mtk/swing/res/minus.gif"); //$NON-NLS-1$
	
		buttonYZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		buttonYZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));

		buttonYZoomIn.setActionCommand("yzoomin"); //$NON-NLS-1$
		buttonYZoomOut.setActionCommand("yzoomout"); //$NON-NLS-1$

		buttonYZoomIn.addActionListener(this);
		buttonYZoomOut.addActionListener(this);	
		
		// Both buttons sit in row 0: plus is right-aligned in column 0 and minus is left-aligned
		// in column 1, so the two meet side by side.
		add(buttonYZoomIn, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5,5,0,0), 0,0));
		add(buttonYZoomOut, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5,5,0,0), 0,0));
		scene2d.setEnlargeEnable(true);		
	}
	
	/**
	 * Buttons IN/OUT Funktion zum skalieren.
	 */
	public void actionPerformed(ActionEvent ev) {
		
		if (ev.getActionCommand().equals("yzoomout")){ //$NON-NLS-1$
			  // Zooming out multiplies the scene's factor. For example, 1.0 becomes 1.3, and a
			  // following zoom in divides it back to 1.0, apart from floating-point rounding.
			  scene2d.setScaleFactorY(scene2d.getScaleFactorY() * scalefactor);
		}
		if (ev.getActionCommand().equals("yzoomin")){ //$NON-NLS-1$
			  
			// This evaluates left to right as (factor * 1) / scalefactor, so it is a plain
			// division.
			scene2d.setScaleFactorY(scene2d.getScaleFactorY() * 1/scalefactor);
		}
		
		mathpanel2d.repaint();
	}
	/**
	 * Skalan setzen.
	 * @param z Skalierungsfaktor z > 1
	 */
	public void setScaleFactor(double z){
		// A value of 1 would make both buttons do nothing, and a value below 1 would swap zoom in
		// and zoom out. NaN is not caught here, because NaN <= 1 is false.
		if (z <= 1)
			throw new IllegalArgumentException(""); //$NON-NLS-1$
		scalefactor = z;
	}
	
	public void setEnabled(boolean b){
		super.setEnabled(b);
	}	
}
