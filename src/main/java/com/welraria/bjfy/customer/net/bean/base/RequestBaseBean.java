/*
 * A plain holder with getters and setters for the three parts of a request body, with the data
 * kept in key order.
 */
package com.welraria.bjfy.customer.net.bean.base;

import java.util.Map;
import java.util.TreeMap;

/**
 * The body of every request: the user's phone, the request data sorted by key, and the sign over both.
 */
public class RequestBaseBean {

  private String phone;

  private Map<String, Object> data = new TreeMap<>();

  private String sign;

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public Map<String, Object> getData() {
    return data;
  }

  /**
   * The given map is copied into a new TreeMap. Keys therefore stay sorted whatever map type is
   * passed, and later edits to the caller's map do not reach this body.
   */
  public void setData(Map<String, Object> data) {
    this.data = new TreeMap<>(data);
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }
}
