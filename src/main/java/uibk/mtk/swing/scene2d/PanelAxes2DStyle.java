package uibk.mtk.swing.scene2d;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Konfigurationspanel, welches einen Radiobutton enth&auml;lt,
 * mit dem man w&auml;hlen kann zwischen der Darstellung als Boxplot
 * und als Achsenkreuz.<br>
 * Die Aufgabe besteht nun zus&auml;tzlich darin, diese Auswahl 
 * an die entsprechende Szene (Scene2D oder dervierte Klasse)
 * weiterzuleiten.
 */
public class PanelAxes2DStyle extends TitledPanel implements ActionListener {

	Axes2D axes2d;
	MathPanel2D mathpanel2d;
	private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages"; //$NON-NLS-1$

	private static final String STRTITLE = Messages.getString(BUNDLE_NAME, "PanelAxes2DStyle.0"); //$NON-NLS-1$
	private static final String STRBOX = Messages.getString(BUNDLE_NAME, "PanelAxes2DStyle.1"); //$NON-NLS-1$
	private static final String STRVARIABLE = Messages.getString(BUNDLE_NAME, "PanelAxes2DStyle.2"); //$NON-NLS-1$


	protected JRadioButton radioStyleBox;
	protected JRadioButton radioStyleSmart;	


	/**
	 * @param axes2d Achsen, dessen Style ge&auml;ndert wird.
	 * @param mathpanel2d Panel, welches die Achsen enth&auml;lt.
	 * @throws NullPointerException, wenn mathpanel oder Axes2D <code>null</code> seien sollten.
	 */
	public PanelAxes2DStyle(Axes2D axes2d, MathPanel2D mathpanel2d) {
		super(STRTITLE);
		// Both arguments are checked before anything is stored, because initComponents reads the
		// current style from axes2d and every event repaints mathpanel2d.
		if (mathpanel2d == null)
			throw new NullPointerException(Messages.getString(BUNDLE_NAME, "PanelAxes2DStyle.3"));  //$NON-NLS-1$
		if (axes2d == null)
			throw new NullPointerException(Messages.getString(BUNDLE_NAME, "PanelAxes2DStyle.4")); //$NON-NLS-1$
			
		this.axes2d = axes2d;
		this.mathpanel2d = mathpanel2d;
		initComponents();
	}
	
	/**
	 * Auf Benutzereingabe reagieren und den Achsenstil
	 * &auml;ndern.
	 */
	public void actionPerformed(ActionEvent event){     
		// Stil 0: Box, Stil 1: Achsenkreuz
		if (event.getActionCommand().equals(STRBOX)){
			axes2d.setAxesStyle(0);
		}
		
		if (event.getActionCommand().equals(STRVARIABLE)){
			axes2d.setAxesStyle(1);
		}		

		// Repaints after every event, also when the command matched neither button.
		mathpanel2d.repaint();
	}
	
	/**
	 * Konfiguration der GUI-Elemente.
	 */
	void initComponents(){
		setLayout(new GridBagLayout());
		setMaximumSize(new Dimension(2000, 90));
		
		radioStyleBox = new JRadioButton(STRBOX);
		radioStyleSmart = new JRadioButton(STRVARIABLE);
		
		// The group keeps at most one of the two buttons selected at a time.
		ButtonGroup groupStyleOpt = new ButtonGroup();
		groupStyleOpt.add(radioStyleBox);
		groupStyleOpt.add(radioStyleSmart);
		
		radioStyleBox.addActionListener(this);
		radioStyleSmart.addActionListener(this);

		// The action commands are the same localized constants the handler compares against, so
		// matching keeps working in any language of the bundle.
		radioStyleBox.setActionCommand(STRBOX);
		radioStyleSmart.setActionCommand(STRVARIABLE);		
			
		// Only style 0 preselects the box button; every other style value preselects the axis
		// cross.
		if (axes2d.getAxesStyle() == 0) 
			radioStyleBox.setSelected(true);
		else radioStyleSmart.setSelected(true);			
		
		add(radioStyleBox);
		add(radioStyleSmart);
		
		add(radioStyleSmart, new GridBagConstraints(0, 0, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0,0,0,0), 0, 0));
		add(radioStyleBox, new GridBagConstraints(0, 1, 1, 1, 0.1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5,0,0,0), 0, 0));	

	}
}
