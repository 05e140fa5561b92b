package com.solbelor.rpc.gamebox;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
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
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;

/**
 * Game Platform Client. Provides the client API to access the game platform
 * servers
 * 
 * 
 */
public class GameBoxTransport {

  /**
   * Shared instance built with a default config. setConfig swaps the config for every later call
   * on this instance.
   */
  public static GameBoxTransport INSTANCE = new GameBoxTransport(
      new GameBoxTransportConfig());

  /**
   * Configuration of the transport.
   */
  protected GameBoxTransportConfig _config;

  /**
   * Control the singleton of the class
   */
  protected GameBoxTransport(final GameBoxTransportConfig config) {
    _config = config;
  }

  /**
   * Set the transport configuration
   * 
   * @param config
   */
  public void setConfig(final GameBoxTransportConfig config) {
    _config = config;
  }

  /**
   * Submit the player's user information to server.
   * 
   * @param imei
   * @param labelName
   * @throws RpcException
   */
  public void createUser(final String imei, final String labelName)
      throws RpcException {
    // The imei is sent as the username. A non-zero return code becomes an RpcException carrying
    // that code.
    final CreateUserRequest request = new CreateUserRequest();
    request.username = imei;
    request.labelName = labelName;

    // generate and set token
    final String timestamp = new Date().toString();
    // The token and the request timestamp are both derived from this one string. Taking the
    // timestamp only once keeps them in step.
    request.token = TokenGenerator.generateToken("", timestamp);
    request.setTimeStamp(timestamp);
    try {
      // Each call builds a new channel from the current config, so setConfig takes effect on the
      // next request.
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final CreateUserResponse response = (CreateUserResponse) rpcChannel
          .invokeBlockingRPC(request);

      // A non-zero return code is reported as a failure, and its code and message are kept in the
      // exception.
      if (response.getReturnCode() != 0) {
        throw new RpcException(response.getReturnCode(), "RPC Error, Return Code:"
            + response.getReturnCode() + ",Error Message:"
            + response.getErrorMsg());
      }

    } catch (final URISyntaxException urie) {

      // Checked failures from the channel are all rethrown as RpcException, so callers handle one
      // type.
      throw new RpcException(urie);
    } catch (final ClassNotFoundException ce) {

      throw new RpcException(ce);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    }
  }

  /**
   * Submit the player's scores to server.
   * 
   * @param username
   * @param gamePackageName
   * @param score
   * @param locale
   * @param imei
   * @throws RpcException
   */
  public void submitGameScores(final String username,
      final String gamePackageName, final int score, final String locale,
      final String imei) throws RpcException {
    final SubmitScoreRequest request = new SubmitScoreRequest();
    // The record time is the client clock in epoch milliseconds at the moment of submission.
    request.gameScoreRecord = new GameBoxScore(username, gamePackageName,
        score, System.currentTimeMillis(), locale);
    request.imei = imei;
    // generate and set token
    final String timestamp = new Date().toString();
    request.token = TokenGenerator.generateToken("", timestamp);

    request.setTimeStamp(timestamp);

    try {
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      // Only the return code is read. No payload is used from this reply.
      final RpcResponse response = rpcChannel.invokeBlockingRPC(request);
      if (response.getReturnCode() != 0) {
        throw new RpcException(response.getReturnCode(), "RPC Error, Return Code:"
            + response.getReturnCode() + ",Error Message:"
            + response.getErrorMsg());
      }

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final ClassNotFoundException ce) {

      throw new RpcException(ce);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    }
  }

  /**
   * Get the game list of the game box
   * 
   * @return game list object.
   * @throws RpcException
   */
  public List<Game> getGameList() throws RpcException {
    final GetGameListRequest request = new GetGameListRequest();
    try {
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final GetGameListResponse response = (GetGameListResponse) rpcChannel
          .invokeBlockingRPC(request);
      if (response.getReturnCode() != 0) {
        throw new RpcException(response.getReturnCode(), "RPC Error, Return Code:"
            + response.getReturnCode() + ",Error Message:"
            + response.getErrorMsg());
      }
      // The server's list is returned directly, without any check here.
      return response.games;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final ClassNotFoundException ce) {

      throw new RpcException(ce);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    }
  }

  /**
   * Get the rank of the user according to the scores of the game.
   * 
   * @param packageName
   * @param score
   * @return the rank of the requester of the game
   * @throws RpcException
   */
  public int getRankByScore(final String packageName, final int score)
      throws RpcException {
    final GetRankRequest request = new GetRankRequest();
    request.packageName = packageName;
    request.score = score;
    try {
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final GetRankResponse response = (GetRankResponse) rpcChannel
          .invokeBlockingRPC(request);
      if (response.getReturnCode() != 0) {
        throw new RpcException(response.getReturnCode(), "RPC Error, Return Code:"
            + response.getReturnCode() + ",Error Message:"
            + response.getErrorMsg());
      }
      // The rank is passed through as the server reports it; no bounds are applied here.
      return response.rank;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final ClassNotFoundException ce) {

      throw new RpcException(ce);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    }
  }

  /**
   * Get top scores list of a certain game
   * 
   * @param gamePackageName
   *          is the package name of the game
   * @param length
   *          is the items requested
   * @param offset
   *          is the offset to the first
   * @return a scores list.
   * @throws RpcException
   */
  public List<GameBoxScore> getTopScoresOfGame(final String gamePackageName,
      final int length, final int offset) throws RpcException {
    final GetGameTopScoresRequest request = new GetGameTopScoresRequest();
    request.gameName = gamePackageName;
    // length and offset are sent as given, so the paging rules are the server's.
    request.length = length;
    request.offset = offset;
    try {
      final RpcChannel rpcChannel = new RpcHttpChannel(_config);
      final GetGameTopScoresResponse response = (GetGameTopScoresResponse) rpcChannel
          .invokeBlockingRPC(request);
      if (response.getReturnCode() != 0) {
        throw new RpcException(response.getReturnCode(), "RPC Error, Return Code:"
            + response.getReturnCode() + ",Error Message:"
            + response.getErrorMsg());
      }
      return response.scores;

    } catch (final URISyntaxException urie) {

      throw new RpcException(urie);
    } catch (final ClassNotFoundException ce) {

      throw new RpcException(ce);
    } catch (final IOException ioe) {

      throw new RpcException(ioe);
    }
  }
}
