package com.solbelor.rpc;

import java.io.Serializable;

/**
 * Base of every request sent with invokeBlockingRPC.
 */
public class RpcRequest implements Serializable {
  private static final long serialVersionUID = 1L;

  private String timeStamp;

  public String getTimeStamp() {
    return timeStamp;
  }

  /**
   * The time the request's token was generated from; the server checks the token against it.
   */
  public void setTimeStamp(final String timeStamp) {
    this.timeStamp = timeStamp;
  }
}
