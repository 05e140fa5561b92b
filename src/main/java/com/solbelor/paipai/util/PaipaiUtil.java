/*
 * Static helpers drawing from one shared Random: small integers from 0 to 2, arrays sized within
 * an inclusive low-to-high range, and a reordering of 0 to 4 built only by swaps.
 * getResultByGesture scores a pair of such draws.
 */
package com.solbelor.paipai.util;

import java.util.Random;

public class PaipaiUtil {
  private static Random _random = new Random();

  public static int[] getRandomColor(int low, int high) {
    // Adding 1 makes both bounds inclusive: with low 2 and high 4 the size is 2, 3 or 4.
    int size = _random.nextInt(high - low + 1) + low;
    int color[] = new int[size];
    for (int i = 0; i < color.length; i++) {
      color[i] = _random.nextInt(3);
    }
    return color;
  }

  public static int[] getGesture() {
    return new int[] {_random.nextInt(3), _random.nextInt(3)};
  }

  public static int getResultByGesture(int[] gestures) {
    if (gestures[0] == gestures[1]) {
      return 0;
    }
    // Returns 1 when gestures[0] beats gestures[1] in the cycle 1 beats 0, 2 beats 1, 0 beats 2.
    // Otherwise it returns -1.
    switch (gestures[0]) {
    case 0:
      return gestures[1] == 1 ? -1 : 1;
    case 1:
      return gestures[1] == 2 ? -1 : 1;
    case 2:
      return gestures[1] == 1 ? 1 : -1;
    default:
      return 0;
    }
  }

  public static int[] getColorAndText() {
    int result[] = {_random.nextInt(3), _random.nextInt(3)};
    while(result[0] == result[1]){
      result[1] = (result[0] + _random.nextInt(14))%3;
    }
    return result;
  }

  public static int[] getStairsHeight(int low, int high) {
    return new int[] {_random.nextInt(high - low + 1) + low, _random.nextInt(3)};
  }

  public static int getBossPosition() {
    return _random.nextInt(13) % 3;
  }

  public static int[] getRandomGameIndex(){
    int index[] = new int[5];
    for(int i=0;i<5;i++){
      index[i] = i;
    }
    for(int i=0;i<index.length;i++){
      int t = _random.nextInt(5);
      int tmp = index[i];
      index[i] = index[t];
      index[t] = tmp;
    }
    return index;
  }

}
