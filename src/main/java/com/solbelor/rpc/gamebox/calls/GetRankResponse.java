package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;

/**
 * The answer to GetRankRequest: 1 is the top.
 */
public class GetRankResponse extends RpcResponse {
  private static final long serialVersionUID = 1L;

  public int rank;
}
