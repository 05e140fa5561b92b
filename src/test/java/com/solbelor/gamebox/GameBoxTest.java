/*
 * Robolectric end-to-end tests of the HighScore screen and the GameBox list against local servers
 * that Device starts before each test and stops after it. Each test seeds users and scores through
 * GameBoxTransport, opens HighScore, waits for loading to end and reads the list rows as "rank
 * name score" strings. The tests cover paging with the player's own rank, retrying after an
 * unreachable server, and following More Games to another game's download link.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.paipai.App;
import com.solbelor.paipai.R;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.start.Device;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {
  private HighScore highScore;

  @Before
  public void startServers() throws IOException {
    Device.setUp();
    Device.startServers();
    // listGame is static, so it is reset here to keep one test's game list from leaking into the
    // next.
    HighScore.listGame = null;
  }

  @After
  public void stopServers() {
    Device.stopServers();
  }

  private void open(Intent intent) {
    // setup drives the activity through create, start and resume, so its views exist and loading
    // has begun.
    highScore = Robolectric.buildActivity(HighScore.class, intent).setup().get();
  }

  private void openThisGame() {
    open(new Intent().putExtra(HighScore.PACKAGE_NAME, Constant.PACKAGE_NAME)
        .putExtra(HighScore.IS_THIS_GAME, true));
  }

  private View view(int id) {
    return highScore.findViewById(id);
  }

  private List<String> click(View button) {
    button.performClick();
    return rows();
  }

  private List<String> rows() {
    TextView loading = App.get(highScore, "_loading");
    // Loading is asynchronous, so this blocks until the loading label is gone before reading rows.
    App.waitUntil(() -> loading.getVisibility() == View.GONE);
    ListView list = (ListView) view(R.id.highscoreList);
    List<String> rows = new ArrayList<>();
    // Starts at 1, skipping the adapter's first item.
    for (int i = 1; i < list.getAdapter().getCount(); i++) {
      Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
      rows.add(row.get("num") + " " + row.get("name") + " " + row.get("score"));
    }
    return rows;
  }

  @Test
  public void topScoresArePagedEightAPageWithMyRank() throws RpcException {
    GameBoxTransport.INSTANCE.createUser("imei", "Player");
    for (int i = 1; i <= 10; i++) {
      // Ten scores from 10 to 100, by players P1 to P10, so P10 at 100 ranks first.
      GameBoxTransport.INSTANCE.submitGameScores("P" + i, Constant.PACKAGE_NAME, i * 10, "en", "imei");
    }
    // A stored high score of 55 falls between P6 at 60 and P5 at 50; five scores lie above it, so
    // it should rank 6th.
    DefaultPreferenceUtil.setInt(RuntimeEnvironment.getApplication(), GameboxUtil.HIGH_SCORE, 55);
    DefaultPreferenceUtil.setString(RuntimeEnvironment.getApplication(), GameboxUtil.HIGH_SCORE_NAME, "Me");
    openThisGame();
    List<String> first = rows();
    // Pages hold eight rows: the first page ends with P3 at rank 8, and the next holds ranks 9 and
    // 10.
    assertEquals(List.of("1 P10 100", "2 P9 90", "3 P8 80", "4 P7 70", "5 P6 60", "6 P5 50",
        "7 P4 40", "8 P3 30"), first);
    assertEquals(View.VISIBLE, view(R.id.myrank).getVisibility());
    assertEquals("6 Me 55", ((TextView) view(R.id.myrank)).getText() + " "
        + ((TextView) view(R.id.myname)).getText() + " " + ((TextView) view(R.id.myscore)).getText());
    // prev is disabled on the first page, and next is disabled on the last.
    assertFalse(view(R.id.prev).isEnabled());
    assertEquals(List.of("9 P2 20", "10 P1 10"), click(view(R.id.next)));
    assertFalse(view(R.id.next).isEnabled());
    assertEquals(first, click(view(R.id.prev)));
  }

  @Test
  public void failedLoadIsRetried() throws IOException, RpcException {
    GameBoxTransport.INSTANCE.createUser("imei", "Ann");
    GameBoxTransport.INSTANCE.submitGameScores("Ann", Constant.PACKAGE_NAME, 7, "en", "imei");
    GameBoxTransportConfig reachable = App.get(GameBoxTransport.INSTANCE, "_config");
    // An unreachable config makes the first load fail and show the retry view; the reachable
    // config is restored before retry is clicked.
    GameBoxTransport.INSTANCE.setConfig(GameboxUtilTest.unreachable());
    openThisGame();
    View retry = App.get(highScore, "_retry");
    App.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
    assertFalse(view(R.id.btnMoreGames).isEnabled());
    GameBoxTransport.INSTANCE.setConfig(reachable);
    assertEquals(List.of("1 Ann 7"), click(retry));
    assertEquals(View.GONE, retry.getVisibility());
    // The own-rank row stays hidden here, unlike the paging test, where a high score of 55 was
    // stored.
    assertEquals(View.GONE, view(R.id.myrank).getVisibility());
    // More Games, disabled while the load was failing, is enabled once the retry succeeds.
    assertTrue(view(R.id.btnMoreGames).isEnabled());
  }

  @Test
  public void moreGamesListsGamesWithIconsAndOpensAnotherGamesDownload() {
    openThisGame();
    rows();
    view(R.id.btnMoreGames).performClick();
    GameBox box = Robolectric.buildActivity(GameBox.class, shadowOf(highScore).getNextStartedActivity())
        .setup().get();
    ListView list = box.getListView();
    // The local server is expected to list three games. Icons load lazily, so each row waits for
    // its progress bar to go before its drawable is checked.
    assertEquals(3, list.getCount());
    String[] names = {"PaiPai", "Moss Sprint", "Quill Tower"};
    for (int i = 0; i < 3; i++) {
      View row = list.getChildAt(i);
      assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
      App.waitUntil(() -> row.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
      assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }
    // Clicking the second game opens HighScore for that game, where the More Games button offers a
    // download that opens a market search by package name.
    list.performItemClick(list.getChildAt(1), 1, 1);
    open(shadowOf(box).getNextStartedActivity());
    rows();
    TextView download = (TextView) view(R.id.btnMoreGames);
    assertEquals(highScore.getText(R.string.gamebox_download), download.getText());
    download.performClick();
    Intent market = shadowOf(highScore).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals(Uri.parse("market://search?q=pname:com.samplestudio.mosssprint"), market.getData());
  }
}
