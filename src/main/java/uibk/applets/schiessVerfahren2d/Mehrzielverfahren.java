/*
 * Solves a boundary value problem by splitting the x range into anzInter subintervals, integrating
 * each one from its own block of n unknowns in y, and handing residuals and a Jacobian to the
 * caller. solve builds a straight-line first guess whenever the subinterval count changes,
 * integrates every block, and records each block's final integrator row in yh and the joined curve
 * in sol. equ compares each block's end state with the next block's start and the last end with
 * the boundary values, and Df builds the matching Jacobian from the same yh rows. Both therefore
 * need solve to have run with the current anzInter, and neu and tangenteVeraendert set anzInter to
 * 0 so the next solve rebuilds the guess.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import Jama.Matrix;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.IntegerTextField;
import uibk.mtk.swing.base.MPanel;

public class Mehrzielverfahren extends Verfahren {
	private IntegerTextField textUnter;
	/**
	 * Subinterval count the current guess was built for; 0 means none, so the next solve rebuilds
	 * y.
	 */
	private int anzInter = 0;
	private double h = 0;
	
	/**
	 * Last integrator row of each subinterval in order: element 0 is x, elements 1..n the state,
	 * and later elements are differenced against 1..n over main.DELTA in Df.
	 */
	private Vector yh = null;
	
	Mehrzielverfahren(AppletSchiessVerfahren2d main) {
		super(main);
	}
	
	protected MPanel createPanelSet() {
		MPanel panelOption = new MPanel();
		panelOption.setLayout(new GridBagLayout());
		panelOption.setMaximumSize(new Dimension(1000, 100));
		
		textTol = new DoubleTextField(4, null, null, null,
				Messages.getString(BUNDLE_NAME,
				"Verfahren.2"));
		textTol.setText(Double.toString(tol));
		textTol.setToolTipText(Messages.getString(BUNDLE_NAME,
				"Verfahren.3"));
		
		textUnter =	new IntegerTextField(4, 2, 400, Messages.getString(BUNDLE_NAME,
				"Mehrzielverfahren.1"));
		// Default of 25 subintervals.
		textUnter.setText("25");
		textUnter.setToolTipText(Messages.getString(BUNDLE_NAME,
				"Mehrzielverfahren.2"));
		
		panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME,
		"Verfahren.4")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
		panelOption.add(textTol, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
		
		panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME,
		"Mehrzielverfahren.3")), new GridBagConstraints(2, 0,	1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
		panelOption.add(textUnter, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
		return panelOption;
	}
	
	protected Matrix solve(Matrix y) throws Exception {
		int tmpAnzInter = teilInterLesen();
		// Unknowns per subinterval by kind: 1 gives 2, 3 gives 3, 2 gives 4; any other kind leaves
		// n at 0.
		int n = 0;
		if (artDiffGl == 1) n = 2;
		else if (artDiffGl == 3) n = 3;
		else if (artDiffGl == 2) n = 4;
		
		double x = startPunkt[0].getX();
		if (tmpAnzInter != anzInter) {
			anzInter = tmpAnzInter;
			// Integer division keeps about 1000 dense steps in total, e.g. 25 subintervals give 40
			// each.
			main.odeSolver.setStepsDense(1000/anzInter);
			// E.g. x from 0 to 1 with 25 subintervals gives h = 0.04.
			h = (endPunkt[0].getX() - startPunkt[0].getX()) / anzInter;
			y = new Matrix(anzInter*n,1);
			datenLesen(y);
			double[] k = {0.,0.};
			if (artDiffGl != 3) {
				for (int i=0; i<artDiffGl;i++) {
					// Slope of the line from the start direction's base point to the end point,
					// one per component.
					k[i] = (endPunkt[i].getY()-startRichtung[i].getBase().y)/(endPunkt[i].getX()-startRichtung[i].getBase().x);
				}
			}
			else if (artDiffGl == 3) {
				k[0] = (endPunkt[0].getY()-startRichtung[0].getBase().y)/(endPunkt[0].getX()-startRichtung[0].getBase().x);
			}
			
			// Every block after the first gets the position on a line through startPunkt with
			// slope k at its left edge, e.g. the block at i = n uses x0 + h; its other components
			// are copied from the first block.
			for (int i = n; i < anzInter * n; i+=n) {
				x += h;
				if (artDiffGl != 3) {
					for (int j=0; j<artDiffGl; j++) {
						y.set(i + 2*j, 0, k[j] * x + (startPunkt[j].getY() - k[j] * startPunkt[j].getX()));
						y.set(i + 2*j + 1, 0, y.get(2*j+1, 0));
					}
				}
				else {
					
					y.set(i, 0, k[0] * x + (startPunkt[0].getY() - k[0] * startPunkt[0].getX()));
					y.set(i+1, 0, y.get(1,0));
					y.set(i+2, 0, y.get(2,0));
				}
			}
			// The subinterval change is reported only after the first call.
			if (!firstCall) {
			main.report.teilInterVer();
			}
		}
		
		Interval interval = new Interval (0.,0.);
		Vector tmpSol = null;
		// Kind 3 integrates over [0, 1] with h = 1/anzInter, whatever the points' x values.
		if (artDiffGl == 3) {
			x = 0.0;
			h =  1. / anzInter;
		} else {x = startPunkt[0].getX();}
		sol = new java.util.Vector();
		yh = new Vector();
		for (int i = 0; i < anzInter; i++) {
			// Rows i*n to i*n+n-1, e.g. n = 2 and i = 3 give rows 6 and 7.
			Matrix m = y.getMatrix(i*n, n*(i+1)-1,0,0);
			
			interval.a = x;
			x += h;
			interval.b = x;
			
			setInitials(m,interval);
			tmpSol = main.odeSolver.solve(null);
			checkAbbruch();
					
			// Stored so equ and Df can read each subinterval's end state without integrating
			// again.
			yh.add(tmpSol.lastElement());
			

			
			for (int j = 0; j < tmpSol.size(); j++) 
				sol.add(tmpSol.elementAt(j));
			// A null separates subintervals in sol; none follows the last one.
			if (i < anzInter - 1)
				sol.add(null);
			
			
			double[] p = (double[])tmpSol.lastElement();
			// p[0] is the last x reached; falling short of the interval end by more than tol means
			// the integration stopped early, so the partial curve is drawn and anzInter is reset
			// to force a new guess before throwing.
			if (x > p[0]+ tol) {
				addGraph(sol);
				anzInter = 0;
				throw new Exception(Messages.getString(BUNDLE_NAME,
						"Mehrzielverfahren.10"));
			}
		}
		// Returns y, which may be the freshly built guess, so the caller continues with it.
		return y;
	}
	
	/**
	 * One residual row per unknown; rows for fixed start components come first and stay 0, which
	 * shifts every later residual down.
	 */
	protected Matrix equ(Matrix y) throws Exception {
		int n = 0;
		
		if (artDiffGl == 1) n = 2;
		else if (artDiffGl == 3) n = 3;
		else if (artDiffGl == 2) n = 4;
		
		double[][] tmp  = new double[anzInter * n][1];
		int i = 0;
		
		if (artDiffGl == 1) {
			tmp[0][0] = 0.0;
			// End state of block i/n minus start of the next block, e.g. n = 2 and anzInter = 3: i
			// = 0 fills rows 1 and 2, i = 2 fills rows 3 and 4, and after the loop i = 4 puts the
			// end condition in row 5.
			for (i = 0; i < anzInter*n-n; i+=n) {
				
				double[] p = (double[])yh.get(i/n);
				tmp[i+1][0] = (p[1] -   (y.get(i + n + 0, 0)));
				tmp[i+2][0] = (p[2] -   (y.get(i + n+1, 0)));
				
			}
			double[] p = (double[])(yh.lastElement());
			tmp[i+1][0] = (p[1] - endPunkt[0].getY());
		}
		else if (artDiffGl == 3) {
			tmp[0][0] = 0.0;
			for (i = 0; i < anzInter*n-n; i+=n) {
				double[] p = (double[])yh.get(i/n);
				
				tmp[i+1][0] = (p[1] -   (y.get(i + n + 0, 0)));
				tmp[i+2][0] = (p[2] -   (y.get(i + n + 1, 0)));
				tmp[i+3][0] = (p[3] -   (y.get(i + n + 2, 0)));
			}
			double[] p = (double[])(yh.lastElement());
			tmp[i+1][0] = (p[1] - endPunkt[0].getY());
			// The second end condition compares the final second component with yBs.
			tmp[i+2][0] = (p[2] - yBs);
		}
		else if (artDiffGl == 2) {
			// Kind 2 has two fixed start components, matching the two -1 entries in Df.
			tmp[0][0] = 0.0;
			tmp[1][0] = 0.0;
			for (i = 0; i < anzInter*n-n; i+=n) {
				double[] p = (double[])yh.get(i/n);
				
				tmp[i+2][0] = (p[1] - (y.get(i + n + 0, 0)));
				tmp[i+3][0] = (p[2] - (y.get(i + n + 1, 0)));
				tmp[i+4][0] = (p[3] - (y.get(i + n + 2, 0)));
				tmp[i+5][0] = (p[4] - (y.get(i + n + 3, 0)));
			}
			double[] p = (double[])(yh.lastElement());
			tmp[i+2][0] = (p[1] - endPunkt[0].getY());
			// Only components 1 and 3 of the final state are tied to the end points.
			tmp[i+3][0] = (p[3] - endPunkt[1].getY());
		}
		return new Matrix(tmp);
	}
	
	
	/**
	 * Jacobian of equ with respect to y: each block's end-state sensitivity to its start values as
	 * difference quotients over main.DELTA, plus -I on the next block's start; the first and last
	 * blocks are distinct, so at least two subintervals are assumed.
	 */
	protected Matrix Df() throws Exception {
		int n = 0;
		if (artDiffGl == 1) {n = 2;}
		else if (artDiffGl == 3) {n = 3;}
		else if (artDiffGl == 2) {n = 4;}
		
		
		// Derivative of the minus-next-start term in every continuity residual.
		Matrix id = Matrix.identity(n,n).times(-1.0);
		
		Matrix df = new Matrix(anzInter * n,anzInter * n);
		
		double[] p = null;
		int i, j;
		i = 0;
		// j walks yh from the second subinterval on, i.e. the middle blocks.
		j = 1;
		if (artDiffGl == 1) {
			// Row 0 would otherwise be all zero, since its residual is the constant 0 for the
			// fixed first component.
			df.set(0,0,-1.0);
			p = ((double[])yh.get(0));
			// First block fills only column 1 because component 0 is fixed; p[5] and p[6] belong
			// to component 1, p[3] and p[4] to component 0.
			df.set(1,1, 1. / main.DELTA * (p[5] - p[1]));
			df.set(2,1, 1. / main.DELTA * (p[6] - p[2]));
			df.setMatrix(1,2,2,3,id);
			
			for (i = n; i < anzInter*n-n; i+=n) {
				p = ((double[])yh.get(j));
				df.set(i+1,i,  (1. / main.DELTA) * (p[3] - p[1]) );
				df.set(i+2,i,  (1. / main.DELTA) * (p[4] - p[2]) );
				df.set(i+1,i+1,(1. / main.DELTA) * (p[5] - p[1]) );
				df.set(i+2,i+1,(1. / main.DELTA) * (p[6] - p[2]) );
				
				df.setMatrix(i+1,i+2,i+2,i+3,id);
				j++;
			}
			
			// The last residual uses only p[1], so just row i+1 is filled.
			p = ((double[])yh.get(j));
			df.set(i+1,i+0,1. / main.DELTA * (p[3] - p[1]));
			df.set(i+1,i+1,1. / main.DELTA * (p[5] - p[1]));
		}
		if (artDiffGl == 3) {
			p = ((double[])yh.get(0));
			df.set(0,0,-1.0);
			// For kind 3, p[4..6], p[7..9] and p[10..12] belong to components 0, 1 and 2; the
			// first block skips column 0 as that start is fixed.
			df.set(1,1,1. / main.DELTA * (p[7] - p[1]));
			df.set(2,1,1. / main.DELTA * (p[8] - p[2]));
			df.set(3,1,1. / main.DELTA * (p[9] - p[3]));
			df.set(1,2,1. / main.DELTA * (p[10] - p[1]));
			df.set(2,2,1. / main.DELTA * (p[11] - p[2]));
			df.set(3,2,1. / main.DELTA * (p[12] - p[3]));
			df.setMatrix(1,3,3,5,id);
			
			for (i = n; i < anzInter*n-n; i+=n) {
				p = ((double[])yh.get(j));
				
				df.set(i+1,i,(1. / main.DELTA) * (p[4] - p[1]));
				df.set(i+2,i,(1. / main.DELTA) * (p[5] - p[2]));
				df.set(i+3,i,(1. / main.DELTA) * (p[6] - p[3]));
				
				df.set(i+1,i+1,(1. / main.DELTA) * (p[7] - p[1]));
				df.set(i+2,i+1,(1. / main.DELTA) * (p[8] - p[2]));
				df.set(i+3,i+1,(1. / main.DELTA) * (p[9] - p[3]));
				
				df.set(i+1,i+2,(1. / main.DELTA) * (p[10] - p[1]));
				df.set(i+2,i+2,(1. / main.DELTA) * (p[11] - p[2]));
				df.set(i+3,i+2,(1. / main.DELTA) * (p[12] - p[3]));
				
				df.setMatrix(i+1,i+3,i+3,i+5,id);
				j++;
			}
			
			p = ((double[])yh.get(j));
			df.set(i+1,i+0,1. / main.DELTA * (p[4] - p[1]));
			df.set(i+2,i+0,1. / main.DELTA * (p[5] - p[2]));
			df.set(i+1,i+1,1. / main.DELTA * (p[7] - p[1]));
			df.set(i+2,i+1,1. / main.DELTA * (p[8] - p[2]));
			df.set(i+1,i+2,1. / main.DELTA * (p[10] - p[1]));
			df.set(i+2,i+2,1. / main.DELTA * (p[11] - p[2]));
		}
		if (artDiffGl == 2) {
			df.set(0,0,-1.0);
			p = ((double[])yh.get(0));
			// For kind 2, groups of four from p[5], p[9], p[13] and p[17] belong to components 0
			// to 3; the first block fills columns 1 and 3, while components 0 and 2 are fixed and
			// get -1 in rows 0 and 1.
			df.set(2,1,1. / main.DELTA * (p[9] - p[1]));
			df.set(3,1,1. / main.DELTA * (p[10] - p[2]));
			df.set(4,1,1. / main.DELTA * (p[11] - p[3]));
			df.set(5,1,1. / main.DELTA * (p[12] - p[4]));
			df.set(1,2,-1.0);
			df.set(2,3,1. / main.DELTA * (p[17] - p[1]));
			df.set(3,3,1. / main.DELTA * (p[18] - p[2]));
			df.set(4,3,1. / main.DELTA * (p[19] - p[3]));
			df.set(5,3,1. / main.DELTA * (p[20] - p[4]));
			df.setMatrix(2,5,4,7,id);
			
			for (i = n; i < anzInter*n-n; i+=n) {
				p = ((double[])yh.get(j));
				
				df.set(i+2,i+0,1. / main.DELTA * (p[5] - p[1]));
				df.set(i+3,i+0,1. / main.DELTA * (p[6] - p[2]));
				df.set(i+4,i+0,1. / main.DELTA * (p[7] - p[3]));
				df.set(i+5,i+0,1. / main.DELTA * (p[8] - p[4]));
				
				df.set(i+2,i+1,1. / main.DELTA * (p[9] - p[1]));
				df.set(i+3,i+1,1. / main.DELTA * (p[10] - p[2]));
				df.set(i+4,i+1,1. / main.DELTA * (p[11] - p[3]));
				df.set(i+5,i+1,1. / main.DELTA * (p[12] - p[4]));
				
				df.set(i+2,i+2,1. / main.DELTA * (p[13] - p[1]));
				df.set(i+3,i+2,1. / main.DELTA * (p[14] - p[2]));
				df.set(i+4,i+2,1. / main.DELTA * (p[15] - p[3]));
				df.set(i+5,i+2,1. / main.DELTA * (p[16] - p[4]));
				
				df.set(i+2,i+3,1. / main.DELTA * (p[17] - p[1]));
				df.set(i+3,i+3,1. / main.DELTA * (p[18] - p[2]));
				df.set(i+4,i+3,1. / main.DELTA * (p[19] - p[3]));
				df.set(i+5,i+3,1. / main.DELTA * (p[20] - p[4]));
				
				df.setMatrix(i+2,i+5,i+4,i+7,id);
				j++;
			}
			
			p = ((double[])yh.get(j));
			// The end residuals use p[1] and p[3], so only those rows of each group appear.
			df.set(i+2,i+0, 1. / main.DELTA * (p[5] - p[1]));
			df.set(i+3,i+0, 1. / main.DELTA * (p[7] - p[3]));
			df.set(i+2,i+1, 1. / main.DELTA * (p[9] - p[1]));
			df.set(i+3,i+1, 1. / main.DELTA * (p[11] - p[3]));
			df.set(i+2,i+2, 1. / main.DELTA * (p[13] - p[1]));
			df.set(i+3,i+2, 1. / main.DELTA * (p[15] - p[3]));
			df.set(i+2,i+3, 1. / main.DELTA * (p[17] - p[1]));
			df.set(i+3,i+3, 1. / main.DELTA * (p[19] - p[3]));
		}
		return df;
	}
	
	public void neu() {
		super.neu();
		// Forces solve to rebuild the guess on its next call.
		anzInter = 0;
	}
	
	private int teilInterLesen() throws Exception {
		return textUnter.getValue();
	}
	
	protected void tangenteVeraendert() {
		// A changed tangent invalidates the straight-line guess; firstCall = true keeps the next
		// rebuild from also reporting a subinterval change.
		anzInter = 0;
		main.report.tangenteVer();
		firstCall = true;
	}
}
