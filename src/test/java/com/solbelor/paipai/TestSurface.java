package com.solbelor.paipai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The window's surface, which Robolectric does not give: a SurfaceView shadow whose holder locks
 * a Canvas over a Bitmap, counts the posted frames and fires its callbacks on demand.
 */
@Implements(SurfaceView.class)
public class TestSurface extends ShadowSurfaceView {
  private final Holder holder = new Holder();

  @Implementation
  protected SurfaceHolder getHolder() {
    return holder;
  }

  public static class Holder implements SurfaceHolder {
    final List<Callback> callbacks = new ArrayList<>();
    volatile Canvas lastCanvas;
    volatile int posts;
    private volatile Bitmap bitmap;

    /** What the window does when the surface appears with a size. */
    public void show(int width, int height) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      for (Callback c : callbacks) {
        c.surfaceCreated(this);
      }
      for (Callback c : callbacks) {
        c.surfaceChanged(this, 0, width, height);
      }
    }

    /** What the window does when the surface goes, as on Home: lockCanvas gives no canvas. */
    public void hide() {
      bitmap = null;
      for (Callback c : callbacks) {
        c.surfaceDestroyed(this);
      }
    }

    @Override public void addCallback(Callback callback) { callbacks.add(callback); }
    @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Canvas lockCanvas() { Bitmap b = bitmap; return b == null ? null : new Canvas(b); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public Surface getSurface() { return null; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      lastCanvas = canvas;
      posts++;
    }
  }
}
