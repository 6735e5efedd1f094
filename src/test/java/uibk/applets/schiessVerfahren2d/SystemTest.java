/*
 * Solves the coupled system y'' = u, u'' = 0 with both shooting methods and checks the start
 * slopes found for y and u.
 */
package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** y'' = u, u'' = 0 on [0,1], y: 0 -> 1, u: 1 -> 3; exactly y'(0) = 1/6, u'(0) = 2. */
class SystemTest {

  final Gui gui;
  final DglSystem dgl;

  SystemTest() throws Exception {
    gui = new Gui();
    gui.tab("PanelCommand.2");
    dgl = gui.one(DglSystem.class);
  }

  @AfterEach
  void close() throws Exception {
    gui.close();
  }

  /**
   * u = 1 + 2t gives u'(0) = 2. y = s t + t²/2 + t³/3 with y(1) = 1 gives s = 1/6. Rows 1 and 3 of
   * y are y'(0) and u'(0).
   */
  private void solve(String method, String f, Verfahren verfahren) throws Exception {
    // "C" falls through to the second end value field in Gui.field.
    gui.daten(dgl, method, "f", f, "g", "0", "I", "[0,1]", "A", "(0,0)", "B", "1", "U", "(1,0)", "C", "3");
    gui.click(verfahren, Gui.msg("Verfahren.8"));
    assertEquals(1 / 6., verfahren.y.get(1, 0), 1e-6, gui.report());
    assertEquals(2, verfahren.y.get(3, 0), 1e-6, gui.report());
    // The report may show 2 rounded either way.
    assertTrue(gui.report().contains("u(a)' = 2.0") || gui.report().contains("u(a)' = 1.99999"), gui.report());
  }

  @Test
  void einzielverfahrenSolvesTheSystem() throws Exception {
    // round(0.4) = 0: "round" must survive the renaming of u in the copies
    solve("PanelCommand.3", "u+round(0.4)", gui.one(Einzielverfahren.class));
  }

  @Test
  void mehrzielverfahrenSolvesTheSystem() throws Exception {
    Mehrzielverfahren mehrziel = gui.one(Mehrzielverfahren.class);
    solve("PanelCommand.4", "u", mehrziel);
    assertEquals(100, mehrziel.y.getRowDimension(), "25 subintervals of (y, y', u, u')");
  }
}
