package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

/**
 * A game of the game box.
 */
public class Game implements Serializable {
  private static final long serialVersionUID = 1L;

  public String packageName;
  public String labelName;
  public String iconLink;
}
