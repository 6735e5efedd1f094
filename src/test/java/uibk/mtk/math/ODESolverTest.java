/*
 * Checks ODESolver on second order equations written as a first order system with time as the
 * first component, so every row is (t, y, y'). The helper parses the derivatives 1, z and the
 * given right side over t, y and z. It sets tolerance 1e-8 and at most 10000 steps, then
 * integrates from t0 to b.
 */
package uibk.mtk.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import uibk.mtk.math.parsing.ODEParser;

class ODESolverTest {

  private static ODESolver solver(String dgl, double t0, double b, double... x0) throws Exception {
    ODESolver solver = new ODESolver();
    solver.setDGL(ODEParser.parse(new String[] {"1", "z", dgl}, new char[] {'t', 'y', 'z'}, true));
    solver.setTOL(1e-8);
    solver.setMaxSteps(10000);
    solver.setInitialCondition(t0, new double[] {t0, x0[0], x0[1]});
    solver.setIntegrationInvervall(new Interval(t0, b));
    return solver;
  }

  @Test
  void denseOutputGivesEvenRowsEndingInTheStateAtB() throws Exception {
    // y'' = -y with y(0) = 0 and y'(0) = 1 has y = sin t. 40 dense steps over [0, 10] give 41 rows
    // 0.25 apart.
    ODESolver solver = solver("-y", 0, 10, 0, 1);
    solver.enableDenseOutput(true);
    solver.setStepsDense(40);
    Vector<double[]> rows = solver.solve(null);
    assertEquals(41, rows.size());
    for (int k = 0; k <= 40; k++) {
      double[] p = rows.get(k);
      assertEquals(k * 0.25, p[0], 1e-12);
      assertEquals(Math.sin(p[0]), p[1], 1e-6, "interpolated rows lie on y = sin t");
    }
    assertEquals(10, rows.lastElement()[0], 1e-12);
    assertEquals(Math.cos(10), rows.lastElement()[2], 1e-6);
  }

  @Test
  void withoutDenseOutputEveryAcceptedStepIsARow() throws Exception {
    ODESolver solver = solver("-y", 1, 11, Math.sin(1), Math.cos(1));
    Vector<double[]> rows = solver.solve(null);
    assertEquals(1, rows.firstElement()[0]);
    // Adaptive steps are not evenly spaced, so only the row count range and the strict order of t
    // are checked.
    assertTrue(rows.size() > 10 && rows.size() < 1000, "adaptive steps: " + rows.size());
    for (int k = 1; k < rows.size(); k++)
      assertTrue(rows.get(k)[0] > rows.get(k - 1)[0]);
    assertEquals(11, rows.lastElement()[0], 1e-12);
    assertEquals(Math.sin(11), rows.lastElement()[1], 1e-6);
  }

  @Test
  void blowUpEndsWithTheLastGoodStateAndNoEndBeforeStartHangs() throws Exception {
    // y'' = y^3, y(0) = 1, y'(0) = 0 blows up at t = 1.8541
    ODESolver solver = solver("y^3", 0, 100, 1, 0);
    solver.enableDenseOutput(true);
    solver.setStepsDense(1000);
    Vector<double[]> rows = solver.solve(null);
    double[] last = rows.lastElement();
    assertEquals(1.8541, last[0], 1e-3);
    assertTrue(Double.isFinite(last[1]) && last[1] > 1e3);
    assertTrue(rows.get(rows.size() - 2)[0] < last[0]);

    // With only five steps allowed, the solver returns where it got to, before t = 1.
    solver.setMaxSteps(5);
    assertTrue(solver.solve(null).lastElement()[0] < 1, "stops after maxSteps steps");

    // An interval that ends before its start yields only the initial row.
    solver.setIntegrationInvervall(new Interval(0, -1));
    assertEquals(1, solver.solve(null).size());
  }
}
