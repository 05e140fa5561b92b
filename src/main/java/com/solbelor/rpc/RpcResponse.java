package com.solbelor.rpc;

import java.io.Serializable;

/**
 * Base of every answer to invokeBlockingRPC. A return code of 0 means success.
 */
public class RpcResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  private int returnCode;
  private String errorMsg;

  public int getReturnCode() {
    return returnCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  /**
   * Marks the answer as a refusal.
   */
  public void setError(final int returnCode, final String errorMsg) {
    this.returnCode = returnCode;
    this.errorMsg = errorMsg;
  }
}
