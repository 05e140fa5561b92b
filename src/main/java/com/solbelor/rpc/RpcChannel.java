package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * A blocking connection to one service: Java-serialized request objects, or JSON text.
 */
public interface RpcChannel {

  RpcResponse invokeBlockingRPC(RpcRequest request) throws URISyntaxException,
      ClassNotFoundException, IOException;

  /**
   * Sends the JSON params to the named service and returns its answer as text.
   */
  String invokeBlockingJSON(String service, String params)
      throws URISyntaxException, IOException;
}
