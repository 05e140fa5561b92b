package com.solbelor.rpc.config;

/**
 * Where the game box score server is.
 */
public class GameBoxTransportConfig {
  private final String address;

  public GameBoxTransportConfig() {
    this("http://gamebox.samplestudio.example/rpc");
  }

  public GameBoxTransportConfig(final String address) {
    this.address = address;
  }

  /**
   * The URL that requests are posted to.
   */
  public String getAddress() {
    return address;
  }
}
