// Part of the stub server: custom buses. Classes sell seats by date (maxSeat a day); an order holds its
// dates while unpaid ("08"), is paid ("02") from the balance with the pay password or by a pay app, and is
// closed ("11") when cancelled. Coupons, the user's line requests and orders live here.
package com.welraria.bjfy.customer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CustomBus {

  /** How far from a rider a class's boarding station may be. */
  static final double REACH_METRES = 5000;

  /** The orders by id. */
  public final Map<String, JsonObject> orders = new LinkedHashMap<>();
  private final JsonArray classes;
  private final JsonObject coupons;
  private final JsonObject lineRequests;
  private final JsonObject redeemCodes;
  private int nextOrder = 1;

  CustomBus(JsonObject seed) {
    classes = seed.getAsJsonArray("customClasses");
    coupons = seed.getAsJsonObject("coupons");
    lineRequests = seed.getAsJsonObject("lineRequests");
    redeemCodes = seed.getAsJsonObject("redeemCodes");
  }

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
  }

  JsonObject classOf(String classNo) {
    for (JsonElement element : classes) {
      if (element.getAsJsonObject().get("classNo").getAsString().equals(classNo)) {
        return element.getAsJsonObject();
      }
    }
    throw new IllegalArgumentException("班次不存在");
  }

  /** The classes with a boarding station (isUpOff 1 or 3) within REACH_METRES of the position, nearest first. */
  List<JsonElement> nearby(BusLines bus, Double latitude, Double longitude) {
    Map<JsonElement, Double> nearest = new LinkedHashMap<>();
    for (JsonElement element : classes) {
      for (JsonElement station : element.getAsJsonObject().getAsJsonArray("stationInfo")) {
        JsonObject stop = station.getAsJsonObject();
        double metres = bus.distanceTo(stop.get("stationNo").getAsString(), latitude, longitude);
        if (stop.get("isUpOff").getAsInt() != 2 && metres <= REACH_METRES) {
          nearest.merge(element, metres, Math::min);
        }
      }
    }
    List<JsonElement> found = new ArrayList<>(nearest.keySet());
    found.sort(Comparator.comparingDouble(nearest::get));
    return found;
  }

  /** Seats taken on the day by orders that are not closed. */
  private int sold(String classNo, String date) {
    int sold = 0;
    for (JsonObject order : orders.values()) {
      if (order.get("classNo").getAsString().equals(classNo) && !order.get("orderStatus").getAsString().equals("11")) {
        for (JsonElement day : order.getAsJsonArray("dates")) {
          sold += day.getAsString().equals(date) ? 1 : 0;
        }
      }
    }
    return sold;
  }

  /** The seats left each day from today to the end of next month. */
  Map<String, Object> remaining(String classNo) {
    JsonObject bus = classOf(classNo);
    List<Map<String, Object>> days = new ArrayList<>();
    Calendar day = Calendar.getInstance();
    Calendar end = Calendar.getInstance();
    end.add(Calendar.MONTH, 1);
    end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    while (!day.after(end)) {
      String date = format.format(day.getTime());
      Map<String, Object> left = new LinkedHashMap<>();
      left.put("date", date);
      left.put("ticketLeft", bus.get("maxSeat").getAsInt() - sold(classNo, date));
      days.add(left);
      day.add(Calendar.DATE, 1);
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("tag", bus.get("presale").getAsBoolean() ? "01" : "00");
    answer.put("ticketLeftInfo", days);
    return answer;
  }

  Map<String, Object> tripType(int month) {
    Map<String, Object> type = new LinkedHashMap<>();
    type.put("month", month);
    type.put("limitCount", 5);
    type.put("routeType", "01");
    type.put("fUseVoucher", "1");
    return type;
  }

  /** The class's price for the stations: a share of the whole line's price by the stops ridden. */
  Map<String, Object> price(String classNo, int from, int to) {
    JsonObject bus = classOf(classNo);
    int stops = bus.getAsJsonArray("stationInfo").size() - 1;
    int price = (int) Math.round(bus.get("price").getAsDouble() * Math.max(1, to - from) / Math.max(1, stops));
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("price", price);
    answer.put("originalPrice", price);
    answer.put("discount", "100");
    return answer;
  }

  /**
   * Redeems a code: 1 the coupon is the user's now, 2 the code has expired, 3 a one-time code was used,
   * 4 no such code, 5 the code has been redeemed as often as it may be.
   */
  int redeem(String phone, String code) {
    JsonObject entry = redeemCodes.getAsJsonObject(code);
    if (entry == null) {
      return 4;
    }
    JsonObject coupon = entry.getAsJsonObject("coupon");
    if (coupon.get("validityDateEnd").getAsString().compareTo(now().substring(0, 10)) < 0) {
      return 2;
    }
    JsonArray redeemed = entry.getAsJsonArray("redeemed");
    int limit = entry.get("limit").getAsInt();
    if (redeemed.size() >= limit) {
      return limit == 1 ? 3 : 5;
    }
    redeemed.add(phone);
    if (!coupons.has(phone)) {
      coupons.add(phone, new JsonArray());
    }
    JsonObject mine = coupon.deepCopy();
    mine.addProperty("couponsId", code + "-" + redeemed.size());
    mine.addProperty("status", 1);
    coupons.getAsJsonArray(phone).add(mine);
    return 1;
  }

  /** The user's coupons of the status (1 usable, 3 used, 2 expired) that an order of the amount may use. */
  public List<JsonElement> coupons(String phone, int status, Integer amount) {
    List<JsonElement> found = new ArrayList<>();
    JsonArray mine = phone == null ? null : coupons.getAsJsonArray(phone);
    for (JsonElement coupon : mine == null ? new JsonArray() : mine) {
      JsonObject c = coupon.getAsJsonObject();
      if (c.get("status").getAsInt() == status && (amount == null || c.get("minAmount").getAsInt() <= amount)) {
        found.add(c);
      }
    }
    return found;
  }

  /** Marks the coupon that the paid order used as used (3) for its user. */
  void paid(JsonObject order) {
    for (JsonElement coupon : coupons(order.get("phone").getAsString(), 1, null)) {
      if (coupon.getAsJsonObject().get("couponsId").getAsString().equals(order.get("couponId").getAsString())) {
        coupon.getAsJsonObject().addProperty("status", 3);
      }
    }
  }

  public JsonArray lineRequests(String phone) {
    JsonArray mine = lineRequests.getAsJsonArray(phone);
    return mine == null ? new JsonArray() : mine;
  }

  void deleteLineRequest(String phone, String id) {
    JsonArray mine = lineRequests(phone);
    for (int i = 0; i < mine.size(); i++) {
      JsonElement requestId = mine.get(i).getAsJsonObject().get("id");
      if (requestId != null && !requestId.isJsonNull() && requestId.getAsString().equals(id)) {
        mine.remove(i);
        return;
      }
    }
  }

  /** A new unpaid order, or the answer for an existing one to pay through a pay app. Null with the failure to answer. */
  public Object order(String phone, JsonObject data, Map<String, Object> failure) {
    if (data.has("orderId") && !data.has("classNo")) {
      JsonObject order = orders.get(data.get("orderId").getAsString());
      return payAnswer(order);
    }
    String classNo = data.get("classNo").getAsString();
    JsonObject bus = classOf(classNo);
    JsonArray dates = data.has("dates") ? data.getAsJsonArray("dates") : new JsonArray();
    for (JsonElement date : dates) {
      for (JsonObject order : orders.values()) {
        if (order.get("phone").getAsString().equals(phone) && order.get("classNo").getAsString().equals(classNo)
            && order.get("orderStatus").getAsString().equals("08") && order.getAsJsonArray("dates").contains(date)) {
          failure.put("code", "0040");
          failure.put("msg", order.get("orderId").getAsString());
          return null;
        }
      }
      if (sold(classNo, date.getAsString()) >= bus.get("maxSeat").getAsInt()) {
        failure.put("code", "0031");
        failure.put("msg", date.getAsString() + " 余票不足");
        return null;
      }
    }
    JsonObject order = new JsonObject();
    String id = "CO" + (1000 + nextOrder++);
    order.addProperty("orderId", id);
    order.addProperty("phone", phone);
    order.addProperty("classNo", classNo);
    order.addProperty("routeNo", bus.get("routeNo").getAsString());
    order.add("dates", dates);
    order.addProperty("orderStatus", "08");
    order.addProperty("payChannel", data.get("payChannel").getAsString());
    order.addProperty("amount", String.valueOf(data.get("amount").getAsInt()));
    order.addProperty("realAmount", String.valueOf(data.get("amount").getAsInt()));
    order.addProperty("ticketPrice", String.valueOf(data.get("totalPrice").getAsInt()));
    order.addProperty("ticketCount", data.get("ticketCount").getAsInt());
    order.addProperty("couponId", data.get("couponId").getAsString());
    order.addProperty("deductionCount", data.get("couponId").getAsString().isEmpty() ? 0 : 1);
    order.addProperty("deductionAmt", data.get("couponAmount").getAsFloat());
    order.addProperty("discountAmt", 0f);
    order.addProperty("getInStation", data.get("startStationName").getAsString());
    order.addProperty("getOutStation", data.get("endStationName").getAsString());
    order.addProperty("getInTime", bus.get("classStartTime").getAsString());
    order.addProperty("createTime", now());
    order.addProperty("realRefundAmount", "0");
    orders.put(id, order);
    return payAnswer(order);
  }

  /** The order's id and what its pay app takes; nothing for the balance ("04"). */
  static Map<String, Object> payAnswer(JsonObject order) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("orderId", order.get("orderId").getAsString());
    boolean app = !order.get("payChannel").getAsString().equals("04");
    answer.put("payparm", app ? "order=" + order.get("orderId").getAsString() + "&amount=" + order.get("amount").getAsString() : "");
    return answer;
  }

  /** The order with its trips, as the detail screens read it. */
  JsonObject detail(String orderId) {
    JsonObject order = orders.get(orderId);
    if (order == null) {
      throw new IllegalArgumentException("订单不存在");
    }
    JsonObject detail = order.deepCopy();
    JsonArray trips = new JsonArray();
    for (JsonElement date : order.getAsJsonArray("dates")) {
      JsonObject trip = new JsonObject();
      trip.addProperty("rideTime", date.getAsString());
      trip.addProperty("tripStatus", order.get("orderStatus").getAsString().equals("11") ? "02" : "01");
      trips.add(trip);
    }
    detail.add("tripInfo", trips);
    detail.remove("dates");
    return detail;
  }
}
