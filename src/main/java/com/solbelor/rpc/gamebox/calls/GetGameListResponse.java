/*
 * Carries the game box's games as a list of Game records, which are serialized along with the
 * response.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.model.Game;

import java.util.List;

/**
 * The answer to GetGameListRequest.
 */
public class GetGameListResponse extends RpcResponse {
  private static final long serialVersionUID = 1L;

  public List<Game> games;
}
