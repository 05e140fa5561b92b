/*
 * Fetches wallpaper categories and wallpaper lists from a server through JSON calls, and reports
 * failures as RpcException. Each public operation builds a JSON parameter object and opens a new
 * RpcHttpChannel from the current _config. It then calls invokeBlockingJSON with one of the
 * service name constants and reads the reply's "results" array into a list. The hot, just-in and
 * browse methods only pick a type code and delegate to getWalls or getWallsIncategory. List
 * parsing therefore lives in three places: those two methods and searchWallPaper. Every call
 * blocks until the channel returns.
 */
package com.solbelor.rpc.wallpaper;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.WallPaperConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.wallpaper.model.WallPaper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web Service Client. Provides the client API to access the wallpaper app
 * servers
 * 
 * 
 */
public class WallpaperTransport {
  /**
   * Shared instance built with a default WallPaperConfig. Callers change its settings through
   * setConfig, because the constructor is protected.
   */
  public static WallpaperTransport INSTANCE = new WallpaperTransport(
      new WallPaperConfig());
  /**
   * Type codes sent as the "type" parameter of getwalls and getwallsincategory. The public list
   * methods each pick one of these three.
   */
  public static final int SERVICE_GET_WALLS_HOT = 0;
  public static final int SERVICE_GET_WALLS_JUSTIN = 1;
  public static final int SERVICE_GET_WALLS_BROWSE = 2;

  /**
   * Service names passed as the first argument of invokeBlockingJSON, one for each remote
   * operation used below.
   */
  protected static final String SERVICE_1_GET_CATEGORYS = "getcategorys";
  protected static final String SERVICE_2_GET_SUBCATEGORYS_OF = "getsubcategorysof";
  protected static final String SERVICE_3_GET_WALLS = "getwalls";
  protected static final String SERVICE_4_GET_WALLSINCATEGORY = "getwallsincategory";
  protected static final String SERVICE_5_SEARCH_WALLS = "searchwalls";
  protected static final String SERVICE_6_INCREASE_DOWNLOADS_CNT = "increasedownloadcnt";

  /**
   * Configuration of the transport.
   */
  protected WallPaperConfig _config;

  /**
   * Control the singleton of the class
   */
  protected WallpaperTransport(final WallPaperConfig config) {
    _config = config;
  }

  /**
   * Set the config of the transport
   * 
   * @param config
   */
  public void setConfig(final WallPaperConfig config) {
    // Takes effect on the next call, because every operation creates its RpcHttpChannel from
    // _config at call time rather than keeping a channel.
    _config = config;
  }

