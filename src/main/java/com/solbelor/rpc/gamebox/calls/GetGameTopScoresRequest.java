package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks for a page of a game's scores, highest first: length scores from offset.
 */
public class GetGameTopScoresRequest extends RpcRequest {
  private static final long serialVersionUID = 1L;

  public String gameName;
  public int length;
  public int offset;
}
