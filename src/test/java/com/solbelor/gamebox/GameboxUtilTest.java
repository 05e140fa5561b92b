/*
 * Drives score submission end to end under Robolectric. Each test launches the app, starts the
 * device's servers, and opens a GameActivity from Comments' OK button before calling
 * GameboxUtil.submit. The submit helper fills in the name dialog, presses its positive button and
 * waits for a new toast with the progress dialog closed, then returns that toast's text. Servers
 * are stopped after every test. The static Comments.TOTAL_SCORE and the GameBoxTransport
 * singleton's config are shared state that the tests change.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.solbelor.paipai.App;
import com.solbelor.paipai.Comments;
import com.solbelor.paipai.GameActivity;
import com.solbelor.paipai.R;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.start.Device;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameboxUtilTest {
  private GameActivity game;

  /**
   * Binds an ephemeral loopback port and builds a config that points at it. The socket closes when
   * the try block ends, so the returned URL names a port with nothing listening on it.
   */
  static GameBoxTransportConfig unreachable() throws IOException {
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      return new GameBoxTransportConfig("http://127.0.0.1:" + socket.getLocalPort() + "/rpc");
    }
  }

  @Before
  public void startGame() throws IOException {
    App.launch();
    Device.startServers();
    // Comments is built and its OK button clicked so that GameActivity receives the same intent a
    // round would pass it.
    Comments comments = Robolectric.buildActivity(Comments.class).setup().get();
    comments.findViewById(R.id.ok).performClick();
    Intent intent = shadowOf(comments).getNextStartedActivityForResult().intent;
    game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
  }

  @After
  public void stopServers() {
    Device.stopServers();
  }

  private String submit(int score, String name) {
    // The toast count is taken before submitting, so the wait below can tell a new toast from
    // earlier ones.
    int toasts = ShadowToast.shownToastCount();
    // The static total is set first and then passed, so submit and any reader of
    // Comments.TOTAL_SCORE see the same score.
    Comments.TOTAL_SCORE = score;
    new GameboxUtil(game).submit(game, Comments.TOTAL_SCORE);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.input)).setText(name);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Both conditions are needed, because a toast alone could appear while the progress dialog is
    // still up. waitUntil idles the main looper between checks, so posted callbacks get to run.
    App.waitUntil(() -> ShadowToast.shownToastCount() > toasts
        && !ShadowDialog.getLatestDialog().isShowing());
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void submittedScoreIsRankedAndTheBestKept() throws RpcException {
    // On an empty board the first score ranks 1; then 50, being below 120, ranks 2.
    assertEquals("Score submitted.\nYour rank in global: 1", submit(120, "Ann"));
    // After submission the latest dialog is the progress dialog, and its negative button carries
    // the cancel label.
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals(game.getText(R.string.gamebox_cancel),
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    assertEquals("Score submitted.\nYour rank in global: 2", submit(50, "Bob"));
    List<GameBoxScore> top = GameBoxTransport.INSTANCE.getTopScoresOfGame(Constant.PACKAGE_NAME, 8, 0);
    assertEquals(List.of("Ann 120", "Bob 50"), top.stream().map(s -> s.userName + " " + s.score).toList());
    // The preferences keep the best score and its name, so Bob's lower 50 leaves Ann's 120 in
    // place.
    assertEquals(120, DefaultPreferenceUtil.getInt(game, GameboxUtil.HIGH_SCORE, 0));
    assertEquals("Ann", DefaultPreferenceUtil.getString(game, GameboxUtil.HIGH_SCORE_NAME, ""));
  }

  @Test
  public void refusalsAndFailuresAreToasted() throws IOException {
    // An empty name yields the name-empty toast.
    assertEquals(game.getString(R.string.gamebox_name_empty), submit(10, ""));
    // Pointing the shared transport at the closed port makes the next submission end in the
    // failure toast.
    GameBoxTransport.INSTANCE.setConfig(unreachable());
    assertEquals(game.getString(R.string.submit_failed), submit(10, "Ann"));
    // The failed submission leaves no name saved.
    assertEquals("", DefaultPreferenceUtil.getString(game, GameboxUtil.NAME, ""));
    // With a null device id, submission toasts the IMEI error instead.
    shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
    assertEquals(game.getString(R.string.gamebox_get_imei_error), submit(10, "Ann"));
  }
}
