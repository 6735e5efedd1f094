/*
 * Covers the free boundary tab, where the end b is unknown, and the periodic tab, where the period
 * T is unknown. Both go through the same Gui steps as the other window tests. Each test reads b or
 * T and the solved start slope back from the method panels and the report.
 */
package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The free boundary and the periodic problem. */
class FreierRandPeriodeTest {

  final Gui gui;
  final Einzielverfahren einziel;

  FreierRandPeriodeTest() throws Exception {
    gui = new Gui();
    einziel = gui.one(Einzielverfahren.class);
  }

  @AfterEach
  void close() throws Exception {
    gui.close();
  }

  @Test
  void freeBoundaryIsSolvedByBothMethods() throws Exception {
    gui.tab("PanelCommand.10");
    DglFreierRand dgl = gui.one(DglFreierRand.class);
    // y'' = 1, y(1) = 1, y(b) = 5, y'(b) = 4: b = 5 -+ 2 sqrt 2 with y'(1) = 5 - b
    for (Verfahren verfahren : new Verfahren[] {einziel, gui.one(Mehrzielverfahren.class)}) {
      gui.daten(dgl, verfahren == einziel ? "PanelCommand.3" : "PanelCommand.4", "f", "1", "I", "[1,5]",
          "A", "(1,-1)", "E", "(5,4)");
      gui.click(verfahren, Gui.msg("Verfahren.8"));
      double b = verfahren.endPunkt[0].getX();
      // Either root may be found, so only the distance of b from 5 is checked.
      assertEquals(2 * Math.sqrt(2), Math.abs(b - 5), 1e-6, gui.report());
      assertEquals(5 - b, verfahren.y.get(1, 0), 1e-6);
      assertTrue(gui.report().contains("b = " + b), gui.report());
    }
  }

  @Test
  void vanDerPolOrbitHasPeriod6_6633() throws Exception {
    gui.tab("PanelCommand.11");
    DglPeriode dgl = gui.one(DglPeriode.class);
    gui.daten(dgl, "PanelCommand.3", "f", "z", "g", "(1-y^2)*z-y", "I", "[0,7]", "A", "(1,0)");
    // Taking periodic data must leave Mehrzielverfahren disabled.
    assertTrue(!gui.one(Mehrzielverfahren.class).isEnabled());
    gui.click(einziel, Gui.msg("Verfahren.8"));
    assertEquals(6.6633, einziel.T, 1e-4, gui.report());
    // The report must read 6.6632, although T itself lies within 1e-4 of 6.6633.
    assertTrue(gui.report().contains("Periodendauer\n     T = 6.6632"), gui.report());
    assertEquals("y(t)", captionX());
  }

  /**
   * Reads the captionX field of Axes2D by reflection from the application's axes.
   */
  private String captionX() throws Exception {
    java.lang.reflect.Field f = uibk.mtk.draw2d.axes2d.Axes2D.class.getDeclaredField("captionX");
    f.setAccessible(true);
    return (String) f.get(gui.app.axes);
  }

  @Test
  void newtonStepsThatPutTheEndBeforeTheStartAreReported() throws Exception {
    gui.tab("PanelCommand.10");
    // y'' = 0, y(0) = 0, y(b) = -1, y'(b) = 1: y = t reaches -1 only at b = -1
    gui.daten(gui.one(DglFreierRand.class), "PanelCommand.3", "f", "0", "I", "[0,1]", "A", "(0,1)", "E", "(-1,1)");
    // A single Verfahren.7 step is enough to move b below the start 0.
    gui.click(einziel, Gui.msg("Verfahren.7"));
    assertTrue(gui.report().contains(Gui.msg("Verfahren.41")), gui.report());

    gui.tab("PanelCommand.11");
    // harmonic oscillator from T = 1: the first step puts T before 0
    gui.daten(gui.one(DglPeriode.class), "PanelCommand.3", "f", "z", "g", "-y", "I", "[0,1]", "A", "(1,0)");
    gui.click(einziel, Gui.msg("Verfahren.7"));
    assertTrue(gui.report().contains(Gui.msg("Verfahren.42")), gui.report());
    assertTrue(einziel.isEnabled());
  }
}
