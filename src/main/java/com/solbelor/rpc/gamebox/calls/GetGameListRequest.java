package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks for the games of the game box.
 */
public class GetGameListRequest extends RpcRequest {
  private static final long serialVersionUID = 1L;
}
