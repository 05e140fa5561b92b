/*
 * Unit tests of AgeUtil.isCollide against the fixed 10 by 10 rectangle BOX. They cover edge
 * contact, one-pixel gaps and partial overlaps under different values of the two flags.
 */
package com.solbelor.age.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;

public class AgeUtilTest {
  private static final Rect BOX = new Rect(0, 0, 10, 10);

  @Test
  public void collidesWithOrWithoutDirection() {
    // Corners touching at (10,10) collide with both flags true; the next two cases leave a
    // one-pixel gap and do not.
    assertTrue(AgeUtil.isCollide(new Rect(10, 10, 20, 20), BOX, true, true));
    assertFalse(AgeUtil.isCollide(new Rect(11, 0, 20, 10), BOX, true, true));
    assertFalse(AgeUtil.isCollide(new Rect(0, 11, 10, 20), BOX, true, true));

    // The same overlapping rectangle collides or not depending only on the third argument.
    assertTrue(AgeUtil.isCollide(new Rect(5, 2, 15, 8), BOX, true, false));
    assertFalse(AgeUtil.isCollide(new Rect(5, 2, 15, 8), BOX, false, false));
    assertTrue(AgeUtil.isCollide(new Rect(-5, 2, 5, 8), BOX, false, false));
    assertFalse(AgeUtil.isCollide(new Rect(10, 2, 20, 8), BOX, true, false));
    assertTrue(AgeUtil.isCollide(new Rect(5, -5, 15, 15), BOX, true, false));
  }
}
