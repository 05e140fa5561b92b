package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.gamebox.model.GameBoxScore;

/**
 * Records a score from the device whose IMEI created a user; answered with a plain RpcResponse.
 */
public class SubmitScoreRequest extends RpcRequest {
  private static final long serialVersionUID = 1L;

  public GameBoxScore gameScoreRecord;
  public String imei;
  public String token;
}
