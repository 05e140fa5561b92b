/*
 * A serializable score record, sent inside SubmitScoreRequest and returned in lists by
 * GetGameTopScoresResponse. The constructor sets every field, and the fields stay public for
 * direct reads.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

/**
 * One player's score in one game; time is in epoch milliseconds.
 */
public class GameBoxScore implements Serializable {
  private static final long serialVersionUID = 1L;

  public String userName;
  public String gamePackageName;
  public int score;
  public long time;
  public String locale;

  public GameBoxScore(final String userName, final String gamePackageName,
      final int score, final long time, final String locale) {
    this.userName = userName;
    this.gamePackageName = gamePackageName;
    this.score = score;
    this.time = time;
    this.locale = locale;
  }
}
