/*
 * Exercises the plot side of the window: dragging the start tangent, the y zoom and shift buttons,
 * the axes style, clearing, resetting and loading every example. Mouse events are dispatched
 * straight to the MathPanel2D on the event thread. Colors are read by reflection, so the checks do
 * not depend on what is on screen.
 */
package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import uibk.mtk.draw2d.base.MathObject2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.scene2d.PanelMoveXAchse2D;
import uibk.mtk.swing.scene2d.PanelSclaeYAchse2D;

/** The start arrow, the axes tab, Loeschen and Neu, and the examples of every form. */
class PlotControlsTest {

  final Gui gui;
  final Einzielverfahren einziel;
  final Scene2D scene;

  PlotControlsTest() throws Exception {
    gui = new Gui();
    einziel = gui.one(Einzielverfahren.class);
    scene = gui.app.mathpanel2D.getScene2d();
  }

  @AfterEach
  void close() throws Exception {
    gui.close();
  }

  private void shootMinusY() throws Exception {
    gui.daten(gui.one(DglEinfach.class), "PanelCommand.3", "f", "-y", "I", "[0,10]", "A", "(0,4)", "B", "4");
    gui.click(einziel, Gui.msg("Verfahren.6"));
  }

  /**
   * Builds a mouse event with no modifiers, click count 1 and no popup trigger, and dispatches it
   * to the plot panel on the event thread.
   */
  private void mouse(int id, int x, int y) throws Exception {
    SwingUtilities.invokeAndWait(() -> gui.app.mathpanel2D.dispatchEvent(
        new MouseEvent(gui.app.mathpanel2D, id, System.currentTimeMillis(), 0, x, y, 1, false)));
  }

  /**
   * Reads the color field of MathObject2D by reflection.
   */
  private static Color color(MathObject2D object) throws Exception {
    Field f = MathObject2D.class.getDeclaredField("color");
    f.setAccessible(true);
    return (Color) f.get(object);
  }

  @Test
  void draggingTheArrowSetsTheStartSlope() throws Exception {
    shootMinusY();
    // The arrow head's scene coordinates are mapped to pixels so that the events land on it.
    int x = scene.xToPixel(einziel.startRichtung[0].getHead().x);
    int y = scene.yToPixel(einziel.startRichtung[0].getHead().y);
    // Moving onto the head and pressing picks the arrow up, and it turns red. The second move and
    // press drop it at the new point and restore its color.
    mouse(MouseEvent.MOUSE_MOVED, x, y);
    mouse(MouseEvent.MOUSE_PRESSED, x, y);
    assertEquals(Color.red, color(einziel.startRichtung[0]));
    mouse(MouseEvent.MOUSE_MOVED, x + 40, y - 150);
    mouse(MouseEvent.MOUSE_PRESSED, x + 40, y - 150);
    assertEquals(AppletSchiessVerfahren2d.COLOR_F[0], color(einziel.startRichtung[0]));
    // The arrow starts at (0, 0), so the new slope is the dropped point's y over its x. Moving 150
    // pixels up and 40 right gives a positive slope.
    double slope = (scene.pixelToY(y - 150) - 0) / (scene.pixelToX(x + 40) - 0);
    assertTrue(slope > 0);
    assertTrue(gui.report().contains("Tangente verändert"), gui.report());

    gui.click(einziel, Gui.msg("Verfahren.6"));
    // The next shot must start with exactly the dragged slope.
    assertEquals(slope, einziel.y.get(1, 0), 1e-9);
  }

