/*
 * Runs WallpaperTransport against a local WallpaperServer and prints the root categories, the
 * first category's subcategories, the top four hot walls and a keyword search. It then records ten
 * downloads of the last of those hot walls and prints the hot list again to show its rank change.
 * The server is stopped in a finally block, so it shuts down even when a call throws.
 */
package com.solbelor.example;

import com.solbelor.rpc.config.WallPaperConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.wallpaper.WallpaperTransport;
import com.solbelor.rpc.wallpaper.model.WallPaper;
import com.solbelor.stubs.WallpaperServer;

import java.io.IOException;
import java.util.List;

/**
 * Uses the wallpaper client against the stand-in wallpaper server.
 */
public final class WallpaperExample {

  private WallpaperExample() {
  }

  public static void main(final String[] args) throws IOException, RpcException {
    final WallpaperTransport transport = WallpaperTransport.INSTANCE;
    transport.setConfig(new WallPaperConfig(WallpaperServer.start()));
    try {
      final List<String> categorys = transport.getRootCategorys();
      System.out.println("Root categories: " + categorys);
      System.out.println("Subcategories of " + categorys.get(0) + ": "
          + transport.getSubCategorysOf(categorys.get(0)));
      final List<WallPaper> hot = transport.getHotWalls(0, 4);
      print("Hot walls", hot);
      print("Search \"sea\"", transport.searchWallPaper("sea", 0, 5));
      // The lowest-ranked of the four hot walls is chosen so that ten extra downloads can visibly
      // move it up the list.
      final WallPaper last = hot.get(hot.size() - 1);
      for (int download = 0; download < 10; download++) {
        transport.increaseDownloadCnt(last.serverID);
      }
      print("Hot walls after 10 downloads of " + last.fileName, transport.getHotWalls(0, 4));
    } finally {
      WallpaperServer.stop();
    }
  }

  /**
   * Prints one indented line per wall with its server ID, derived file name and download link.
   */
  private static void print(final String title, final List<WallPaper> walls) {
    System.out.println(title + ":");
    for (final WallPaper wall : walls) {
      System.out.println("  " + wall.serverID + "  " + wall.fileName + "  " + wall.downloadFileLink);
    }
  }
}
