// Part of the stub server: the ride code and the payment orders (rides "02", account top-ups "01", card
// top-ups "03"), the rides whose fare could not be taken, and the custom-bus tickets made from paid
// custom-bus orders. Amounts are in fen.
package com.welraria.bjfy.customer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class QrPay {

  /** The payment orders by id; each keeps the phone of its user. */
  public final Map<String, JsonObject> orders = new LinkedHashMap<>();
  /** The unpaid rides by phone. */
  public final Map<String, List<JsonObject>> exceptionOrders = new LinkedHashMap<>();
  private final Map<String, JsonObject> stationsByName = new LinkedHashMap<>();
  private final JsonArray classes;
  private int nextOrder = 1;

  QrPay(JsonObject seed) {
    for (JsonElement order : seed.getAsJsonArray("payOrders")) {
      orders.put(order.getAsJsonObject().get("orderId").getAsString(), order.getAsJsonObject().deepCopy());
    }
    for (JsonElement station : seed.getAsJsonArray("stations")) {
      stationsByName.putIfAbsent(station.getAsJsonObject().get("stationName").getAsString(), station.getAsJsonObject());
    }
    classes = seed.getAsJsonArray("customClasses");
  }

  /** The code to show: the user's id, the time and a random part, then the colour code at 396-397. */
  JsonObject onlineCode(JsonObject user) {
    StringBuilder data = new StringBuilder("QR" + user.get("userId").getAsString() + System.currentTimeMillis());
    while (data.length() < 396) {
      data.append(Integer.toHexString(ThreadLocalRandom.current().nextInt(16)));
    }
    // A balance under 10 yuan draws the code amber, otherwise green.
    data.append(user.get("balance").getAsInt() < 1000 ? "02" : "01").append("0000");
    JsonObject code = new JsonObject();
    code.addProperty("onlineQrData", data.toString());
    code.addProperty("indate", 60);
    return code;
  }

  List<JsonObject> exceptionsOf(String phone) {
    return exceptionOrders.computeIfAbsent(phone, p -> new ArrayList<>());
  }

  /** Takes each unpaid ride's fare from the balance while it lasts. */
  Map<String, Object> retryPay(JsonObject user) {
    List<JsonObject> paid = new ArrayList<>();
    List<JsonObject> failed = new ArrayList<>();
    for (JsonObject order : exceptionsOf(user.get("phone").getAsString())) {
      int fare = order.get("realAmount").getAsInt();
      if (user.get("balance").getAsInt() >= fare) {
        user.addProperty("balance", user.get("balance").getAsInt() - fare);
        paid.add(order);
      } else {
        failed.add(order);
      }
    }
    exceptionsOf(user.get("phone").getAsString()).removeAll(paid);
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("successOrder", paid);
    answer.put("failOrder", failed);
    return answer;
  }

  /** A new account top-up, unpaid, and what its pay app takes. */
  Map<String, Object> topUp(String phone, int amount, String payChannel) {
    JsonObject order = new JsonObject();
    String id = "T" + (9000 + nextOrder++);
    order.addProperty("orderId", id);
    order.addProperty("phone", phone);
    order.addProperty("orderType", "01");
    order.addProperty("getInLineInfo", "账户充值");
    order.addProperty("orderStatus", "08");
    order.addProperty("payChannel", payChannel);
    order.addProperty("amount", String.valueOf(amount));
    order.addProperty("orderAmount", String.valueOf(amount));
    order.addProperty("createTime", CustomBus.now());
    orders.put(id, order);
    return CustomBus.payAnswer(order);
  }

  /** The user's orders of the types ("02,04"), newest first; custom-bus orders are type "04". */
  List<JsonObject> list(String phone, String types, Map<String, JsonObject> customOrders) {
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject order : orders.values()) {
      if (order.get("phone").getAsString().equals(phone) && types.contains(order.get("orderType").getAsString())) {
        rows.add(order);
      }
    }
    if (types.contains("04")) {
      for (JsonObject order : customOrders.values()) {
        if (order.get("phone").getAsString().equals(phone)) {
          JsonObject row = new JsonObject();
          row.add("orderId", order.get("orderId"));
          row.addProperty("orderType", "04");
          row.add("orderAmount", order.get("amount"));
          row.add("orderStatus", order.get("orderStatus"));
          row.add("createTime", order.get("createTime"));
          row.addProperty("getInLineInfo", order.get("getInStation").getAsString() + "-" + order.get("getOutStation").getAsString());
          rows.add(row);
        }
      }
    }
    rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
    return rows;
  }

  /** Refunds a card top-up that is not on the card yet ("04" pending, "05" or "13" failed). */
  Map<String, Object> refund(String orderId) {
    JsonObject order = orders.get(orderId);
    String status = order.get("orderStatus").getAsString();
    boolean refundable = order.get("orderType").getAsString().equals("03") && java.util.Arrays.asList("04", "05", "13").contains(status);
    if (refundable) {
      order.addProperty("orderStatus", "12");
      order.add("realRefundAmount", order.get("orderAmount"));
      order.addProperty("refundTime", CustomBus.now());
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("status", refundable ? "0" : "1");
    answer.put("cardNo", order.get("cardNo").getAsString());
    answer.put("refundAmount", order.get("orderAmount").getAsString());
    answer.put("orderId", orderId);
    return answer;
  }

  /** One ticket a day of each paid custom-bus order; the online code is made on the ride day. */
  List<Map<String, Object>> tickets(JsonObject user, Map<String, JsonObject> customOrders) {
    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    String phone = user.get("phone").getAsString();
    List<Map<String, Object>> tickets = new ArrayList<>();
    for (JsonObject order : customOrders.values()) {
      if (!order.get("phone").getAsString().equals(phone) || !order.get("orderStatus").getAsString().equals("02")) {
        continue;
      }
      JsonObject bus = classOf(order.get("classNo").getAsString());
      JsonObject in = stationsByName.get(order.get("getInStation").getAsString());
      for (JsonElement day : order.getAsJsonArray("dates")) {
        String date = day.getAsString();
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("rideTime", date);
        ticket.put("getInStationName", order.get("getInStation").getAsString());
        ticket.put("getInTime", date + " " + bus.get("classStartTime").getAsString() + ":00");
        ticket.put("getOutStationName", order.get("getOutStation").getAsString());
        ticket.put("getOutTime", date + " " + bus.get("classArriveTime").getAsString() + ":00");
        ticket.put("inStationLatitude", in.get("stationLatitude").getAsDouble());
        ticket.put("inStationLongitude", in.get("stationLongitude").getAsDouble());
        ticket.put("plateNumber", bus.has("plateNumber") ? bus.get("plateNumber").getAsString() : "");
        ticket.put("vehicleId", bus.has("vehicleId") ? bus.get("vehicleId").getAsString() : null);
        ticket.put("tripStatus", date.compareTo(today) < 0 ? 1 : 0);
        String offline = order.get("orderId").getAsString() + "|" + date + "|" + phone;
        ticket.put("onlineQrData", date.equals(today) ? "CT|" + offline + "|" + System.currentTimeMillis() : "");
        ticket.put("offlineQrData", offline);
        ticket.put("userKey", digest("key|" + phone));
        ticket.put("userPubKey", digest("pub|" + phone));
        tickets.add(ticket);
      }
    }
    tickets.sort((a, b) -> ((String) a.get("getInTime")).compareTo((String) b.get("getInTime")));
    return tickets;
  }

  private JsonObject classOf(String classNo) {
    for (JsonElement element : classes) {
      if (element.getAsJsonObject().get("classNo").getAsString().equals(classNo)) {
        return element.getAsJsonObject();
      }
    }
    throw new IllegalArgumentException("班次不存在");
  }

  private static String digest(String text) {
    try {
      return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
