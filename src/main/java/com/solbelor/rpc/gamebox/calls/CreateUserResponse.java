/*
 * Carries only RpcResponse's return code and error message, with no fields of its own.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;

/**
 * The answer to CreateUserRequest.
 */
public class CreateUserResponse extends RpcResponse {
  private static final long serialVersionUID = 1L;
}
