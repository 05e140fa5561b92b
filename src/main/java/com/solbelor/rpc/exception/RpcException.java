package com.solbelor.rpc.exception;

/**
 * A failed remote call: either the server's non-zero return code, or the failure that stopped
 * the call.
 */
public class RpcException extends Exception {
  private static final long serialVersionUID = 1L;

  private final int code;

  public RpcException(final int code, final String message) {
    super(message);
    this.code = code;
  }

  public RpcException(final Throwable cause) {
    super(cause);
    code = -1;
  }

  /**
   * The server's return code, or -1 when the server gave none.
   */
  public int getCode() {
    return code;
  }
}
