package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Registers a device: username is its IMEI, labelName the player's name.
 */
public class CreateUserRequest extends RpcRequest {
  private static final long serialVersionUID = 1L;

  public String username;
  public String labelName;
  public String token;
}
