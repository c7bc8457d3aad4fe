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

  public final String getBaseUrl() {
    return baseUrl;
  }

}
