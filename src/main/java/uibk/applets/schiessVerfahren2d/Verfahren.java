package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import Jama.Matrix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.MathArrow2D;
import uibk.mtk.draw2d.objects.MathPoint2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.math.parsing.Misc;
import uibk.mtk.swing.base.CheckBox;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Diese Klasse stellt die Oberfläche und Funktionalität des BVP-Lösers zur Verfügung: einfache Differentialgleichung (1),
 * System (2), Freier Rand-Problem (3) und Periodenproblem (4). 
 */
public abstract class Verfahren extends MPanel implements ActionListener, Runnable {
	
	final protected AppletSchiessVerfahren2d main;
	/**
	 * The inner mouse listeners use this as the enclosing panel.
	 */
	final protected Verfahren verfahren; //Kommunikationblock der Inner Classes
	
	/**
	 * Einfache Differentialgleichung.
	 */
	public final static int DGL_EINFACH = 1;
	/**
	 * System von zwei Differentialgleichungen.
	 */
	public final static int DGL_SYSTEM  = 2;
	/**
	 * Zweipunktrandwertproblem. Freier Rand-Typ.
	 */
	public final static int DGL_FREIERRAND  = 3;
	/**
	 * Periodenproblem. Autonomes Differentialgleichungssystem.
	 */
	public final static int DGL_PERIODE  = 4;
	
	/**
	 * Index 0 belongs to y and index 1 to u. Only the system uses index 1.
	 */
	protected MathArrow2D[]  startRichtung = new MathArrow2D[2];
	
	protected MathPoint2D[] endPunkt   = new MathPoint2D[2]; //y(b) bzw. u(b)
	protected MathPoint2D[] startPunkt = new MathPoint2D[2]; //y(a) bzw. u(a)
	
	protected double yBs = 0;
	protected double T = 0;    //Period at periodic problem
	protected double X0 = 0;   //Start at periodic problem
	protected double tol = 1.0E-8;
	
	protected CheckBox lambdaSt;
	protected DoubleTextField textTol;
	
	  	 private DoubleTextField textya;
	   	 private DoubleTextField textyas;
	  private   DoubleTextField textua;
	  private   DoubleTextField textuas;
	  
	  protected Matrix y = null;
	  
	  protected boolean firstCall = true;
	  
	  protected Vector sol = null;
	  
	  private MPanel panelStartwerte;
	  
	  protected int artDiffGl = DGL_EINFACH;
	
	  public final int RADIUS = 10;
	  private boolean[] mouseFlag = new boolean[2];
	  private boolean[] mouseKlick = new boolean[2];
	  
	  Verfahren(AppletSchiessVerfahren2d main) {
		 this.main = main;
		 verfahren=this;
	     int i;
	    
	     //Grafikobjekte erzeugen
	    for (i=0; i<2; i++) {
	      //konstruktion und implementation der Richtungspfeil
	      startRichtung[i]=new MathArrow2D();
	      main.mathpanel2D.add(startRichtung[i]);
	      startRichtung[i].setStroke(new BasicStroke(2.5f));
	      startRichtung[i].setColor(AppletSchiessVerfahren2d.COLOR_F[i]);
	      //Konstruktion Ergebnispunkt
	      endPunkt[i]=new MathPoint2D();
	      main.mathpanel2D.add(endPunkt[i]);
	      endPunkt[i].setRadius(5);
	      endPunkt[i].setColor(AppletSchiessVerfahren2d.COLOR_F[i]);
	      //Konstruktion Startpunkt
	      startPunkt[i]=new MathPoint2D();
	      main.mathpanel2D.add(startPunkt[i]);
	      startPunkt[i].setRadius(5);
	      startPunkt[i].setColor(AppletSchiessVerfahren2d.COLOR_F[i]);
	    }
	    
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(createPanelOptionen());
		panelStartwerte = createPanelStartwerte();
		add(panelStartwerte);
		add(createPanelSteuerung());
	    this.neu();
		main.mathpanel2D.addMouseMotionListener(new MyMouseMotionListener());
		main.mathpanel2D.addMouseListener(new MyMouseListener());
  }
	  
  /**
   * Setzt die Randbedingungen des Differentialgleichungssystem erster Ordnung.
   * @param s anfänglich der Integrationsintervall
   * @param y anfängliche Punkt der Funktion y(s) (double[] länge 2, die Zahl ist Responsibiliät für die Zeichnung der Punkte) 
   * @param e Endpunkt des Intervall [s,e] des Differentialgleichungssystem
   * @param ya Wert y(b)
   * @param ye Steigung y'(b) beim freien Rand
   * */ 
  public void setPunkte(double s, double[] y, double e, double ya, double ye) {
	  
	  // yBs holds the prescribed end slope and is set only in the free-boundary case.
	  if(artDiffGl==DGL_FREIERRAND)
		  yBs=ye;
	  // Here s and e are the start and end times. Start and end point coincide in the phase plane
	  // at (y[0], y[1]).
	  if(artDiffGl==DGL_PERIODE){
		  this.X0=s;
		  this.T=e;
		  startPunkt[0].setCoordinates(y[0], y[1]);
		  endPunkt[0].setCoordinates(y[0], y[1]);
	  }
	  else{
		  startPunkt[0].setCoordinates(s, y[0]);
		  endPunkt[0].setCoordinates(e, ya);
	  }
	  setSceneTangente(null);
  }
  
  /**
   * Setzt die Randbedingungen des Differentialgleichungssystem zweiter Ordnung.
   * @param s anfänglich der Integrationsintervall
   * @param y anfängliche Punkt der Funktion y(s) (double[] länge 2, die Zahl ist Responsibiliät für die Zeichnung der Punkte)
   * @param u anfängliche Punkt der Funktion u(s) (double[] länge 2, die Zahl ist Responsibiliät für die Zeichnung der Punkte)
   * @param e Endpunkt des Intervall [s,e] des Differentialgleichungssystem
   * @param ya Wert y(b)
   * @param ye Wert u(b)
   * */
  public void setPunkte(double s, double[] y, double[] u, double e, double ya, double ye) {
	  // The slope argument only matters for the free boundary, so 0 is passed.
	  setPunkte(s, y, e, ya, 0);
	  endPunkt[1].setCoordinates(e, ye);
	  startPunkt[1].setCoordinates(s, u[0]);
	  setSceneTangente(null);
  }