  /******************************************/
  /*************** Operations ***************/
  /******************************************/
  /**
   * get the root categorys of wallpapers.
   */
  public List<String> getRootCategorys() throws RpcException {
    final List<String> categorys = new LinkedList<String>();
    try {
      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      // No parameters are needed here, so an empty string is sent instead of a JSON object.
      final String jsonContent = rpcChannel.invokeBlockingJSON(
          SERVICE_1_GET_CATEGORYS, "");

      // parse the json object
      final JSONArray arr = new JSONObject(jsonContent).getJSONArray("results");
      for (int step = 0; step < arr.length(); step++) {
        // Each array entry must be a string. An empty array yields an empty list, not null.
        categorys.add(arr.getString(step));
      }
      return categorys;
    } catch (final URISyntaxException urie) {

      // Only URI, I/O and JSON failures are wrapped; any other exception propagates unchanged.
      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }

  /**
   * Get all the subcategorys of a certain category.
   * 
   * @param rootCategory
   * @return the sub categorys list returned by the server.
   */
  public List<String> getSubCategorysOf(final String rootCategory)
      throws RpcException {
    final List<String> subCategorys = new LinkedList<String>();
    try {
      // set the json params
      final JSONObject jsonobj = new JSONObject();
      // The category goes under the lowercase key "rootcategory", the same key getWallsIncategory
      // uses.
      jsonobj.put("rootcategory", rootCategory);

      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final String jsonContent = rpcChannel.invokeBlockingJSON(
          SERVICE_2_GET_SUBCATEGORYS_OF, jsonobj.toString());

      // parse the json object
      final JSONArray arr = new JSONObject(jsonContent).getJSONArray("results");
      for (int step = 0; step < arr.length(); step++) {
        subCategorys.add(arr.getString(step));
      }
      return subCategorys;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }

  /**
   * get walls not categoried, of the given type.
   * 
   * @param offset
   * @param length
   * @param type
   * @throws RpcException
   */
  protected List<WallPaper> getWalls(final int offset, final int length,
      final int type) throws RpcException {
    // Returned only after every entry parses; on any failure the exception replaces it.
    final List<WallPaper> walls = new LinkedList<WallPaper>();
    try {
      // set the json params
      final JSONObject jsonobj = new JSONObject();
      // For getHotWalls(20, 10) this builds an object with type 0, offset 20 and length 10.
      jsonobj.put("type", type);
      jsonobj.put("offset", offset);
      jsonobj.put("length", length);

      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final String jsonContent = rpcChannel.invokeBlockingJSON(
          SERVICE_3_GET_WALLS, jsonobj.toString());

      // parse the json object
      final JSONArray arr = new JSONObject(jsonContent).getJSONArray("results");
      for (int step = 0; step < arr.length(); step++) {
        // Each entry must be an object with an int serverID and a string screenshotLink. A missing
        // or mistyped field fails the whole call, so no partial list is returned.
        final JSONObject jo = arr.getJSONObject(step);
        final WallPaper wall = new WallPaper();
        wall.serverID = jo.getInt("serverID");
        wall.screenshotLink = jo.getString("screenshotLink");
        // generateContent runs only after both fields are set, so it sees the values read from
        // this entry.
        WallPaper.generateContent(wall);

        walls.add(wall);
      }
      return walls;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }

  /**
   * Get wallpapers in a category.
   * 
   * @param rootCategory
   * @param offset
   * @param length
   * @param type
   * @throws RpcException
   */
  protected List<WallPaper> getWallsIncategory(final String rootCategory,
      final int offset, final int length, final int type)
          throws RpcException {
    final List<WallPaper> walls = new LinkedList<WallPaper>();
    try {
      // set the json params
      final JSONObject jsonobj = new JSONObject();
      // The parameters are the same as getWalls plus the category, sent to getwallsincategory. For
      // getJustInWallsInCategory("nature", 0, 30) the type is 1.
      jsonobj.put("rootcategory", rootCategory);
      jsonobj.put("type", type);
      jsonobj.put("offset", offset);
      jsonobj.put("length", length);

      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final String jsonContent = rpcChannel.invokeBlockingJSON(
          SERVICE_4_GET_WALLSINCATEGORY, jsonobj.toString());

      // parse the json object
      final JSONArray arr = new JSONObject(jsonContent).getJSONArray("results");
      // Parsing matches getWalls field for field. A change to the reply format must be made in
      // this loop, in getWalls and in searchWallPaper.
      for (int step = 0; step < arr.length(); step++) {
        final JSONObject jo = arr.getJSONObject(step);
        final WallPaper wall = new WallPaper();
        wall.serverID = jo.getInt("serverID");
        wall.screenshotLink = jo.getString("screenshotLink");
        WallPaper.generateContent(wall);
        walls.add(wall);
      }
      return walls;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }

  /**
   * Offset and length pass through unchanged; only the type code differs between this method and
   * its two siblings.
   */
  public List<WallPaper> getHotWalls(final int offset, final int length)
      throws RpcException {
    return getWalls(offset, length, SERVICE_GET_WALLS_HOT);
  }

  public List<WallPaper> getJustInWalls(final int offset, final int length)
      throws RpcException {
    return getWalls(offset, length, SERVICE_GET_WALLS_JUSTIN);
  }

  public List<WallPaper> browseWalls(final int offset, final int length)
      throws RpcException {
    return getWalls(offset, length, SERVICE_GET_WALLS_BROWSE);
  }

  /**
   * Category variants of the three list methods above, routed through getWallsIncategory with the
   * same type codes.
   */
  public List<WallPaper> getHotWallsInCategory(final String rootCategory,
      final int offset, final int length) throws RpcException {
    return getWallsIncategory(rootCategory, offset, length,
        SERVICE_GET_WALLS_HOT);
  }

  public List<WallPaper> getJustInWallsInCategory(final String rootCategory,
      final int offset, final int length) throws RpcException {
    return getWallsIncategory(rootCategory, offset, length,
        SERVICE_GET_WALLS_JUSTIN);
  }

  public List<WallPaper> browseWallsInCategory(final String rootCategory,
      final int offset, final int length) throws RpcException {
    return getWallsIncategory(rootCategory, offset, length,
        SERVICE_GET_WALLS_BROWSE);
  }

  /**
   * Get wallpapers from searching key-words.
   * 
   * @param keywords
   * @param offset
   * @param length
   * @throws RpcException
   */
  public List<WallPaper> searchWallPaper(final String keywords,
      final int offset, final int length) throws RpcException {
    final List<WallPaper> walls = new LinkedList<WallPaper>();
    try {
      // set the json params
      final JSONObject jsonobj = new JSONObject();
      // The search text is sent under the singular key "keyword", with no type code.
      jsonobj.put("keyword", keywords);
      jsonobj.put("offset", offset);
      jsonobj.put("length", length);

      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final String jsonContent = rpcChannel.invokeBlockingJSON(
          SERVICE_5_SEARCH_WALLS, jsonobj.toString());

      // parse the json object
      final JSONArray arr = new JSONObject(jsonContent).getJSONArray("results");
      for (int step = 0; step < arr.length(); step++) {
        final JSONObject jo = arr.getJSONObject(step);
        final WallPaper wall = new WallPaper();
        wall.serverID = jo.getInt("serverID");
        wall.screenshotLink = jo.getString("screenshotLink");
        WallPaper.generateContent(wall);

        walls.add(wall);
      }
      return walls;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }

  /**
   * Increase the download count of the wallpaper.
   * 
   * @param serverID
   * @throws RpcException
   */
  public void increaseDownloadCnt(final int serverID) throws RpcException {
    // Sends only the serverID and returns nothing on success.
    try {
      // set the json params
      final JSONObject jsonobj = new JSONObject();
      jsonobj.put("serverID", serverID);

      // get the result
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      // The returned body is ignored. Only exceptions from the channel or from building the JSON
      // reach the caller, and a reply body reporting failure is never read.
      rpcChannel.invokeBlockingJSON(SERVICE_6_INCREASE_DOWNLOADS_CNT,
          jsonobj.toString());

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    } catch (final JSONException e) {

      throw new RpcException(e);
    }
  }
}
