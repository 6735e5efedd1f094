/*
 * Tests the input text fields and the panel enabling of the Swing base package. Each field's
 * getter parses the current text. On bad text it throws an exception whose message begins with the
 * field's label followed by ": ". The last test checks that MPanel.setEnabled reaches components
 * nested inside other panels.
 */
package uibk.mtk.swing.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import uibk.mtk.math.Interval;

class TextFieldsTest {

  @Test
  void initialsAreReadInBracketsAsManyAsStandThere() throws Exception {
    // Passing true requires round brackets, but the count of values is not fixed: one, two and
    // three values are all accepted below.
    InitialsTextField field = new InitialsTextField(5, true, "Anfangswerte");
    field.setText(" (1, -7.35E-3) ");
    assertArrayEquals(new double[] {1, -7.35e-3}, field.getValues());
    field.setText("(1,0,2)");
    assertEquals(3, field.getValues().length);
    field.setText("(1)");
    assertEquals(1, field.getValues().length);
    // These cases fail for three reasons: the brackets are missing, a slot is empty, or a value is
    // not a number.
    for (String bad : new String[] {"1,0", "(1,)", "(a,0)"}) {
      field.setText(bad);
      assertTrue(assertThrows(Exception.class, field::getValues).getMessage().startsWith("Anfangswerte: "));
    }
    // With false, a bare comma list without brackets is accepted.
    InitialsTextField free = new InitialsTextField(5, false, "x");
    free.setText("1,0");
    assertArrayEquals(new double[] {1, 0}, free.getValues());
  }

  @Test
  void intervalNeedsBracketsAndAscendingEnds() throws Exception {
    IntervalTextField field = new IntervalTextField(5, "Intervall", true);
    field.setText("[-2, 2.5]");
    Interval i = field.getInterval();
    assertArrayEquals(new double[] {-2, 2.5}, new double[] {i.a, i.b});
    // [2,1] and [1,1] fail because the ends must strictly ascend. The other cases fail on missing
    // brackets, the wrong count of ends or empty text.
    for (String bad : new String[] {"[2,1]", "[1,1]", "0,1", "[0,1,2]", "[", ""}) {
      field.setText(bad);
      assertTrue(assertThrows(Exception.class, field::getInterval).getMessage().startsWith("Intervall: "), bad);
    }
  }

  @Test
  void integerFieldChecksTheRange() throws Exception {
    IntegerTextField field = new IntegerTextField(4, 2, 400, "Teilintervalle");
    // Both bounds, 2 and 400, are inclusive.
    for (String ok : new String[] {"2", "400"}) {
      field.setText(ok);
      assertEquals(Integer.parseInt(ok), field.getValue());
    }
    // Values just outside the bounds fail, as do a fractional value and empty text.
    for (String bad : new String[] {"1", "401", "2.5", ""}) {
      field.setText(bad);
      assertTrue(assertThrows(Exception.class, field::getValue).getMessage().startsWith("Teilintervalle: "));
    }
  }

  @Test
  void disablingAnMPanelDisablesWhatItHolds() {
    MPanel outer = new MPanel(), inner = new TitledPanel("t");
    JButton button = new JButton();
    inner.add(button);
    outer.add(inner);
    // The button sits two levels down, inside a TitledPanel inside an MPanel, so disabling must
    // pass through the nested panel to reach it.
    outer.setEnabled(false);
    assertTrue(!button.isEnabled());
    outer.setEnabled(true);
    assertTrue(button.isEnabled());
  }
}
