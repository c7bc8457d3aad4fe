/*
 * Supplies the server base address, which the system property server.baseUrl overrides when set.
 */
package com.welraria.bjfy.customer.net.common;

/**
 * Describe：ServerConfig
 */
public final class ServerConfig {

  public static final ServerConfig instance = new ServerConfig();

  /**
   * 服务端接口地址
   */
  public static final String baseUrl = "https://m.bus-service.example/tick/";

  /**
   * The setting server.baseUrl (a system property) points the app at another server, such as the
   * stub server on this machine.
   */
  public final String getBaseUrl() {
    // The property is read on every call, so a value set later takes effect at once.
    return System.getProperty("server.baseUrl", baseUrl);
  }

}
