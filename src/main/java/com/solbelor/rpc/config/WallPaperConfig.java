package com.solbelor.rpc.config;

/**
 * Where the wallpaper server is.
 */
public class WallPaperConfig {
  private final String address;

  public WallPaperConfig() {
    this("http://wallpaper.samplestudio.example/services");
  }

  public WallPaperConfig(final String address) {
    this.address = address;
  }

  /**
   * The base URL of the services: each one is at address/serviceName.
   */
  public String getAddress() {
    return address;
  }
}
