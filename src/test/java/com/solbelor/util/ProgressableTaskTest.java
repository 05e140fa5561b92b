/*
 * Checks that ProgressableTask shows a progress dialog built from the given title, message and
 * cancel-button strings. It also checks that the runnable runs on a thread other than the main
 * looper's, and that clicking the dialog's negative button calls onCancel. A latch holds the
 * runnable inside run, so the dialog is still up while the test inspects it.
 */
package com.solbelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.solbelor.paipai.App;
import com.solbelor.paipai.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressableTaskTest {
  @Test
  public void runsOffTheMainThreadAndIsCancelled() throws InterruptedException {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The latch keeps run blocked until the test has seen the cancellation; the 20-second limit
    // ends the wait if the test stalls.
    CountDownLatch end = new CountDownLatch(1);
    // Records which thread ran the body, so it can be compared with the main looper's thread and
    // joined at the end.
    AtomicReference<Thread> thread = new AtomicReference<>();
    AtomicBoolean cancelled = new AtomicBoolean();
    new ProgressableTask(activity, new ProgressableRunnable() {
      @Override
      public void run() {
        thread.set(Thread.currentThread());
        try {
          end.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          // Turning an interrupt into an AssertionError fails that thread instead of letting run
          // return as if it had been released.
          throw new AssertionError(e);
        }
      }

      @Override
      public void onCancel() {
        cancelled.set(true);
      }
    }, R.string.gamebox_submit, R.string.gamebox_submitting, R.string.gamebox_cancel).start();
    ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getText(R.string.gamebox_submit), shadowOf(dialog).getTitle());
    assertEquals(activity.getText(R.string.gamebox_submitting), shadowOf(dialog).getMessage());
    // The task starts its thread asynchronously, so the test waits until run has recorded itself
    // before comparing threads.
    App.waitUntil(() -> thread.get() != null);
    assertNotSame(Looper.getMainLooper().getThread(), thread.get());
    assertTrue(dialog.isShowing());
    assertEquals(activity.getText(R.string.gamebox_cancel),
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // onCancel may run after the click returns, so the test waits for the flag.
    App.waitUntil(cancelled::get);
    // run is released only after the cancellation is seen, and joining makes sure the worker
    // thread has ended before the test finishes.
    end.countDown();
    thread.get().join();
  }
}
