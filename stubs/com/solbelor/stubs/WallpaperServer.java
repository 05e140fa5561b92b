/*
 * Stand-in for the wallpaper app's server: the six JSON services that WallpaperTransport calls,
 * at POST /services/<name>, each answering {"results": [...]}. The walls come from
 * wallpapers.txt; download counts change in memory only.
 */
package com.solbelor.stubs;

import com.solbelor.rpc.wallpaper.WallpaperTransport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperServer {

  private static final class Wall {
    int serverID;
    String picture;
    String rootCategory;
    String subCategory;
    String name;
    String added;
    int downloads;
  }

  private static final List<Wall> walls = new ArrayList<>();
  private static String screenshotBase;
  private static HttpServer server;

  private WallpaperServer() {
  }

  /**
   * Starts on a free port of 127.0.0.1 with the download counts of the data file, and returns
   * the services' base address (for WallPaperConfig).
   */
  public static synchronized String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final String base = "http://127.0.0.1:" + server.getAddress().getPort();
    screenshotBase = base + "/walls/";
    walls.clear();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        WallpaperServer.class.getResourceAsStream("wallpapers.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = reader.readLine()) != null;) {
        if (!line.isEmpty() && !line.startsWith("#")) {
          final String[] fields = line.split("\t");
          final Wall wall = new Wall();
          wall.serverID = Integer.parseInt(fields[0]);
          wall.picture = fields[1];
          wall.rootCategory = fields[2];
          wall.subCategory = fields[3];
          wall.name = fields[4];
          wall.added = fields[5];
          wall.downloads = Integer.parseInt(fields[6]);
          walls.add(wall);
        }
      }
    }
    server.createContext("/services/", WallpaperServer::answer);
    server.start();
    return base + "/services";
  }

  public static synchronized void stop() {
    server.stop(0);
    server = null;
  }

  private static void answer(final HttpExchange exchange) throws IOException {
    final String service = exchange.getRequestURI().getPath().substring("/services/".length());
    final String params = new String(exchange.getRequestBody().readAllBytes(),
        StandardCharsets.UTF_8);
    try {
      final JSONArray results = results(service,
          params.isEmpty() ? new JSONObject() : new JSONObject(params));
      if (results == null) {
        send(exchange, 404, "Nothing for " + service + " " + params);
      } else {
        send(exchange, 200, new JSONObject().put("results", results).toString());
      }
    } catch (final JSONException e) {
      send(exchange, 400, e.getMessage());
    }
  }

  private static JSONArray results(final String service, final JSONObject params)
      throws JSONException {
    switch (service) {
      case "getcategorys":
        return distinct(walls, wall -> wall.rootCategory);
      case "getsubcategorysof":
        return distinct(inCategory(params.getString("rootcategory")), wall -> wall.subCategory);
      case "getwalls":
        return links(page(sorted(walls, params.getInt("type")), params));
      case "getwallsincategory":
        return links(page(sorted(inCategory(params.getString("rootcategory")),
            params.getInt("type")), params));
      case "searchwalls":
        final String keyword = params.getString("keyword").toLowerCase(Locale.ROOT);
        return links(page(walls.stream()
            .filter(wall -> Stream.of(wall.name, wall.rootCategory, wall.subCategory)
                .anyMatch(text -> text.toLowerCase(Locale.ROOT).contains(keyword)))
            .toList(), params));
      case "increasedownloadcnt":
        final int serverID = params.getInt("serverID");
        for (final Wall wall : walls) {
          if (wall.serverID == serverID) {
            return new JSONArray().put(++wall.downloads);
          }
        }
        return null;
      default:
        return null;
    }
  }

  private static JSONArray distinct(final List<Wall> list, final Function<Wall, String> field) {
    return new JSONArray(list.stream().map(field).distinct().toList());
  }

  private static List<Wall> inCategory(final String rootCategory) {
    return walls.stream().filter(wall -> wall.rootCategory.equals(rootCategory)).toList();
  }

  private static List<Wall> sorted(final List<Wall> list, final int type) throws JSONException {
    final List<Wall> sorted = new ArrayList<>(list);
    switch (type) {
      case WallpaperTransport.SERVICE_GET_WALLS_HOT:
        sorted.sort(Comparator.comparingInt((Wall wall) -> wall.downloads).reversed());
        return sorted;
      case WallpaperTransport.SERVICE_GET_WALLS_JUSTIN:
        sorted.sort(Comparator.comparing((Wall wall) -> wall.added).reversed());
        return sorted;
      case WallpaperTransport.SERVICE_GET_WALLS_BROWSE:
        return sorted;
      default:
        throw new JSONException("Unknown type " + type);
    }
  }

  private static List<Wall> page(final List<Wall> list, final JSONObject params)
      throws JSONException {
    final int from = Math.min(Math.max(params.getInt("offset"), 0), list.size());
    return list.subList(from, Math.min(from + Math.max(params.getInt("length"), 0), list.size()));
  }

  private static JSONArray links(final List<Wall> list) throws JSONException {
    final JSONArray links = new JSONArray();
    for (final Wall wall : list) {
      links.put(new JSONObject().put("serverID", wall.serverID)
          .put("screenshotLink", screenshotBase + wall.picture + "_S.jpg"));
    }
    return links;
  }

  private static void send(final HttpExchange exchange, final int status, final String text)
      throws IOException {
    final byte[] body = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type",
        status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
