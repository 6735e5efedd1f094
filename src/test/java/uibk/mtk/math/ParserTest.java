/*
 * Tests that the parsing package turns strings into working functions and ODE systems and reports
 * bad input clearly. Component functions are evaluated on one variable array. Bad ODE input must
 * throw an exception with a readable message. Misc.parseDoubleValue must trim its text, use a
 * default when the text is empty and put the field name before every error.
 */
package uibk.mtk.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uibk.mtk.math.parsing.FunctionParser;
import uibk.mtk.math.parsing.Misc;
import uibk.mtk.math.parsing.ODEParser;

class ParserTest {

  @Test
  void componentsSeeTheVariablesInDeclaredOrderWithTheAddedFunctions() throws Exception {
    // Values bind to names by position, so t=-4, y=3, e=2.5. Here "e" is the variable, not Euler's
    // number, while pi stays the constant. For example, -y^2+1.0E-8*t gives -9 - 4e-8, and
    // round(2.5) is expected to give 3.
    double[] v = FunctionParser.parseFunction(new String[] {"t", "y", "e"},
        new String[] {"atan2(y,t)", "round(e)", "faktorielle(y)", "-y^2+1.0E-8*t", "e+pi", "sqrt(abs(t))*exp(0)"})
        .getValue(new double[] {-4, 3, 2.5});
    assertArrayEquals(new double[] {Math.atan2(3, -4), 3, 6, -9 - 4e-8, 2.5 + Math.PI, 2}, v, 1e-12);
    // JUnit's assertEquals(double, double) counts NaN as equal to NaN, so a negative factorial
    // argument must give NaN.
    assertEquals(Double.NaN, FunctionParser.parseFunction(new String[] {"y"}, new String[] {"faktorielle(y)"})
        .getValue(new double[] {-1})[0]);
  }

  @Test
  void badInputIsAnExceptionWithAReadableMessage() {
    // 'q' is not among t, y and z, so the message must quote both the bad expression and the
    // unknown name.
    Exception e = assertThrows(Exception.class,
        () -> ODEParser.parse(new String[] {"1", "z", "y+q"}, new char[] {'t', 'y', 'z'}, true));
    assertTrue(e.getMessage().contains("y+q") && e.getMessage().contains("'q'"), e.getMessage());
    assertThrows(Exception.class, () -> ODEParser.parse(new String[] {"1", "y*"}, new char[] {'t', 'y'}, true));
    assertThrows(Exception.class, () -> ODEParser.parse(new String[] {"1", "(y"}, new char[] {'t', 'y'}, true));
    // One expression for two variables must fail, because the counts differ.
    assertThrows(Exception.class, () -> ODEParser.parse(new String[] {"1"}, new char[] {'t', 'y'}, true));
  }

  @Test
  void parseDoubleValueNamesTheFieldOnEveryError() throws Exception {
    assertEquals(-7.35e-3, Misc.parseDoubleValue(" -7.35E-3 ", "f", null, null, null));
    assertEquals(5, Misc.parseDoubleValue("", "f", null, null, 5.0));
    // Unlike the line above, empty text with a null default must fail, and a decimal comma is
    // rejected.
    for (String s : new String[] {"", "1,5", "x"})
      assertTrue(assertThrows(Exception.class, () -> Misc.parseDoubleValue(s, "Feld", null, null, null))
          .getMessage().startsWith("Feld: "));
    // The third and fourth arguments act as lower and upper bounds: -1 lies below 0.0, and 2 lies
    // above 1.0.
    assertThrows(Exception.class, () -> Misc.parseDoubleValue("-1", "f", 0.0, null, null));
    assertThrows(Exception.class, () -> Misc.parseDoubleValue("2", "f", null, 1.0, null));
  }
}
