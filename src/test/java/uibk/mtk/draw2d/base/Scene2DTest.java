/*
 * Checks how Scene2D maps scene coordinates to pixels, and how rounding and y scaling change its
 * limits.
 */
package uibk.mtk.draw2d.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import uibk.mtk.math.Interval;

class Scene2DTest {

  @Test
  void mappingIsCurrentRightAfterSetLimits() {
    Scene2D scene = new Scene2D();
    scene.setCoordinatePixelRectangle(60, 20, 500, 400);
    scene.setLimits(0, 10, -2, 2);
    // The 500 by 400 pixel rectangle at (60, 20) gives 50 pixels per x unit and 100 per y unit,
    // with y growing upwards. For example, pixelToX(310) = (310 - 60) / 50 = 5.
    assertEquals(60, scene.xToPixel(0));
    assertEquals(560, scene.xToPixel(10));
    assertEquals(20, scene.yToPixel(2));
    assertEquals(420, scene.yToPixel(-2));
    assertEquals(5, scene.pixelToX(310), 1e-12);
    assertEquals(1, scene.pixelToY(120), 1e-12);
  }

  @Test
  void roundingWidensToTicksAndYRoundingCanBeTurnedOff() {
    Scene2D scene = new Scene2D();
    scene.enableRound(true);
    scene.setLimits(0.13, 9.6, -7.35, 4.02);
    assertArrayEquals(new double[] {0, 10, -8, 6},
        new double[] {scene.getXmin(), scene.getXmax(), scene.getYmin(), scene.getYmax()}, 1e-12);
    scene.setEnlargeEnable(true);
    scene.enableRoundY(false);
    scene.setYInterval(new Interval(-7.35, 4.02));
    assertArrayEquals(new double[] {-7.35, 4.02}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    scene.setScaleFactorY(2);
    // Factor 2 doubles the half range 5.685 about the centre -1.665, giving -1.665 ± 11.37.
    assertArrayEquals(new double[] {-13.035, 9.705}, new double[] {scene.getYmin(), scene.getYmax()}, 1e-12);
    scene.setLimits(-1, 1, -1, 1);
    // setLimits puts the y scale factor back to 1.
    assertEquals(1, scene.getScaleFactorY());
  }
}
