/*
 * Opens the window once and checks its layout: the frame title and the titles of every tab. It
 * also checks the split pane with the commands on the left and the plot on the right, a disabled
 * Theorie button, an enabled Info button and the first report text. The finally block disposes the
 * window even when an assertion fails.
 */
package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import uibk.mtk.draw2d.base.MathPanel2D;

class StartTest {

  @Test
  void windowShowsNavigationFormsMethodsPlotAndReport() throws Exception {
    Gui gui = new Gui();
    try {
      assertEquals(Gui.msg("AppletSchiessVerfahren2d.1"), ((JFrame) gui.window()).getTitle());
      // The titles of all tabbed panes are collected in the order the component tree is walked, so
      // the nesting order decides the expected list.
      List<String> tabs = gui.all(JTabbedPane.class).stream()
          .flatMap(p -> java.util.stream.IntStream.range(0, p.getTabCount()).mapToObj(p::getTitleAt))
          .collect(Collectors.toList());
      assertEquals(List.of("Grafik", "Bericht", "y''=f", "System", "Freier Rand", "Periode", "Einzielverfahren",
          "Mehrzielverfahren", "Achsen"), tabs);
      JSplitPane split = gui.one(JSplitPane.class);
      assertTrue(((java.awt.Container) split.getLeftComponent()).isAncestorOf(gui.one(PanelCommand.class)));
      assertTrue(((java.awt.Container) split.getRightComponent()).isAncestorOf(gui.one(MathPanel2D.class)));
      assertTrue(gui.one(MathPanel2D.class).isShowing());
      JButton theorie = gui.all(JButton.class).stream().filter(b -> "Theorie".equals(b.getText())).findFirst().get();
      assertFalse(theorie.isEnabled());
      assertTrue(gui.all(JButton.class).stream().anyMatch(b -> "Info".equals(b.getText()) && b.isEnabled()));
      assertTrue(gui.report().contains("Differenzialgleichung 2.Ordnung"));
    } finally {
      gui.close();
    }
  }
}
