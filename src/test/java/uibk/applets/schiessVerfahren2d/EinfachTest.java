package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

  @Test
  void einzielverfahrenSolvesMinusY() throws Exception {
    gui.daten(dgl, "PanelCommand.3", "f", "-y", "I", "[0,10]", "A", "(0,4)", "B", "4");
    gui.click(einziel, Gui.msg("Verfahren.8"));
    assertEquals(4 / Math.sin(10), einziel.y.get(1, 0), 1e-5);
    assertTrue(gui.report().contains("ITERATION: 2"), gui.report());
  }
}
