/*
 * Builds AboutActivity and checks that its text views show the app name and version strings, and
 * that the close button finishes the activity.
 */
package com.solbelor.paipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
  @Test
  public void showsNameAndVersionAndCloses() {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertEquals(about.getString(R.string.app_name),
        ((TextView) about.findViewById(R.id.appname)).getText().toString());
    assertEquals(about.getString(R.string.version),
        ((TextView) about.findViewById(R.id.verson)).getText().toString());
    // isFinishing reads true once the click handler has asked the activity to finish.
    about.findViewById(R.id.closeAbout).performClick();
    assertTrue(about.isFinishing());
  }
}
