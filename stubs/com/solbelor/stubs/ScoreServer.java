/*
 * Stand-in for the game box score server (the game's own server, which GameBoxTransport calls).
 * It reads the Java-serialized requests that RpcHttpChannel posts to /rpc and answers from
 * memory; GET /icons/<file> serves the game list's icons. Users are kept by IMEI, scores per
 * package. Requests with a token are refused when the token does not match their timestamp.
 */
package com.solbelor.stubs;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.calls.CreateUserRequest;
import com.solbelor.rpc.gamebox.calls.CreateUserResponse;
import com.solbelor.rpc.gamebox.calls.GetGameListRequest;
import com.solbelor.rpc.gamebox.calls.GetGameListResponse;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresRequest;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresResponse;
import com.solbelor.rpc.gamebox.calls.GetRankRequest;
import com.solbelor.rpc.gamebox.calls.GetRankResponse;
import com.solbelor.rpc.gamebox.calls.SubmitScoreRequest;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.rpc.util.TokenGenerator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {
  public static final int BAD_TOKEN = 1;
  public static final int UNKNOWN_USER = 2;
  public static final int UNKNOWN_REQUEST = 3;

  /** The key GameBoxTransport generates its tokens with. */
  private static final String TOKEN_KEY = "";

  private static final Map<String, String> labelNamesByImei = new HashMap<>();
  private static final Map<String, List<GameBoxScore>> scoresByPackage = new HashMap<>();
  private static final List<Game> games = new ArrayList<>();
  private static HttpServer server;

  private ScoreServer() {
  }

  /**
   * Starts on a free port of 127.0.0.1 with no users and no scores, and returns the address
   * that requests are posted to (for GameBoxTransportConfig).
   */
  public static synchronized String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final String base = "http://127.0.0.1:" + server.getAddress().getPort();
    labelNamesByImei.clear();
    scoresByPackage.clear();
    games.clear();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        ScoreServer.class.getResourceAsStream("gamebox-games.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = reader.readLine()) != null;) {
        if (!line.isEmpty() && !line.startsWith("#")) {
          final String[] fields = line.split("\t");
          final Game game = new Game();
          game.packageName = fields[0];
          game.labelName = fields[1];
          game.iconLink = base + "/icons/" + fields[2];
          games.add(game);
        }
      }
    }
    server.createContext("/rpc", ScoreServer::answer);
    server.createContext("/icons/", ScoreServer::icon);
    server.start();
    return base + "/rpc";
  }

  public static synchronized void stop() {
    server.stop(0);
    server = null;
  }

  private static void answer(final HttpExchange exchange) throws IOException {
    final RpcRequest request;
    try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
      request = (RpcRequest) in.readObject();
    } catch (final ClassNotFoundException | ClassCastException e) {
      send(exchange, 400, "text/plain",
          ("Not an RpcRequest: " + e).getBytes(StandardCharsets.UTF_8));
      return;
    }
    final ByteArrayOutputStream body = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(body)) {
      out.writeObject(respond(request));
    }
    send(exchange, 200, "application/x-java-serialized-object", body.toByteArray());
  }

  private static RpcResponse respond(final RpcRequest request) {
    if (request instanceof CreateUserRequest create) {
      final CreateUserResponse response = new CreateUserResponse();
      if (checkToken(create.token, request, response)) {
        labelNamesByImei.put(create.username, create.labelName);
      }
      return response;
    }
    if (request instanceof SubmitScoreRequest submit) {
      final RpcResponse response = new RpcResponse();
      if (!checkToken(submit.token, request, response)) {
        return response;
      }
      if (!labelNamesByImei.containsKey(submit.imei)) {
        response.setError(UNKNOWN_USER, "No user was created for IMEI " + submit.imei);
        return response;
      }
      scoresByPackage.computeIfAbsent(submit.gameScoreRecord.gamePackageName,
          packageName -> new ArrayList<>()).add(submit.gameScoreRecord);
      return response;
    }
    if (request instanceof GetGameListRequest) {
      final GetGameListResponse response = new GetGameListResponse();
      response.games = new ArrayList<>(games);
      return response;
    }
    if (request instanceof GetRankRequest rankRequest) {
      final GetRankResponse response = new GetRankResponse();
      response.rank = 1 + (int) scoresOf(rankRequest.packageName).stream()
          .filter(score -> score.score > rankRequest.score).count();
      return response;
    }
    if (request instanceof GetGameTopScoresRequest top) {
      final List<GameBoxScore> sorted = new ArrayList<>(scoresOf(top.gameName));
      sorted.sort(Comparator.comparingInt((GameBoxScore score) -> score.score).reversed());
      final int from = Math.min(Math.max(top.offset, 0), sorted.size());
      final int to = Math.min(from + Math.max(top.length, 0), sorted.size());
      final GetGameTopScoresResponse response = new GetGameTopScoresResponse();
      response.scores = new ArrayList<>(sorted.subList(from, to));
      return response;
    }
    final RpcResponse response = new RpcResponse();
    response.setError(UNKNOWN_REQUEST, "Unknown request " + request.getClass().getName());
    return response;
  }

  private static boolean checkToken(final String token, final RpcRequest request,
      final RpcResponse response) {
    final String timeStamp = request.getTimeStamp();
    if (timeStamp != null && TokenGenerator.generateToken(TOKEN_KEY, timeStamp).equals(token)) {
      return true;
    }
    response.setError(BAD_TOKEN, "The token does not match the time stamp " + timeStamp);
    return false;
  }

  private static List<GameBoxScore> scoresOf(final String packageName) {
    return scoresByPackage.getOrDefault(packageName, List.of());
  }

  private static void icon(final HttpExchange exchange) throws IOException {
    final String file = exchange.getRequestURI().getPath().substring("/icons/".length());
    final InputStream icon = file.matches("[a-z0-9]+\\.png")
        ? ScoreServer.class.getResourceAsStream("icons/" + file) : null;
    if (icon == null) {
      send(exchange, 404, "text/plain", ("No icon " + file).getBytes(StandardCharsets.UTF_8));
      return;
    }
    try (icon) {
      send(exchange, 200, "image/png", icon.readAllBytes());
    }
  }

  private static void send(final HttpExchange exchange, final int status,
      final String contentType, final byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