  @Test
  void zoomAndMoveChangeTheYRange() throws Exception {
    gui.tab("PanelCommand.5");
    List<ButtonNoFocus> zoom = gui.all(PanelSclaeYAchse2D.class).stream()
        .flatMap(p -> List.of(p.getComponents()).stream()).map(ButtonNoFocus.class::cast).toList();
    List<ButtonNoFocus> move = gui.all(PanelMoveXAchse2D.class).stream()
        .flatMap(p -> List.of(p.getComponents()).stream()).map(ButtonNoFocus.class::cast).toList();
    SwingUtilities.invokeAndWait(zoom.get(0)::doClick); // plus: [-1,1] shrinks by 1.3
    // Plus divides [-1, 1] by 1.3, giving about ±0.769.
    assertArrayEquals(new double[] {-1 / 1.3, 1 / 1.3}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    SwingUtilities.invokeAndWait(zoom.get(1)::doClick); // minus: back
    SwingUtilities.invokeAndWait(zoom.get(1)::doClick);
    // The first minus undoes the plus, and the second widens [-1, 1] to [-1.3, 1.3].
    assertArrayEquals(new double[] {-1.3, 1.3}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    SwingUtilities.invokeAndWait(move.get(0)::doClick); // up: the window moves down by a tenth
    // The range is 2.6, so a tenth is 0.26, and [-1.3 - 0.26, 1.3 - 0.26] = [-1.56, 1.04].
    assertArrayEquals(new double[] {-1.56, 1.04}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    SwingUtilities.invokeAndWait(move.get(1)::doClick);
    assertArrayEquals(new double[] {-1.3, 1.3}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    assertEquals(2, scene.getXRange(), 1e-12);
  }

  @Test
  void styleSwitchesBetweenBoxAndAxisCross() throws Exception {
    gui.tab("PanelCommand.5");
    gui.click(gui.app, "Achsenkreuz");
    assertEquals(1, gui.app.axes.getAxesStyle());
    gui.click(gui.app, "Box");
    assertEquals(0, gui.app.axes.getAxesStyle());
  }

  @Test
  void loeschenClearsGraphsAndNeuResetsEverything() throws Exception {
    shootMinusY();
    gui.click(einziel, Gui.msg("Verfahren.8"));
    assertTrue(gui.redPixels() > 100);
    // PanelCommand.22 removes every red graph, while the Einzielverfahren panel stays enabled.
    gui.click(gui.app, Gui.msg("PanelCommand.22"));
    assertEquals(0, gui.redPixels());
    assertTrue(einziel.isEnabled());

    // PanelCommand.24 restores the limits [-1,1] × [-1,1], disables both method panels and asks
    // for the data again.
    gui.click(gui.app, Gui.msg("PanelCommand.24"));
    assertArrayEquals(new double[] {-1, 1, -1, 1},
        new double[] {scene.getXmin(), scene.getXmax(), scene.getYmin(), scene.getYmax()});
    assertFalse(einziel.isEnabled());
    assertFalse(gui.one(Mehrzielverfahren.class).isEnabled());
    assertTrue(gui.report().contains("Daten übernehmen Drücken"), gui.report());
  }

  @Test
  void everyExampleLoadsAndShoots() throws Exception {
    for (String tab : new String[] {"PanelCommand.1", "PanelCommand.2", "PanelCommand.10", "PanelCommand.11"}) {
      gui.tab(tab);
      // The first showing Dgl and combo box are taken, which ties them to the tab just selected.
      Dgl dgl = gui.all(Dgl.class).stream().filter(Dgl::isShowing).findFirst().get();
      JComboBox<?> combo = gui.all(JComboBox.class).stream().filter(JComboBox::isShowing).findFirst().get();
      for (int i = 0; i < combo.getItemCount(); i++) {
        int index = i;
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
        gui.click(gui.all(PanelLoadExample.class).stream().filter(p -> p.isShowing()).findFirst().get(),
            Gui.msg("Dgl.43"));
        // Daten with no field texts takes the loaded example as it stands.
        gui.daten(dgl, "PanelCommand.3");
        assertTrue(einziel.isEnabled(), tab + " " + i + gui.report());
        gui.click(einziel, Gui.msg("Verfahren.6"));
        String report = gui.report();
        // Exactly one of a distance and an error must appear; comparing the two contains results
        // with != makes this an exclusive or.
        assertTrue(report.contains("Abstand zu:") != report.contains("ERROR"), tab + " " + i + report);
        if (tab.equals("PanelCommand.2"))
          assertTrue(report.contains("u(b) = "), report);
      }
    }
  }
}