  /**
   * Berechnet die Tangente einer Funktion in einem Punkt.
   * @param x,f_x Punktkoordinaten
   * @param steig Steigung im Punkt (x[i],f_x)
   * @param t   Tangente
   * */
  private void tangente(double x, double f_x, double steig, MathArrow2D t) {
	  
	  Scene2D scene2d = main.mathpanel2D.getScene2d();
	  
	  double eps = (scene2d.getXRange()>scene2d.getYRange()? scene2d.getXRange():scene2d.getYRange());
	  // The direction (1, steig) is normalized and stretched to the larger scene range, so that
	  // its pixel image is long enough to measure.
	  double xt = 1/norm(1, steig)*eps; 
	  double yt = steig/norm(1, steig)*eps;
	  
	  //Berechnung die Länge der Pfeil
	  int xt1=scene2d.xToPixel(x+xt);
	  int yt1=scene2d.yToPixel(f_x+yt);
	  int xt2=scene2d.xToPixel(x);
	  int yt2=scene2d.yToPixel(f_x);
	  double lP = norm(xt1-xt2, yt1-yt2);
	  // The arrow is rescaled to one fifth of the plot width in pixels, whatever the slope or
	  // aspect ratio. On a 500-pixel-wide plot it is 100 pixels long.
	  xt = (xt/lP) * scene2d.getCoordinatePixelRectangle().width/5;
	  yt = (yt/lP) * scene2d.getCoordinatePixelRectangle().width/5;
	  
	  t.setBase(new Punkt2D(x,f_x));
	  
	  t.setHead(new Punkt2D(x+xt, f_x+yt));
	  
  }
  
  private double norm(double x, double y) {
	return Math.sqrt(x*x+y*y);
	 
}  

  /**
   * Reads the tolerance from a textfield, and sets it.
   * @throws Exception
   */
  private void getTol() throws Exception {
      // The value is also pushed to the ODE solver, so the hit test and the solver use the same
      // tolerance.
      tol = textTol.getValue();
      main.odeSolver.setTOL(tol);
  }
  
  
  abstract MPanel createPanelSet();

/**
   * Erstellt den Swing-Oberfläche für Optionen
   * */
  private MPanel createPanelOptionen() {
	  MPanel panelOption = new TitledPanel(Messages.getString(BUNDLE_NAME, "Verfahren.1")); //$NON-NLS-1$ //$NON-NLS-2$
      panelOption.setLayout(new BoxLayout(panelOption, BoxLayout.Y_AXIS));
      panelOption.setMaximumSize(new Dimension(1000, 80));

	  lambdaSt  = new CheckBox (Messages.getString(BUNDLE_NAME, "Verfahren.9")); //$NON-NLS-1$ //$NON-NLS-2$
	  lambdaSt.setSelected(false);
	  lambdaSt.addActionListener(this);
	  lambdaSt.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.10")); //$NON-NLS-1$ //$NON-NLS-2$
	  
	  panelOption.add(createPanelSet());
	  panelOption.add(lambdaSt);
	  return panelOption;
  }
  
