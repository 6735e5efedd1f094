package uibk.applets.schiessVerfahren2d;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.AppletBase;

/** Starts the window as main() does and clicks through it like a user. */
class Gui {

  final AppletSchiessVerfahren2d app = new AppletSchiessVerfahren2d();

  Gui() throws Exception {
    SwingUtilities.invokeAndWait(() -> AppletBase.runmain(app, msg("AppletSchiessVerfahren2d.1")));
  }

  static String msg(String key) {
    return Messages.getString(AppletSchiessVerfahren2d.BUNDLE_NAME, key);
  }

  void close() throws Exception {
    SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(app).dispose());
  }

  <T> List<T> all(Class<T> type) {
    List<T> found = new ArrayList<>();
    collect(SwingUtilities.getWindowAncestor(app), type, found);
    return found;
  }

  private static <T> void collect(Component c, Class<T> type, List<T> found) {
    if (type.isInstance(c))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        collect(child, type, found);
  }

  <T> T one(Class<T> type) {
    return all(type).get(0);
  }

  /** Shows the tab with this title, wherever it is. */
  void tab(String key) throws Exception {
    for (JTabbedPane pane : all(JTabbedPane.class)) {
      int i = pane.indexOfTab(msg(key));
      if (i >= 0) {
        SwingUtilities.invokeAndWait(() -> pane.setSelectedIndex(i));
        return;
      }
    }
    throw new AssertionError("no tab " + key);
  }

  /** Clicks the first showing button with this text inside c and waits for the computation. */
  void click(Container c, String text) throws Exception {
    press(c, text);
    waitCalc();
  }

  /** Clicks the first showing button with this text inside c. */
  static void press(Container c, String text) throws Exception {
    List<AbstractButton> buttons = new ArrayList<>();
    collect(c, AbstractButton.class, buttons);
    AbstractButton button = buttons.stream().filter(b -> text.equals(b.getText()) && b.isShowing())
        .findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    SwingUtilities.invokeAndWait(button::doClick);
  }

  /** Waits until no shooting thread runs, then until the event queue is empty. */
  static void waitCalc() throws Exception {
    long end = System.currentTimeMillis() + 120_000;
    while (Thread.getAllStackTraces().keySet().stream()
        .anyMatch(t -> t.getName().equals("Calc") && t.isAlive())) {
      assertTrue(System.currentTimeMillis() < end, "computation did not end");
      Thread.sleep(20);
    }
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Fills a form and presses "Daten uebernehmen" with the method tab showing. */
  void daten(Dgl dgl, String method, String... texts) throws Exception {
    tab(method);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < texts.length; i += 2)
        field(dgl, texts[i]).setText(texts[i + 1]);
    });
    click(dgl, msg("Dgl.30"));
  }

  private static javax.swing.text.JTextComponent field(Dgl dgl, String name) {
    try {
      if (name.equals("E")) { // DglFreierRand's own (y(b),y'(b)) field hides textEndWert
        java.lang.reflect.Field f = DglFreierRand.class.getDeclaredField("textEndWert");
        f.setAccessible(true);
        return (javax.swing.text.JTextComponent) f.get(dgl);
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    switch (name) {
      case "f": return dgl.textDGLYs;
      case "g": return dgl instanceof DglPeriode ? ((DglPeriode) dgl).textDGLZs : dgl.textDGLUss;
      case "I": return dgl.textIntervall;
      case "A": return dgl.textInitialCondtion[0];
      case "U": return dgl.textInitialCondtion[1];
      case "B": return dgl.textEndWert[0];
      default: return dgl.textEndWert[1];
    }
  }

  /** Number of red pixels in the plot: graphs that hit are red. */
  int redPixels() throws Exception {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(app.mathpanel2D.getWidth(),
        app.mathpanel2D.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> app.mathpanel2D.paint(image.getGraphics()));
    int red = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight() - 30; y++) {
        java.awt.Color c = new java.awt.Color(image.getRGB(x, y));
        if (c.getRed() > 200 && c.getGreen() < 80 && c.getBlue() < 80)
          red++;
      }
    return red;
  }

  String report() {
    return app.report.getText();
  }

  Window window() {
    return SwingUtilities.getWindowAncestor(app);
  }
}
