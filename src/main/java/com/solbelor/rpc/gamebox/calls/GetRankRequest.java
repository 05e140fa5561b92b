package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks where a score would rank among a game's scores.
 */
public class GetRankRequest extends RpcRequest {
  private static final long serialVersionUID = 1L;

  public String packageName;
  public int score;
}