  private MPanel createPanelStartwerte() {
	    MPanel panelOption = new TitledPanel(Messages.getString(BUNDLE_NAME, "Verfahren.20")); //$NON-NLS-1$ //$NON-NLS-2$
	    panelOption.setLayout(new GridBagLayout());
	    panelOption.setMaximumSize(new Dimension(1000, 80));
	    
		textya 		 = new DoubleTextField(10, null, null, null, Messages.getString(BUNDLE_NAME, "Verfahren.21")); //$NON-NLS-1$ //$NON-NLS-2$
		textya.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.22")); //$NON-NLS-1$ //$NON-NLS-2$
		textya.setEditable(false);
		textyas    	  = new DoubleTextField(10, null, null, null, Messages.getString(BUNDLE_NAME, "Verfahren.24")); //$NON-NLS-1$ //$NON-NLS-2$
		textyas.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.25")); //$NON-NLS-1$ //$NON-NLS-2$
		textyas.setEditable(false);
		textua    	  = new DoubleTextField(10, null, null, null, Messages.getString(BUNDLE_NAME, "Verfahren.27")); //$NON-NLS-1$ //$NON-NLS-2$
		textua.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.28")); //$NON-NLS-1$ //$NON-NLS-2$
		textua.setEditable(false);
		textuas    	  = new DoubleTextField(10, null, null, null, Messages.getString(BUNDLE_NAME, "Verfahren.30")); //$NON-NLS-1$ //$NON-NLS-2$
		textuas.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.31")); //$NON-NLS-1$ //$NON-NLS-2$
		textuas.setEditable(false);
		
		 panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME, "Verfahren.23")), //$NON-NLS-1$ //$NON-NLS-2$
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(textya, 
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 
		 panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME, "Verfahren.26")), //$NON-NLS-1$ //$NON-NLS-2$
					new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(textyas, 
					new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME, "Verfahren.29")), //$NON-NLS-1$ //$NON-NLS-2$
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(textua, 
					new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME, "Verfahren.32")), //$NON-NLS-1$ //$NON-NLS-2$
					new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		 panelOption.add(textuas, 
					new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
		  return panelOption;
	  }
  
  /**
   * Erstellt den Swing-Oberfläche für Steuerung
   * */
  private MPanel createPanelSteuerung() {
      MPanel panelSteuerung = new TitledPanel(Messages.getString(BUNDLE_NAME, "Verfahren.5")); //$NON-NLS-1$ //$NON-NLS-2$
      panelSteuerung.setLayout(new GridLayout(2, 2, 30, 5));
      panelSteuerung.setMaximumSize(new Dimension(1000, 1000));

      JButton jButtonCalc = new JButton(Messages.getString(BUNDLE_NAME, "Verfahren.6")); //$NON-NLS-1$ //$NON-NLS-2$
	  jButtonCalc.setActionCommand("schuss");		//$NON-NLS-1$
	  jButtonCalc.addActionListener(this);
	  
	  JButton jButtonItar = new JButton(Messages.getString(BUNDLE_NAME, "Verfahren.7")); //$NON-NLS-1$ //$NON-NLS-2$
	  jButtonItar.setActionCommand("itaration");		//$NON-NLS-1$
	  jButtonItar.addActionListener(this);
	  
	  JButton jButtonLoesen = new JButton(Messages.getString(BUNDLE_NAME, "Verfahren.8")); //$NON-NLS-1$ //$NON-NLS-2$
	  jButtonLoesen.setActionCommand("loesen");		//$NON-NLS-1$
	  jButtonLoesen.addActionListener(this);
	  
	  jButtonAbbruch = new JButton(Messages.getString(BUNDLE_NAME, "Verfahren.11")); //$NON-NLS-1$ //$NON-NLS-2$
	  jButtonAbbruch.setActionCommand("abbruch");		//$NON-NLS-1$
	  jButtonAbbruch.addActionListener(this);

	  panelSteuerung.add(jButtonCalc);
	  panelSteuerung.add(jButtonItar);
	  panelSteuerung.add(jButtonLoesen);
	  panelSteuerung.add(jButtonAbbruch);
	  
	  return panelSteuerung;
  }
  
  /**
   * Bringt die Anfangsdate zurück
   */
  public void neu(){
	
	for(int i=0; i<2; i++){
	    endPunkt[i].setVisible(false);
	    startPunkt[i].setVisible(false);
	    startRichtung[i].setVisible(false);
	    endPunkt[i].setCoordinates(1, 1);
	    startPunkt[i].setCoordinates(-1,-1);
	    startRichtung[i].setBase(new Punkt2D(-1,-1));
	    startRichtung[i].setHead(new Punkt2D(-1,-1));
	}
	main.mathpanel2D.getScene2d().setLimits(-1, 1, -1, 1);
	firstCall=true;
	sol = null;
	// The next damped iteration starts again with the full step.
	lambda      = 1;
	textya.setText("");
	textyas.setText("");
	textua.setText("");
    textuas.setText("");
    //Futterung des Steigungsanzeigers
	mouseFlag[0]=false;
    mouseFlag[1]=false;
    mouseKlick[0]=false;
    mouseKlick[1]=false;
    main.mathpanel2D.getScene2d().enableRound(true);
    //Vorgabe zur Anzahl interner Rechenschritte bei eine Interpolation
	main.odeSolver.setStepsDense(1000);
	action = NICHTSTUN;
	abbruchFlag=false;
  }

  /**
   * Übernimmt die Koordinaten <code>sol</code> der berechneten Funktion graph. (Für den Befehl <code>schuss()</code>)
   * */
  public void addGraph(Vector sol) throws Exception {

	  if(sol==null || sol.size()<1) return; 
	  
	  Graph2D[]          graph = new Graph2D[2];
	  CoordinateRect2D[] limits = new CoordinateRect2D[2];
	  // The type constants double as component counts: DGL_EINFACH draws one graph and DGL_SYSTEM
	  // two, while the other two types draw one. The mouse listeners and setEnabled rely on the
	  // same numbering.
	  int zaehler = artDiffGl;
	  if(artDiffGl==DGL_FREIERRAND || artDiffGl==DGL_PERIODE)
		  zaehler = 1;
	  
	  for(int i=0; i<zaehler; i++) {
		  if(oldGraph[i]!=null) {
			// The previous graph is greyed rather than removed, so earlier shots stay visible.
			oldGraph[i].setColor(Color.lightGray);
		  }
		  graph[i] = new Graph2D();
		  oldGraph[i] = graph[i];
		  // A solution with only one row draws nothing and drops all limits, so the scene is refit
		  // from the points alone.
		  if(sol.size()>1) {
			//Alle Punkte des Vektor werden in den Graph einzutragen
			double[] p = null;
			for(int j=0; j<sol.size(); j++){
			  if (sol.elementAt(j)!=null){
				p = (double[])sol.elementAt(j);
				//die Kasus der verschiedene Schiessverfahren
				if(artDiffGl==DGL_FREIERRAND) {
					// In the free-boundary case the solver runs on the fixed interval [0,1] and
					// p[3] holds the interval length, so the plotted abscissa is a + s*L. For a =
					// 1, L = 2 and s = 0.5 the point lands at t = 2.
					graph[i].addPoint(startPunkt[0].getX()+p[0]*p[3], p[2*i+1]);
				}
				else if (artDiffGl==DGL_PERIODE){
					graph[i].addPoint(p[1], p[2]);
				}
				else {
					// Rows of sol hold the time followed by value/slope pairs, so p[2*i+1] is y
					// for i = 0 and u for i = 1.
					graph[i].addPoint(p[0], p[2*i+1]);
				}	
			  }
			  else{
				graph[i].addPoint(null);
			  }
			}
			main.graphflow.addGraph(graph[i]);
			main.mathpanel2D.getScene2d().enableRound(true);
			limits[i] = graph[i].getLimits();
			
			//Toleranz-Überprüfung
			getTol();//damit tol aktuell ist
			double tolPlot=tol;
			
			//eventuelles setzen des roten Graph bei Trefferannahme
			boolean treffer=false;
			// The hit test uses p, the last non-null row. For the periodic problem the orbit must
			// close on the end point within tol in both coordinates. Otherwise y(b), or u(b) for
			// the second graph, must match its target value within tol.
			if (artDiffGl==DGL_PERIODE){
				if (p[1]+tolPlot>endPunkt[0].getX() && p[1]-tolPlot<endPunkt[0].getX() &&
						p[2]+tolPlot>endPunkt[0].getY()&& p[2]-tolPlot<endPunkt[0].getY())
					treffer=true;
			}
			else{
				if(p[2*i+1]+tolPlot>endPunkt[i].getY() && p[2*i+1]-tolPlot<endPunkt[i].getY())
					treffer=true;
			}
			if(treffer){
				graph[i].setColor(Color.red);
				main.mathpanel2D.report(Messages.getString(BUNDLE_NAME, "Verfahren.15")); //$NON-NLS-1$ //$NON-NLS-2$
				// A free-boundary shot must also reach the end slope yBs within tol. If it does
				// not, it is drawn black and reported with a separate message.
				if(artDiffGl==DGL_FREIERRAND) {
					if(p[2]+tolPlot>yBs && p[2]-tolPlot<yBs){}
					else {
						graph[i].setColor(Color.black);
						main.mathpanel2D.report(Messages.getString(BUNDLE_NAME, "Verfahren.17")); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			else { 
				graph[i].setColor(Color.black);
				main.mathpanel2D.report(Messages.getString(BUNDLE_NAME, "Verfahren.16")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		  }
		  else {limits = null;}
	  }
	  setSceneTangente(limits);
  }
  
  /**
   * Berechnet die neue Tangente
   * @param limits in Tangente einzubeziende set limits der Funktion graph bei berechnete Iteration
   */
  private void setSceneTangente(CoordinateRect2D[] limits){
	   // The first pass fits the scene without the arrows, because tangente measures lengths with
	   // the current pixel mapping. The second pass widens the scene to include the arrow heads.
	   setScene(limits, false);  
	  
	  //Beim Periodenproblem gibt es keine Tangente!
	   if(artDiffGl!=DGL_PERIODE){
		  // This needs y from setDglTyp. Row 0 holds the start value and row 1 its slope; for the
		  // system, rows 2 and 3 hold u and u'.
		  tangente(startPunkt[0].getX(), y.get(0, 0), y.get(1, 0), startRichtung[0]);
		  if (artDiffGl==DGL_SYSTEM) tangente(startPunkt[0].getX(), y.get(2, 0), y.get(3, 0), startRichtung[1]); 
	   }
	  setScene(limits, true); 
	    
  }
  
  /*
   * Berechnet die neue Scene(coordinaten) der Freigestellte Matheflaeche implement zum calc
   * @param limits in Scene einzubeziende set limits der Funktion graph bei berechnete Iteration
   * @param checkTangente soll der letzte Punkt (der Tangente) einbezogen werden  
   */
  public void setScene(CoordinateRect2D[] limits, boolean checkTangente){
	  // Nothing happens until setDglTyp has created y.
	  if(y!=null){
		  double xmin = startPunkt[0].getX();
		  double xmax = endPunkt[0].getX();
		  double ymin = Double.MAX_VALUE;
		  double ymax = -Double.MAX_VALUE;
		  double[] pY = new double[6];
		  pY[0] = startPunkt[0].getY();
		  pY[1] = endPunkt[0].getY();
		  if(checkTangente) {
		      pY[2] = startRichtung[0].getHead().y;
		      pY[3] = startRichtung[1].getHead().y;
		  }
		  else {
		      pY[2] = endPunkt[0].getY();
		      pY[3] = endPunkt[1].getY();	  
		  }
		  pY[4] = endPunkt[1].getY();
		  pY[5] = startPunkt[1].getY();    	   
		  if(limits!=null) {
			  ymin = limits[0].ymin;
			  ymax = limits[0].ymax;
			  if(artDiffGl==DGL_SYSTEM) {
			      if(ymin>limits[1].ymin) ymin = limits[1].ymin;
			      if(ymax<limits[1].ymax) ymax = limits[1].ymax;
			  }
			  // In the periodic problem x is the first state component, so the x range comes from
			  // the graph rather than from the start and end abscissae.
			  if(artDiffGl==DGL_PERIODE){
				  xmin=limits[0].xmin;
				  xmax=limits[0].xmax;
			  }
		  }
		  // anz is how many entries of pY are used. Single and free-boundary problems use start,
		  // end and the first arrow head (or end value). The system uses all six, and the periodic
		  // problem only the start value.
		  double anz = 3.;
		  if(artDiffGl==DGL_SYSTEM)
			  anz = 6.;
		  if(artDiffGl==DGL_PERIODE){
			  anz = 1.;
		  }
		  for(int i=0; i<anz; i++) {
			  if(pY[i]<ymin) ymin=pY[i];
			  if(pY[i]>ymax) ymax=pY[i];		  
		  }
		  // Degenerate ranges are widened around their middle: ymin = ymax = 2 gives [1.995,
		  // 2.005]. An x range narrower than 0.01 gets 0.01 added on each side.
		  if(ymax-ymin<0.01)  {
		      double mitte = ymin+(ymax-ymin)/2.;
		      ymax = mitte+0.005;
		      ymin = mitte-0.005;
		  }
		  if(xmax-xmin<0.01)  {
		      xmax = xmax+0.01;
		      xmin = xmin-0.01;
		  }
		  //Matheflaeche wird neu eingestellt
          main.mathpanel2D.getScene2d().setLimits(xmin, xmax, ymin, ymax);
	  }
  }
  
  /** Wartet auf eine Eingabe.
   * @see ActionListener
   */
  private final int NICHTSTUN = 0;
  private final int SCHUSS = 1;
  private final int ITERATION = 2;
  private final int LOESEN = 3;
  private int action = NICHTSTUN;
  public void actionPerformed(ActionEvent ev) {
  if(ev.getActionCommand().equals("schuss")){ //$NON-NLS-1$
  	action = SCHUSS;
  	start();
  }
  if(ev.getActionCommand().equals("itaration")){ //$NON-NLS-1$
  	action = ITERATION;
  	start();
  }
  if(ev.getActionCommand().equals("loesen")){ //$NON-NLS-1$
  	action = LOESEN;
   	start();
  }
  if(ev.getActionCommand().equals("abbruch")){ //$NON-NLS-1$
  	abbruchFlag = true;	 	
  }
  }
   
  /** Führt einen Schuss mit den aktuellen Startwerten durch.
   * @see #iteration
   * @see #solve
   */
  private void schuss() throws Exception {
    main.mathpanel2D.getScene2d().enableRound(true);
    // A shot always rebuilds y from the text fields. iteration therefore writes its new values
    // into the fields through datenSetzen before calling schuss.
    datenLesen(y);
    this.setInitials(y, null);
    y = solve(y);    	
	this.addGraph(sol);
	firstCall=false;
  }
  
  /**
   * Führt die entsprechende Gleichungssystem aus
   */
  abstract protected  Matrix solve(Matrix y) throws Exception;
  
  
  /**
   * Stellt die Anfangsbedingungen für den Integrationen
   * @param m Anfängliche Vektor y0
   * @param i [a,b] Intervall für Integrationen. Wenn i null steht wird der Intervall für Startpunkt und Endpunkt gesetzt
   */
  protected void setInitials(Matrix m, Interval i) {
	   //Startwerte samt um 1.5e-8 gestoerter Werte fuer die Differenzenquotienten
	   double[] initials = null;
	  // The vector is the start time, the state, then one copy of the state per component with
	  // only that component shifted, giving 1 + n(n+1) entries: 7 for n = 2, 13 for n = 3, 21 for
	  // n = 4.
	  if(artDiffGl==DGL_EINFACH) {
		  initials = new double[7];
	      if(i==null) initials[0]= startPunkt[0].getX();
	      else			initials[0] = i.a;
	      initials[1] = m.get(0, 0);
	      initials[2] = m.get(1, 0);
	      initials[3] = m.get(0, 0)+main.DELTA;
	      initials[4] = m.get(1, 0);
	      initials[5] = m.get(0, 0);
	      initials[6] = m.get(1, 0)+main.DELTA;
	      double[] y0= new double[2];
	      y0[0]=m.get(0,0);
	      y0[1]=m.get(1,0);
		  if(i==null)
			  setPunkte(initials[0], y0, endPunkt[0].getX(), endPunkt[0].getY(), 0);
	  }
	  if(artDiffGl==DGL_SYSTEM) {
		  initials = new double[21];
	      if(i==null) initials[0]= startPunkt[0].getX();
	      else			initials[0] = i.a;
	      initials[1] = m.get(0, 0);
	      initials[2] = m.get(1, 0);
	      initials[3] = m.get(2, 0);
	      initials[4] = m.get(3, 0);
	      initials[5] = m.get(0, 0)+main.DELTA;
	      initials[6] = m.get(1, 0);
	      initials[7] = m.get(2, 0);
	      initials[8] = m.get(3, 0);
	      initials[9] = m.get(0, 0);
	      initials[10] = m.get(1, 0)+main.DELTA;
	      initials[11] = m.get(2, 0);
	      initials[12] = m.get(3, 0);
	      initials[13] = m.get(0, 0);
	      initials[14] = m.get(1, 0);
	      initials[15] = m.get(2, 0)+main.DELTA;
	      initials[16] = m.get(3, 0);
	      initials[17] = m.get(0, 0);
	      initials[18] = m.get(1, 0);
	      initials[19] = m.get(2, 0);
	      initials[20] = m.get(3, 0)+main.DELTA;
	      double[] y0= new double[2];
	      y0[0]=m.get(0,0);
	      y0[1]=m.get(1,0);
	      double[] u0= new double[2];
	      u0[0]=m.get(2,0);
	      u0[1]=m.get(3,0);
		  if(i==null)
			  setPunkte(initials[0], y0, u0, endPunkt[0].getX(), endPunkt[0].getY(), endPunkt[1].getY());
	  }
	  if(artDiffGl==DGL_FREIERRAND) {
		  initials = new double[13];
	      // Free-boundary integration always starts at 0 on the normalized interval [0,1]. The
	      // real start abscissa only enters when plotting.
	      if(i==null) initials[0]= 0.0;
	      else			initials[0] = i.a;
	      initials[1] = m.get(0, 0);
	      initials[2] = m.get(1, 0);
	      initials[3] = m.get(2, 0);
	      initials[4] = m.get(0, 0)+main.DELTA;
	      initials[5] = m.get(1, 0);
	      initials[6] = m.get(2, 0);
	      initials[7] = m.get(0, 0);
	      initials[8] = m.get(1, 0)+main.DELTA;
	      initials[9] = m.get(2, 0);
	      initials[10] = m.get(0, 0);
	      initials[11] = m.get(1, 0);
	      initials[12] = m.get(2, 0)+main.DELTA;
	      double[] y0= new double[2];
	      y0[0]=m.get(0,0);
	      y0[1]=m.get(1,0);
		  if(i==null)
			  setPunkte(startPunkt[0].getX(), y0, endPunkt[0].getX(), endPunkt[0].getY(), yBs);
		  main.odeSolver.setIntegrationInvervall(new Interval(0.0,1.0));
	  }
	  if(artDiffGl==DGL_PERIODE) {
		  initials = new double[7];
	      initials[0]= X0;
	      initials[1] = m.get(0, 0);
	      initials[2] = m.get(1, 0);
	      initials[3] = m.get(0, 0)+main.DELTA;
	      initials[4] = m.get(1, 0);
	      initials[5] = m.get(0, 0);
	      initials[6] = m.get(1, 0)+main.DELTA;
	      double[] y0= new double[2];
	      y0[0]=m.get(0,0);
	      y0[1]=m.get(1,0);
		  if(i==null) 
			  setPunkte(X0, y0, T, 0, 0);
		  // T is an end time, not a length, which is why the reported period subtracts X0.
		  main.odeSolver.setIntegrationInvervall(new Interval(X0,T));
	  }
	  
	  main.odeSolver.setInitialCondition(initials[0], initials);
	  // A given interval overrides any interval set above, including the fixed ones for the
	  // free-boundary and periodic cases.
	  if(i!=null)
		  main.odeSolver.setIntegrationInvervall(i);
  }
  
  /**
   * Führt eine Iteration durch.
   * @return <code>deltay</code> Norm der {y'(a)} Vektor
   * */
  private double iteration() throws Exception {
    main.mathpanel2D.getScene2d().enableRound(true);
    //Datenüberprüfung--------------------------------------------------------------------
    main.report.iteration(true);
    //beim ersten Aufruf zuerst einen Schuss durchführen
    if (firstCall) 
		schuss();
    
    Matrix df = Df();
    // For the periodic problem the correction is used as returned, not negated, so equ and Df must
    // supply that sign there.
    if(artDiffGl==DGL_PERIODE) deltay = df.solve(equ(y));
    else deltay = (df.solve(equ(y))).times(-1);
    Matrix y_lambda = null;
    //Dämpfung: Minimierung der Norm der Newton-Korrektur
    if (lambdaSt.isSelected()){
      y_lambda = y.plus(deltay.times(lambda));
      setInitials(y_lambda,null);
      solve(y_lambda); 	    
      Matrix deltay_lambda = null;
      if(artDiffGl==DGL_PERIODE) deltay_lambda = df.solve(equ(y_lambda));
      else deltay_lambda = (df.solve(equ(y_lambda))).times(-1);
	    
      double g_lambda = deltay_lambda.norm2();
      double g_0      = deltay.norm2();
      // lambda persists between iterations. If the next Newton correction grows, lambda is halved
      // until it shrinks again. Below 1e-5 the iteration aborts.
      if (g_lambda > g_0) do { //zuviel genommen
    	lambda /= 2;
        y_lambda=y.plus(deltay.times(lambda));
        setInitials(y_lambda,null);
        solve(y_lambda); 
	    if(artDiffGl==DGL_PERIODE) deltay_lambda = df.solve(equ(y_lambda));
	    else deltay_lambda = (df.solve(equ(y_lambda))).times(-1);
        g_lambda      = deltay_lambda.norm2();
        if (lambda<1.E-5) throw new Exception(Messages.getString(BUNDLE_NAME, "Verfahren.13")); //$NON-NLS-1$ //$NON-NLS-2$
      } while (g_lambda > g_0);
      else if (lambda < 1) {                  //zuwenig genommen
        // If the trial step helped and lambda was below 1, lambda is doubled while the correction
        // keeps shrinking, at most up to 4. The last improving value is then kept, capped at 1.
        // Example: 0.25 improves, 0.5 improves, 1 does not, so lambda becomes 0.5.
        for(; (g_lambda < g_0) && (lambda<=2); g_lambda    = deltay_lambda.norm2()) {
          g_0 = g_lambda;
          lambda *= 2;
          y_lambda = y.plus(deltay.times(lambda));
          setInitials(y_lambda,null);
          solve(y_lambda);
	      if(artDiffGl==DGL_PERIODE) deltay_lambda = df.solve(equ(y_lambda));
	      else deltay_lambda = (df.solve(equ(y_lambda))).times(-1);
        }
        lambda = Math.min(1, lambda / 2);
      }
      y=y.plus(deltay.times(lambda));
      main.report.lambda(lambda);
    }
    else {
    	y=y.plus(deltay);
    }
    //neue Messung
    datenSetzen(y);
    //call-------------------------------------------------------------------
    schuss();
    if(artDiffGl==DGL_EINFACH)		main.report.anstieg(y.get(1, 0), null);
    if(artDiffGl==DGL_SYSTEM) 		main.report.anstieg(y.get(1, 0), y.get(3, 0));
    if(artDiffGl==DGL_FREIERRAND)  {main.report.anstieg(y.get(1, 0), null);       
    								main.report.intervalEnde(endPunkt[0].getX());}
    if(artDiffGl==DGL_PERIODE) 		main.report.periode(y.get(0,0), y.get(1,0),y.get(2,0)-X0);
    main.report.fehlerNewton(deltay.norm2());
    // This returns the norm of the undamped correction, which loesen compares with tol.
    return deltay.norm2();
  }
  
  abstract protected Matrix equ(Matrix y) throws Exception;
  
  abstract protected Matrix Df() throws Exception;
  
  /**
   * Führt eine Liste von Iterationen durch (höchstens 50)
   * */
  private void loesen() throws Exception {
    // The loop stops once the correction norm is at most tol, after at most 50 iterations. A
    // counter of 50 or more is reported as failure.
    int k = 0;
    while ((k++ < main.MAX_STEPS) && (iteration() > tol));
    if (k >= main.MAX_STEPS) throw new Exception(Messages.getString(BUNDLE_NAME, "Verfahren.13")); //$NON-NLS-1$ //$NON-NLS-2$
    else main.mathpanel2D.report(Messages.getString(BUNDLE_NAME, "Verfahren.14")); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  /**
   * Übernimmt die selbst berechnete Startwerte {y(a)} in die TextFeldern <code>textya</code> und <code>textyas</code>.
   * (Für den Befehl <code> Itteration()</code>).
   * @see #iteration
   * */
  private void datenSetzen(Matrix m) throws Exception {
	  double dya;
	  if(artDiffGl==DGL_FREIERRAND) {
		  // The third component is the interval length, so b = a + L. For a = 1 and L = 0.5, b =
		  // 1.5. A negative length would put b before a and is rejected.
		  double b=m.get(2,0)+startPunkt[0].getX(); 
		  if(b<startPunkt[0].getX())
			  throw new Exception(Messages.getString(BUNDLE_NAME, "Verfahren.41")); //$NON-NLS-1$ //$NON-NLS-2$
		  endPunkt[0].setX(b);
	  }
	  if(artDiffGl==DGL_PERIODE){
		  // The third component is the end time T, which must not lie before X0. The displayed
		  // start value here comes from the iterate, not from the start point.
		  T=m.get(2, 0);
		  dya = m.get(0,0);
		  if(T<X0)
			  throw new Exception(Messages.getString(BUNDLE_NAME, "Verfahren.42")); //$NON-NLS-1$ //$NON-NLS-2$
	  }
	  else	  
		  dya = startPunkt[0].getY();
	  
	  textya.setText(Double.toString(dya));
      textyas.setText(Double.toString(m.get(1, 0)));
      if(artDiffGl==DGL_SYSTEM) {
    	  textua.setText(Double.toString(startPunkt[1].getY()));
          textuas.setText(Double.toString(m.get(3, 0)));
      }
  }
  
  /**
   * Übernimmt die Werte <code>y[0]</code> und <code>y[1]</code>, als Startwerte, ins
   * das TextFeld textya und textyas
   * @param y - Startwerte
   * */
  public void datenUebernehmen(double[] y) throws Exception {		
	textya.setText(Double.toString(y[0]));	
	textyas.setText(Double.toString(y[1]));
	main.graphflow.clear();
	firstCall=true;
	lambda      = 1;
	// firstCall is reset so that the next iteration begins with a fresh shot.
	this.datenLesen(this.y);
  }
  
  /**
   * Übernimmt die Werte <code>y[0]</code>,<code>y[1]</code>,<code>u[0]</code> und <code>u[1]</code>,
   * als Startwerte, in die TextFeldern textya und textyas uns textua und textuas
   * @param y - Startwerte
   * @param u - Startwerte
   * */
  public void datenUebernehmen(double[] y, double[] u) throws Exception {		
	textua.setText(Double.toString(u[0]));	
	textuas.setText(Double.toString(u[1]));
	// The u fields are filled before delegating, because the one-argument version ends by reading
	// all fields back into y.
	this.datenUebernehmen(y);
  }
  
  /**
   * Liest aus den TextFeldern <code>textya</code> und <code>textyas</code> die Steigungen der Tangenten
   * y'(a),u'(a) ein.
   * */
  protected void datenLesen(Matrix y) throws Exception {
	String strfunc;				
	strfunc=textya.getText();
	y.set(0, 0, Misc.parseDoubleValue(strfunc, Messages.getString(BUNDLE_NAME, "Verfahren.21"), null, null, null)); //$NON-NLS-1$ //$NON-NLS-2$
	strfunc=textyas.getText();
	y.set(1, 0, Misc.parseDoubleValue(strfunc, Messages.getString(BUNDLE_NAME, "Verfahren.24"), null, null, null)); //$NON-NLS-1$ //$NON-NLS-2$
	if(artDiffGl==DGL_SYSTEM) {
		strfunc=textua.getText();
		y.set(2, 0, Misc.parseDoubleValue(strfunc, Messages.getString(BUNDLE_NAME, "Verfahren.27"), null, null, null)); //$NON-NLS-1$ //$NON-NLS-2$
		strfunc=textuas.getText();
		y.set(3, 0, Misc.parseDoubleValue(strfunc, Messages.getString(BUNDLE_NAME, "Verfahren.30"), null, null, null)); //$NON-NLS-1$ //$NON-NLS-2$
	}
	// The third component is not read from a field. For the free boundary it is the current
	// interval length taken from the drawn points; for the periodic problem it is T.
	if(artDiffGl==DGL_FREIERRAND)
		y.set(2, 0, endPunkt[0].getX()-startPunkt[0].getX());
	if(artDiffGl==DGL_PERIODE)
		y.set(2, 0, T);
  }
   
  /**
   * Vorschlag für die Einstellung der Steigungsanzeiger (implementiert in der Unterklasse).
   * */
  abstract protected void tangenteVeraendert();
  
  /**
   * Innere Klasse für den Unterordnung der Maus-Ereigners.
   */
  private class MyMouseMotionListener extends  MouseMotionAdapter {
	  public void mouseMoved (MouseEvent ev) {
		  
		  if (verfahren.isEnabled() && artDiffGl!=DGL_PERIODE){
		  int xm = ev.getX();
		  int ym = ev.getY();
		  int zaehler;
		  if(artDiffGl==DGL_FREIERRAND) {
			  zaehler = 1;
		  }
		  else
			  zaehler = artDiffGl;
		  
		  for (int i=0; i<zaehler; i++){
			 
		    int xp = main.mathpanel2D.getScene2d().xToPixel(startRichtung[i].getHead().x);
		    int yp = main.mathpanel2D.getScene2d().yToPixel(startRichtung[i].getHead().y);
		    // An arrow can be grabbed only while the other one is not flagged. The hit zone is a
		    // circle of RADIUS pixels around the head, compared squared.
		    if (!mouseFlag[(i+1)%2] && (((xm-xp)*(xm-xp)+(ym-yp)*(ym-yp) < RADIUS*RADIUS) || mouseKlick[i] )){
		      Cursor c = new Cursor(Cursor.HAND_CURSOR);
		      main.setCursor(c);
		      mouseFlag[i]=true;
		      if (mouseKlick[i]){
		        Scene2D scene2d = main.mathpanel2D.getScene2d();
		      	double mx = scene2d.pixelToX(ev.getX());
		      	double my = scene2d.pixelToY(ev.getY());
		      	// The head is kept at or right of the base, so dx is never negative.
		      	if ( mx<startRichtung[i].getBase().x ) mx= startRichtung[i].getBase().x;
		      	startRichtung[i].setHead(new Punkt2D(mx, my));
		      	
		      	//Berechnung des Steigungswertes
		    	double  dx	= startRichtung[i].getHead().x-startRichtung[i].getBase().x;
		    	double  dy 	= startRichtung[i].getHead().y-startRichtung[i].getBase().y;
		    	Double k = dy/dx;
		    	if (i==0) textyas.setText(k.toString());
		    	else	 textuas.setText(k.toString());
		    	tangenteVeraendert();
		    	
		      	//Wiederholen der Maheflaeche
		      	main.mathpanel2D.repaint();
		      }
		       
		    }
		    else
		    	mouseFlag[i]=false;
		  }
		  if(!mouseFlag[0] && !mouseFlag[1]){
		    // The default cursor is restored once neither arrow is under the pointer.
		    Cursor c = new Cursor(Cursor.DEFAULT_CURSOR);
		    main.setCursor(c);
		  }
	  }
    }
  }
  
  /**
	 * Innere Klasse für die Information nach einem Mausklick
	 */
	private class MyMouseListener extends MouseAdapter{
		public void mousePressed(MouseEvent ev){
			
			if (verfahren.isEnabled() && artDiffGl!=DGL_PERIODE){
				int zaehler;
			    if(artDiffGl==DGL_FREIERRAND) {
			    	zaehler = 1;
			    }
			    else
			    	zaehler = artDiffGl;
				for (int i=0; i<zaehler; i++){
				  if (mouseFlag[i]){
				    // A press over an arrow toggles drag mode. While dragging, the arrow is red
				    // and follows plain mouse moves.
				    if (mouseKlick[i]){
				      mouseKlick[i]=false;
				      startRichtung[i].setColor(AppletSchiessVerfahren2d.COLOR_F[i]);
				      main.mathpanel2D.repaint();
				    }
				    else{
				      mouseKlick[i]=true;
				      startRichtung[i].setColor(Color.red);
				      main.mathpanel2D.repaint();
				    }
				  }	    
				}
		  }
	}
  }
	
	/**
	 * stellt eine Differentialgleichung mit definierter Typ dar.
	 * 
	 * @param typ muss eins der Konstanten sein:
     * <ul>
     *   <li> <code>DGL_EINFACH</code>
     *   <li> <code>DGL_SYSTEM</code>
     *   <li> <code>DGL_FREIERRAND</code>
     *   <li> <code>DGL_PERIODE</code>
     * </ul>
     * 
	 */
public void setDglTyp(int typ) {
	this.artDiffGl=typ;
	if(typ==DGL_EINFACH){
	  y = new Matrix(2,1); //Mit Steigungsvektor
	  main.axes.setCaptionXAxis("t"); //$NON-NLS-1$
      main.axes.setCaptionYAxis("y(t)"); //$NON-NLS-1$
	}
	if(typ==DGL_SYSTEM){
		  y = new Matrix(4,1); //Mit Steigungsvektor
		  main.axes.setCaptionXAxis("t"); //$NON-NLS-1$
	      main.axes.setCaptionYAxis("y(t),u(t)"); //$NON-NLS-1$
		}
	if(typ==DGL_FREIERRAND){
		  // The third row is the interval length b - a.
		  y = new Matrix(3,1); //Mit Intervalllänge
		  main.axes.setCaptionXAxis("t"); //$NON-NLS-1$
	      main.axes.setCaptionYAxis("y(t)"); //$NON-NLS-1$
		}
	if(typ==DGL_PERIODE){
		  // The third row is the end time T. It is read back through datenLesen and written
		  // through datenSetzen.
		  y = new Matrix(3,1); //Mit Period
		  main.axes.setCaptionXAxis("y(t)"); //$NON-NLS-1$
	      main.axes.setCaptionYAxis("z(t)"); //$NON-NLS-1$
		}
}
  
  public void setEnabled(boolean b) {
	  super.setEnabled(b);
	  int zaehler = artDiffGl;
	  if(artDiffGl==DGL_FREIERRAND || artDiffGl==DGL_PERIODE)
		  zaehler = 1;
	  for (int i=0; i<zaehler; i++)  {
	      startRichtung[i].setVisible(b);
	      endPunkt[i].setVisible(b);
	      startPunkt[i].setVisible(b);
	  }
	  if(artDiffGl==DGL_PERIODE)
		  startRichtung[0].setVisible(false);
	  // The abort button is off whenever the panel is enabled. run switches it on only for the
	  // running computation.
	  jButtonAbbruch.setEnabled(false);
  }
  
private double lambda = 1;
private Matrix deltay = null;
private Graph2D[] oldGraph = new Graph2D[2];
JButton jButtonAbbruch;

  /**
   * This runs on the thread created by start. The panel is disabled for the whole run, and only
   * the abort button is switched on.
   */
  public void run() {
	  Color br = jButtonAbbruch.getBackground();
	  setEnabled(false);
	  // This must follow setEnabled(false), which switches this button off.
	  jButtonAbbruch.setEnabled(true);
	  jButtonAbbruch.setBackground(Color.red);
	  try{ 
		  if (action == SCHUSS) { 
			  schuss();  
			  // Berechnung von Abb und gib Endfehlers aus
			  Double AbUb = null;
			  // The last solution row is the end state. Its distances to the targets are reported.
			  double[] p = (double[]) sol.lastElement();
			  double yb = endPunkt[0].getPunkt2D().y;
			  Double AbYb = Math.abs(p[1]-yb);
			  if(artDiffGl==DGL_SYSTEM) {
		  		  double ub = endPunkt[1].getPunkt2D().y;
				  AbUb = Math.abs(p[3]-ub);
			  }
			  // For the periodic problem the distance is measured back to the start point in the
			  // phase plane.
			  if (artDiffGl==DGL_PERIODE) main.report.abstand(Math.abs(p[1]-startPunkt[0].getX()),Math.abs(p[2]-startPunkt[0].getY()));
			  else main.report.abstand(AbYb, AbUb);
			  if(artDiffGl==DGL_FREIERRAND) {
				  double AbYbs = Math.abs(p[2]-yBs);
				  main.report.abstand(AbYbs);
			  }
		  }
		  if (action == ITERATION){ 
			  iteration();
		  }
		  if (action == LOESEN){ 
			  loesen();
		  }
	  } catch (java.lang.Exception e){
		  main.mathpanel2D.reportError(e);
		  // On failure the scene is refit to the last drawn graph. Outside the system case both
		  // limit slots refer to the same graph.
		  if(oldGraph[0]!=null) {   
		  		CoordinateRect2D[]          limits = new CoordinateRect2D[2];
		  		limits[0]=oldGraph[0].getLimits();
		  		if(artDiffGl==DGL_SYSTEM && oldGraph[1]!=null) 
		  			limits[1]=oldGraph[1].getLimits();
		  		else limits[1]=oldGraph[0].getLimits();
		  		setSceneTangente(limits);
		  }
		  else setSceneTangente(null);
		  main.report.error(e);
	  }
	  jButtonAbbruch.setBackground(br);
	  // setEnabled(true) also switches the abort button off again.
	  setEnabled(true);
	  main.mathpanel2D.repaint();
  }
  	
  /**
   * Startet die gewählte Aktion in einem extra Thread
   */
  public void start(){
  	// Each button press starts a new thread.
  	Thread t1 = new Thread(this, "Calc"); //$NON-NLS-1$
  	t1.start();
  }

  /**
   * Boolean variable von der Button "Abbruch"
   */
  private boolean abbruchFlag=false;
  
  /**
   * Check ob die Abbruch Button gedrückt wurde
   */
  protected void checkAbbruch() throws Exception {
	  if (abbruchFlag){
		  // The flag is cleared before throwing, so one press aborts only one computation.
		  abbruchFlag = false;
		  throw new Exception (Messages.getString(BUNDLE_NAME, "Verfahren.11")); //$NON-NLS-1$ //$NON-NLS-2$
	  }
  }
  
  //--------------------- Parsen vom Funktion
  /**
   * Type eines zu numerische zu berechnene Funktion nach Parsen der Benutzer einegegebene Funktion entsprechend dem gewählten Typ
   */
  protected ParsedFunction f = null;
  
  /**
   * Setzt die ParsedFunction
   * @param f zu berechnende Funktion
   */
  public void setFunktion(ParsedFunction f){
	  this.f = f;
  }
  
}
