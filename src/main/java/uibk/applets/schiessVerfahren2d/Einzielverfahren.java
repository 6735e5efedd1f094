/*
 * Single shooting for boundary-value problems: solve integrates the ODE once from the current
 * state and rejects runs that stop short of the interval end, equ builds the boundary residual
 * from the last stored point, and Df builds the Jacobian from finite differences of perturbed
 * trajectories in that same point. Both equ and Df read sol, so solve must run first in each step.
 * The case is chosen by artDiffGl (1 to 4), which fixes the sizes of the residual vector and the
 * Jacobian. A settings panel lets the user edit the tolerance tol.
 */
package uibk.applets.schiessVerfahren2d;

import static uibk.applets.schiessVerfahren2d.AppletSchiessVerfahren2d.BUNDLE_NAME;

import Jama.Matrix;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.MPanel;

/** Einzielverfahren fuer Schiessverfahren*/

public class Einzielverfahren extends Verfahren
{
  Einzielverfahren(AppletSchiessVerfahren2d main)
  {
    super(main);
  }

/** erzeugt ein Panel mit den Einstellmoeglichkeiten*/

protected MPanel createPanelSet()
{ 
  MPanel panelOption = new MPanel();
  panelOption.setLayout(new GridBagLayout());
  panelOption.setMaximumSize(new Dimension(1000, 100));
  // The field starts out showing the current tol, so the panel reflects the value already in use.
  textTol = new DoubleTextField(6, null,null, null, Messages.getString(BUNDLE_NAME, "Verfahren.2")); //$NON-NLS-1$
  textTol.setText(Double.toString(tol));
  textTol.setToolTipText(Messages.getString(BUNDLE_NAME, "Verfahren.3")); //$NON-NLS-1$
  // The label sits in column 0, aligned east, and the field sits in column 1, aligned west, so
  // both form one row.
  panelOption.add(new JLabel(Messages.getString(BUNDLE_NAME, "Verfahren.4")),  //$NON-NLS-1$
     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
  panelOption.add(textTol,
      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
  return panelOption;
  }
  
protected Matrix solve(Matrix y)throws Exception
{
  // The solver's result holds one row per step, and the last row is the end state that equ and Df
  // read.
  sol = main.odeSolver.solve(null);
  double[] p = (double[])sol.lastElement();
  double solEnde = main.odeSolver.getIntegrationInvervall().b;
  // The integration counts as short if it ended more than tol before the interval end b. For
  // example, with b = 1, p[0] = 0.7 and tol = 0.01, the run is rejected.
  double ende = p[0]+tol;
  if (solEnde > ende)
  { //alle Integrationen im Panel ausgeben
    addGraph(sol);
    double x = p[0];
    // For case 3, p[0] is scaled by p[3] from the start abscissa, so the position reported to the
    // user is converted back.
    if (artDiffGl == 3)
      x = startPunkt[0].getX() + p[0] * p[3];
    throw new Exception(Messages.getString(BUNDLE_NAME, "Einzielverfahren.10")+x); //$NON-NLS-1$
  }
  checkAbbruch();
 // y is returned unchanged; this step only refreshes sol.
 return y;
}


protected Matrix equ(Matrix y) throws Exception
{
  double[] p = (double[])sol.lastElement();
  Matrix equ = null;
  if (artDiffGl == 1)
  {
    double[][] eCalc = new double[2][1];
    eCalc[0][0] = 0;
    // Only the second entry carries a mismatch, the end value minus the target y. The zero first
    // row pairs with the identity row in Df.
    eCalc[1][0] = p[1] - endPunkt[0].getY();
    equ = new Matrix(eCalc);
  }
  if (artDiffGl == 2)
  {
    double[][] eCalc = new double[4][1];
    eCalc[0][0] = 0;
    eCalc[1][0] = p[1] - endPunkt[0].getY();
    eCalc[2][0] = 0;
    eCalc[3][0] = p[3] - endPunkt[1].getY();
    equ = new Matrix(eCalc);
  }
  if (artDiffGl == 3)
  {
    double[][] eCalc = new double[3][1];
    eCalc[0][0] = 0;
    eCalc[1][0] = p[1] - endPunkt[0].getY();
    eCalc[2][0] = p[2] - yBs;
    equ = new Matrix(eCalc);
  }
  if (artDiffGl == 4)
  {
    // Case 4 compares the first and last states, so it uses both ends of sol.
    double[] first = (double[])sol.firstElement();
    double[][] eCalc = new double[3][1];
    eCalc[0][0] = first[1]- p[1];
    eCalc[1][0] = first[2]- p[2];
    eCalc[2][0] = 0;
    equ = new Matrix(eCalc);
  }
  return equ;
}  

/** Jacobimatrix ueber Differenzenquotienten mit Schrittweite 1.5e-08*/
protected Matrix Df() throws Exception
{ 
  double[] p = (double[])sol.lastElement();
  Matrix Df = null;
  if (artDiffGl == 1)
  {
    double[][] jac = new double[2][2];
    jac[0][0] = 1;
    jac[0][1] = 0;
    // Each column is (perturbed - base) / DELTA. The state width is 2 here, so the perturbed
    // copies of component 1 sit at p[3] and p[5].
    jac[1][0] = 1/ main.DELTA * (p[3]-p[1]);
    jac[1][1] = 1/ main.DELTA * (p[5]-p[1]);
    Df = new Matrix(jac);
  }
  if (artDiffGl == 2)
  {
    double[][] jac = new double[4][4];
    jac[0][0] = 1;
    jac[0][1] = 0;
    jac[0][2] = 0;
    jac[0][3] = 0;
    jac[1][0] = 1/ main.DELTA * (p[5]-p[1]);
    // With width 4, the perturbed copies of p[1] sit at offsets 5, 9, 13 and 17, and those of p[3]
    // at 7, 11, 15 and 19.
    jac[1][1] = 1/ main.DELTA * (p[9]-p[1]);
    jac[1][2] = 1/ main.DELTA * (p[13]-p[1]);
    jac[1][3] = 1/ main.DELTA * (p[17]-p[1]);
    jac[2][0] = 0;
    jac[2][1] = 0;
    jac[2][2] = 1;
    jac[2][3] = 0;
    jac[3][0] = 1/ main.DELTA * (p[7]-p[3]);
    jac[3][1] = 1/ main.DELTA * (p[11]-p[3]);
    jac[3][2] = 1/ main.DELTA * (p[15]-p[3]);
    jac[3][3] = 1/ main.DELTA * (p[19]-p[3]);
    Df = new Matrix(jac);
  }
  if (artDiffGl == 3)
  {
    double[][] jac = new double[3][3];
    jac[0][0] = 1;
    jac[0][1] = 0;
    jac[0][2] = 0;
    jac[1][0] = 1/ main.DELTA * (p[4]-p[1]);
    jac[1][1] = 1/ main.DELTA * (p[7]-p[1]);
    jac[1][2] = 1/ main.DELTA * (p[10]-p[1]);
    jac[2][0] = 1/ main.DELTA * (p[5]-p[2]);
    jac[2][1] = 1/ main.DELTA * (p[8]-p[2]);
    jac[2][2] = 1/ main.DELTA * (p[11]-p[2]);
    Df = new Matrix(jac);
  }
  if (artDiffGl == 4)
  {
    double[] x={p[0],p[1],p[2]};
    // The field f, evaluated at the end point, fills the third column and the third row.
    double[] fT = f.getValue(x);
    double[][] jac = new double[3][3];
    double a = 1/ main.DELTA;
    jac[0][0] = a * (p[3]-p[1]) - 1;
    jac[0][1] = a * (p[5]-p[1]) - 0;
    jac[0][2] = fT[0];
    jac[1][0] = a * (p[4]-p[2])- 0;
    jac[1][1] = a * (p[6]-p[2])- 1;
    jac[1][2] = fT[1];
    jac[2][0] = fT[0];
    jac[2][1] = fT[1];
    jac[2][2] = 0;
    Df = new Matrix(jac);
  }
  return Df;
}

protected void tangenteVeraendert()
{
  main.report.tangenteVer();
  // Setting firstCall marks the next call as a first call after the tangent has changed.
  firstCall = true;
}

}
