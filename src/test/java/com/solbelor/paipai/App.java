package com.solbelor.paipai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.start.Device;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: the device and a launched MainMenu, as a fresh process has them; reading private
 * state; waiting for the game thread or a background task.
 */
public final class App {
  private App() {
  }

  /** The device set up and MainMenu launched, which initialises the app's effect managers. */
  public static ActivityController<MainMenu> launch() {
    Device.setUp();
    // A new process starts without the context an earlier test's MainMenu left behind.
    set(com.solbelor.paipai.effect.BGMusicManager.class, "_ctx", null);
    set(com.solbelor.paipai.effect.VibrateManager.class, "_vibrator", null);
    return Robolectric.buildActivity(MainMenu.class).setup();
  }

  /** A field of an object, or a static field when target is a Class. */
  @SuppressWarnings("unchecked")
  public static <T> T get(Object target, String name) {
    try {
      return (T) field(target, name).get(target instanceof Class ? null : target);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  public static void set(Object target, String name, Object value) {
    try {
      field(target, name).set(target instanceof Class ? null : target, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static Field field(Object target, String name) throws NoSuchFieldException {
    for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null;
        c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Runs the main looper until the condition holds, for at most 20 seconds. */
  public static void waitUntil(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        fail("timed out");
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
