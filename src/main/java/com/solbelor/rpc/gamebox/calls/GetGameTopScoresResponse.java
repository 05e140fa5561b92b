/*
 * Carries one requested page of GameBoxScore records, in the order the server sends them back.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.model.GameBoxScore;

import java.util.List;

/**
 * The answer to GetGameTopScoresRequest.
 */
public class GetGameTopScoresResponse extends RpcResponse {
  private static final long serialVersionUID = 1L;

  public List<GameBoxScore> scores;
}
