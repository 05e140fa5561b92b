/*
 * The app's start on Robolectric, which stands for Android here: it sets up the device and the
 * stand-in servers, launches the manifest's launcher activity (MainMenu) and writes the screen
 * it shows to target/main-menu.png. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.solbelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class AppStart {

  @Test
  public void start() throws Exception {
    final android.app.Application app = Device.setUp();
    Device.startServers();
    final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    final Class<? extends Activity> launcher = (Class<? extends Activity>) Class
        .forName(launch.getComponent().getClassName());
    final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    final View root = activity.getWindow().getDecorView();
    final Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    try (OutputStream out = new FileOutputStream("target/main-menu.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(launcher.getSimpleName() + " shown: target/main-menu.png");
    Device.stopServers();
  }
}
