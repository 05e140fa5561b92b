/*
 * Checks WallpaperTransport against WallpaperServer, which each test restarts so that download
 * counts come fresh from its data file. Listings are compared as space-separated server IDs,
 * covering the hot, newest and browse orders, category filtering, keyword search and paging. A
 * last test checks how WallPaper.generateContent derives a file name and download link from a
 * screenshot link.
 */
package com.solbelor.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solbelor.rpc.config.WallPaperConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.wallpaper.WallpaperTransport;
import com.solbelor.rpc.wallpaper.model.WallPaper;
import com.solbelor.stubs.WallpaperServer;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WallpaperTransportTest {
  private final WallpaperTransport transport = WallpaperTransport.INSTANCE;

  @Before
  public void startServer() throws IOException {
    transport.setConfig(new WallPaperConfig(WallpaperServer.start()));
  }

  @After
  public void stopServer() {
    WallpaperServer.stop();
  }

  private static String ids(final List<WallPaper> walls) {
    final StringBuilder ids = new StringBuilder();
    for (final WallPaper wall : walls) {
      ids.append(wall.serverID).append(' ');
    }
    // trim drops the space left after the last ID; an empty list gives an empty string.
    return ids.toString().trim();
  }

  @Test
  public void rootCategoriesAndSubcategories() throws RpcException {
    assertEquals(List.of("Nature", "City", "Animals"), transport.getRootCategorys());
    assertEquals(List.of("Sky", "Forest", "Sea"), transport.getSubCategorysOf("Nature"));
  }

  @Test
  public void wallsAreOrderedFilteredAndPaged() throws RpcException {
    // Hot order is by download count, highest first.
    assertEquals("103 109 101", ids(transport.getHotWalls(0, 3)));
    assertEquals("104 102", ids(transport.getJustInWalls(1, 2)));
    // Browse keeps the data file's order, so starting two walls in skips 101 and 102 and begins at
    // 103.
    assertEquals("103 104 105", ids(transport.browseWalls(2, 3)));
    assertEquals("101 104 102 106", ids(transport.getHotWallsInCategory("Nature", 0, 9)));
    assertEquals("107 105", ids(transport.getJustInWallsInCategory("City", 0, 2)));
    assertEquals("109 110", ids(transport.browseWallsInCategory("Animals", 1, 5)));
    // The server lowercases both the keyword and each wall's name and categories, so "SEA" matches
    // in any case.
    assertEquals("104 106 110", ids(transport.searchWallPaper("SEA", 0, 5)));
  }

  @Test
  public void downloadCountRaisesHotRank() throws RpcException {
    // One extra download is enough to move 109 ahead of 103, the top hot wall before; the restart
    // in startServer keeps this count from reaching other tests.
    transport.increaseDownloadCnt(109);
    assertEquals("109 103", ids(transport.getHotWalls(0, 2)));
  }

  @Test
  public void generateContentDerivesFileNameAndDownloadLink() {
    final WallPaper wall = new WallPaper();
    wall.screenshotLink = "http://walls.test/sea/tide_S.jpg";
    // The "_S" before the extension is expected to be dropped from both the derived file name and
    // the download link.
    WallPaper.generateContent(wall);
    assertEquals("tide.jpg", wall.fileName);
    assertEquals("http://walls.test/sea/tide.jpg", wall.downloadFileLink);

    // A link without a slash is expected to leave fileName null, which is why it is reset first.
    wall.screenshotLink = "tide_S.jpg";
    wall.fileName = null;
    WallPaper.generateContent(wall);
    assertNull(wall.fileName);
  }
}
