/*
 * Sets up y'' = f(t,y,y') with two fixed ends through Gui and checks both shooting methods on it.
 * Each test fills the form with Gui.daten while a method tab is showing, then presses a panel
 * button with Gui.click, which waits for the computation. The checks then read the report text,
 * the solved start values y, the end points or the red pixels of the plot. JUnit builds a new
 * window for each test, and close disposes it afterwards.
 */
package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** y''=f(t,y,y') with fixed ends, from the first equation tab. */
class EinfachTest {

  final Gui gui;
  final DglEinfach dgl;
  final Einzielverfahren einziel;
  final Mehrzielverfahren mehrziel;

  EinfachTest() throws Exception {
    gui = new Gui();
    dgl = gui.one(DglEinfach.class);
    einziel = gui.one(Einzielverfahren.class);
    mehrziel = gui.one(Mehrzielverfahren.class);
  }

  @AfterEach
  void close() throws Exception {
    gui.close();
  }

  /**
   * y'' = -y on [0,10] with A = (0,4) and B = 4: the solution y = c sin t must meet c sin 10 = 4,
   * so the sought slope y'(0) is 4 / sin 10, about -7.353.
   */
  private void minusY(String method) throws Exception {
    gui.daten(dgl, method, "f", "-y", "I", "[0,10]", "A", "(0,4)", "B", "4");
  }

  @Test
  void einzielverfahrenSolvesMinusY() throws Exception {
    minusY("PanelCommand.3");
    gui.click(einziel, Gui.msg("Verfahren.6"));
    // A first shot with slope 4 ends at 4 sin 10 ≈ -2.176, which lies 6.176 away from the target
    // 4.
    assertTrue(gui.report().contains("y(b) = 6.17"), gui.report());
    assertEquals(0, gui.redPixels(), "a miss is drawn black");
    gui.click(einziel, Gui.msg("Verfahren.8"));
    // y holds the solved start values, and row 1 is y'(0).
    assertEquals(4 / Math.sin(10), einziel.y.get(1, 0), 1e-5);
    assertTrue(gui.report().contains("ITERATION: 2"), gui.report());
    assertTrue(gui.redPixels() > 100, "the hit is drawn red");
    // The drawn end point must sit exactly on the boundary value 4.
    assertEquals(4, einziel.endPunkt[0].getY());
  }

  @Test
  void mehrzielverfahrenSolvesMinusY() throws Exception {
    minusY("PanelCommand.4");
    gui.click(mehrziel, Gui.msg("Verfahren.8"));
    assertEquals(4 / Math.sin(10), mehrziel.y.get(1, 0), 1e-5);
    assertEquals(50, mehrziel.y.getRowDimension(), "25 subintervals of (y, y')");
    assertTrue(gui.redPixels() > 100, "the hit is drawn red");
  }

  @Test
  void iterationIsLoggedWithLambdaOnlyWhenDamped() throws Exception {
    minusY("PanelCommand.3");
    gui.click(einziel, Gui.msg("Verfahren.7"));
    assertTrue(gui.report().contains("ITERATION: 1"), gui.report());
    assertFalse(gui.report().contains("Lambda"), gui.report());
    SwingUtilities.invokeAndWait(() -> einziel.lambdaSt.setSelected(true));
    gui.click(einziel, Gui.msg("Verfahren.7"));
    assertTrue(gui.report().contains("ITERATION: 2"), gui.report());
    assertTrue(gui.report().contains("Lambda: 1.0"), gui.report());
  }

  @Test
  void earlyStopOfTheIntegrationIsReported() throws Exception {
    gui.daten(dgl, "PanelCommand.3", "f", "y^3", "I", "[0,100]", "A", "(1,0)", "B", "2");
    gui.click(einziel, Gui.msg("Verfahren.6"));
    String report = gui.report();
    int at = report.indexOf(Gui.msg("Einzielverfahren.10"));
    assertTrue(at >= 0, report);
    // y'' = y^3, y(0) = 1, y'(0) = 0 blows up at t = 1.854
    assertEquals(1.854, Double.parseDouble(report.substring(at + Gui.msg("Einzielverfahren.10").length()).trim()), 1e-3);
    assertTrue(einziel.isEnabled(), "the panel is usable again");

    gui.daten(dgl, "PanelCommand.4", "f", "y^3", "I", "[0,100]", "A", "(1,0)", "B", "2");
    gui.click(mehrziel, Gui.msg("Verfahren.6"));
    assertTrue(gui.report().contains(Gui.msg("Mehrzielverfahren.10")), gui.report());
  }

  @Test
  void abbruchStopsARunningLoesen() throws Exception {
    // y'' = -4 exp(y), y(0) = y(1) = 0 has no solution: Loesen would run 50 steps
    gui.daten(dgl, "PanelCommand.4", "f", "-4*exp(y)", "I", "[0,1]", "A", "(0,0)", "B", "0");
    Gui.press(mehrziel, Gui.msg("Verfahren.8"));
    // press does not wait for the computation, so this polls for up to 30 seconds until the
    // running solve enables the abort button.
    long end = System.currentTimeMillis() + 30_000;
    while (!mehrziel.jButtonAbbruch.isEnabled() && System.currentTimeMillis() < end)
      Thread.sleep(1);
    SwingUtilities.invokeAndWait(mehrziel.jButtonAbbruch::doClick);
    Gui.waitCalc();
    // The abort message must be the last line, indented by two spaces, and must come before
    // iteration 50 is reached.
    assertTrue(gui.report().endsWith("\n  " + Gui.msg("Verfahren.11")), gui.report());
    assertFalse(gui.report().contains("ITERATION: 50"), gui.report());
  }

  @Test
  void mistakesAreReportedNotThrown() throws Exception {
    gui.daten(dgl, "PanelCommand.3", "f", "-y", "I", "[0,1]", "A", "(0)", "B", "1");
    assertTrue(gui.report().contains(Gui.msg("Dgl.5")), gui.report());
    // The unknown name q is reported in quotes, and the Einzielverfahren panel stays disabled.
    gui.daten(dgl, "PanelCommand.3", "f", "y+q", "A", "(0,1)");
    assertTrue(gui.report().contains("'q'"), gui.report());
    assertFalse(einziel.isEnabled());
    gui.daten(dgl, "PanelCommand.5", "f", "-y");
    assertTrue(gui.report().contains(Gui.msg("Dgl.51")), gui.report());

    gui.daten(dgl, "PanelCommand.4", "f", "-y");
    // Both 1 and 401 must be rejected. IntegerTextField starts its out-of-range error with the
    // field name and ': ', and the panel must stay enabled afterwards.
    for (String count : new String[] {"1", "401"}) {
      SwingUtilities.invokeAndWait(() -> gui.one(uibk.mtk.swing.base.IntegerTextField.class).setText(count));
      gui.click(mehrziel, Gui.msg("Verfahren.6"));
      assertTrue(gui.report().contains(Gui.msg("Mehrzielverfahren.1") + ":"), gui.report());
      assertTrue(mehrziel.isEnabled());
    }
  }
}
