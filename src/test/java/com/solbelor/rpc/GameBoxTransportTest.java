/*
 * Checks GameBoxTransport end to end against ScoreServer over loopback HTTP. Each test starts a
 * fresh server, points the shared transport at its address and stops the server afterwards. The
 * tests cover score ranking and paging, the served game list, a refusal code carried by
 * RpcException, and a connection failure kept as the exception's cause.
 */
package com.solbelor.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.stubs.ScoreServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameBoxTransportTest {
  private static final String GAME = "com.solbelor.paipai";
  /**
   * The transport is one shared instance, so each test must set its config before calling it; the
   * last test points it at an address where nothing listens.
   */
  private final GameBoxTransport transport = GameBoxTransport.INSTANCE;
  private String address;

  @Before
  public void startServer() throws IOException {
    // ScoreServer.start clears users, scores and games before loading the game list, so scores
    // submitted in one test cannot change another's ranks.
    address = ScoreServer.start();
    transport.setConfig(new GameBoxTransportConfig(address));
  }

  @After
  public void stopServer() {
    ScoreServer.stop();
  }

  @Test
  public void submittedScoresAreRankedAndPaged() throws RpcException {
    transport.createUser("imei-1", "Ann");
    transport.createUser("imei-2", "Bob");
    transport.submitGameScores("Ann", GAME, 30, "en", "imei-1");
    transport.submitGameScores("Bob", GAME, 50, "de", "imei-2");
    transport.submitGameScores("Ann", GAME, 40, "en", "imei-1");

    // ScoreServer ranks a score as one plus the number of stored scores above it: of 30, 50 and 40
    // only 50 beats 40, giving 2; all three beat 10, giving 4.
    assertEquals(2, transport.getRankByScore(GAME, 40));
    assertEquals(1, transport.getRankByScore(GAME, 50));
    assertEquals(4, transport.getRankByScore(GAME, 10));
    // Sorted high to low the stored scores are 50, 40, 30; the expected page skips 50 and holds
    // the next two.
    final List<GameBoxScore> page = transport.getTopScoresOfGame(GAME, 2, 1);
    assertEquals(2, page.size());
    assertEquals("Ann", page.get(0).userName);
    assertEquals(40, page.get(0).score);
    assertEquals(30, page.get(1).score);
  }

  @Test
  public void gameListComesWithIconsFromTheServer() throws RpcException {
    final List<Game> games = transport.getGameList();
    assertEquals(3, games.size());
    assertEquals(GAME, games.get(0).packageName);
    assertEquals("PaiPai", games.get(0).labelName);
    // The address ends in "/rpc", so the replacement gives the server base plus "/icons/", which
    // is how ScoreServer builds each iconLink.
    assertTrue(games.get(0).iconLink.startsWith(address.replace("/rpc", "/icons/")));
  }

  @Test
  public void refusalKeepsTheReturnCode() {
    try {
      // No user was created for this IMEI, so ScoreServer answers UNKNOWN_USER, and the transport
      // is expected to throw with that code.
      transport.submitGameScores("Eve", GAME, 99, "en", "never-created");
      fail();
    } catch (final RpcException e) {
      assertEquals(ScoreServer.UNKNOWN_USER, e.getCode());
    }
  }

  @Test
  public void unreachableServerIsAnRpcException() throws IOException {
    // Binding port 0 gets a free loopback port, and closing the socket at the end of the try
    // leaves nothing listening there. The next request is then refused and must surface as an
    // RpcException whose cause is an IOException.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      transport.setConfig(new GameBoxTransportConfig(
          "http://127.0.0.1:" + socket.getLocalPort() + "/rpc"));
    }
    try {
      transport.getGameList();
      fail();
    } catch (final RpcException e) {
      assertTrue(e.getCause() instanceof IOException);
    }
  }
}
