// The stub server: a small HTTPS stand-in for the app's backend on this machine's loopback. Its data
// starts from stub-data.json and lives in memory; every answer is computed from the request and that
// data. Requests are RequestBaseBean JSON bodies whose sign is checked by the app's own rule.
package com.welraria.bjfy.customer.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

  private static final String PREFIX = "/tick/";
  private static StubServer shared;

  private static final Gson gson = new Gson();
  private final HttpsServer server;
  /** The download host: plain HTTP, as the system's downloader does not trust the stub's certificate. */
  private final HttpServer downloads;

  /** Users by phone. */
  public final Map<String, JsonObject> users = new LinkedHashMap<>();
  /** The newest app version: versionNo, vermsg, forceUpdate, apkSize. */
  public JsonObject latestVersion;
  /** SMS codes sent, by phone and business type ("phone/type"). */
  public final Map<String, String> verificationCodes = new LinkedHashMap<>();
  /** The codes that passed a check, as "phone/type", until the step they allow is taken. */
  public final java.util.Set<String> verified = new java.util.HashSet<>();
  /** Files uploaded with PUT, by path. */
  public final Map<String, byte[]> files = new LinkedHashMap<>();
  /** The agreements by type code: title and content. */
  public JsonObject agreements;
  /** The user's messages: messageId, messageType, messageTitle, messageContent, createTime, read. */
  public com.google.gson.JsonArray messages;
  /** The notices (message type "04"): messageTitle, messageContent, publishTime. */
  public com.google.gson.JsonArray notices;
  /** The home banners: bannerId, bannerName, bannerUrl ("#" opens nothing), bannerIcon. */
  public com.google.gson.JsonArray banners;
  /** The news, newest first: newsId, newsTitle, newsContent, type, publishTime, contentSource, iconUrl. */
  public com.google.gson.JsonArray news;
  /** The names of the message types by code. */
  public JsonObject messageTypes;
  /** The phone of the last request that named a known user: requests without a phone act for it. */
  public String sessionPhone;
  /** The service outlets: coordinates in GPS. */
  public com.google.gson.JsonArray branches;
  /** The saved places (home flagType 1, company 2) by phone. */
  public JsonObject addresses;
  /** The custom-bus lines and their classes. */
  public com.google.gson.JsonArray customRoutes;
  public com.google.gson.JsonArray customClasses;
  /** Custom-bus orders, coupons and line requests. */
  public CustomBus custom;
  /** The ride code's payment orders, unpaid rides and the custom-bus tickets. */
  public QrPay qr;
  /** The invoiceable trips, invoice titles and invoices. */
  public Invoices invoices;
  /** The real-time bus data, collects and reminders. */
  public BusLines bus;
  /** Paths that answer a server error, as a test sets them. */
  public final java.util.Set<String> failing = new java.util.HashSet<>();
  /** Paths of the requests served, oldest first. */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  private StubServer() throws Exception {
    reset();
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    server.createContext("/", this::handle);
    server.start();
    downloads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    downloads.createContext("/", this::handle);
    downloads.start();
  }

  /** Puts the data back as stub-data.json has it and forgets the requests. */
  public synchronized void reset() throws IOException {
    JsonObject seed;
    users.clear();
    try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
      seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
    latestVersion = seed.getAsJsonObject("latestVersion");
    for (JsonElement user : seed.getAsJsonArray("users")) {
      users.put(user.getAsJsonObject().get("phone").getAsString(), user.getAsJsonObject());
    }
    agreements = seed.getAsJsonObject("agreements");
    messages = seed.getAsJsonArray("messages");
    notices = seed.getAsJsonArray("notices");
    news = seed.getAsJsonArray("news");
    banners = seed.getAsJsonArray("banners");
    bus = new BusLines(seed);
    branches = seed.getAsJsonArray("branches");
    customRoutes = seed.getAsJsonArray("customRoutes");
    customClasses = seed.getAsJsonArray("customClasses");
    custom = new CustomBus(seed);
    qr = new QrPay(seed);
    invoices = new Invoices(seed);
    addresses = seed.getAsJsonObject("addresses");
    messageTypes = seed.getAsJsonObject("messageTypes");
    verificationCodes.clear();
    verified.clear();
    files.clear();
    sessionPhone = null;
    failing.clear();
    requests.clear();
  }

  /** One server for the whole JVM, started on a free loopback port on first use. */
  public static synchronized StubServer shared() throws Exception {
    if (shared == null) {
      shared = new StubServer();
    }
    return shared;
  }

  public String baseUrl() {
    return "https://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
  }

  private static SSLContext sslContext() throws Exception {
    char[] password = "stubpass".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = StubServer.class.getResourceAsStream("/stub-server.p12")) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keys.getKeyManagers(), null, null);
    return context;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
    requests.add(path);
    try {
      if (exchange.getHttpContext().getServer() == downloads) {
        download(exchange, path);
        return;
      }
      if (exchange.getRequestMethod().equals("PUT")) {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(chunk)) > 0; ) {
          body.write(chunk, 0, n);
        }
        files.put(path, body.toByteArray());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
        return;
      }
      if (exchange.getRequestMethod().equals("GET")) { // an uploaded file, at its access address
        byte[] file = files.get(path);
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
          if (file != null) {
            out.write(file);
          }
        }
        return;
      }
      JsonObject request = JsonParser.parseReader(
          new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
      String phone = request.has("phone") ? request.get("phone").getAsString() : null;
      JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
      if (!sign(data, phone).equals(request.has("sign") ? request.get("sign").getAsString() : "")) {
        reply(exchange, failure("0401", "签名错误"));
        return;
      }
      if (phone != null && users.containsKey(phone)) {
        sessionPhone = phone;
      }
      Object answer = answer(path, phone, data);
      if (answer == null) {
        exchange.sendResponseHeaders(200, -1); // a success with nothing to say: an empty body
        exchange.close();
      } else {
        reply(exchange, answer);
      }
    } catch (RuntimeException e) {
      reply(exchange, failure("0500", String.valueOf(e.getMessage())));
    }
  }

  /** The app's rule: SHA-256 hex of the data as JSON, "&phone=" and the phone. */
  static String sign(JsonObject data, String phone) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest((gson.toJson(data) + "&phone=" + (phone == null ? "" : phone)).getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The body of a success, or null for a success with no body. */
  private Object answer(String path, String phone, JsonObject data) {
    if (failing.contains(path)) {
      return failure("0500", "服务器繁忙");
    }
    switch (path) {
      case "user-service/userInfo/getUserInfo": {
        JsonObject user = phone == null ? null : users.get(phone);
        return user == null ? failure("0404", "用户不存在") : success(user);
      }
      case "user-service/userInfo/updateAppVersion": {
        String installed = data.has("appVersionNo") ? data.get("appVersionNo").getAsString() : "0";
        String latest = latestVersion.get("versionNo").getAsString();
        if (compareVersions(latest, installed) <= 0) {
          return success(null);
        }
        JsonObject update = new JsonObject();
        update.addProperty("versionNo", latest);
        update.addProperty("vermsg", latestVersion.get("vermsg").getAsString());
        update.addProperty("forceUpdate", latestVersion.get("forceUpdate").getAsInt());
        update.addProperty("downUrl", "http://127.0.0.1:" + downloads.getAddress().getPort() + PREFIX + "download/app-" + latest + ".apk");
        return success(update);
      }
      case "user-service/userInfo/getVerificationCode": {
        if (phone == null || phone.isEmpty()) {
          return failure("0400", "手机号不能为空");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        verificationCodes.put(phone + "/" + data.get("businessType").getAsString(), code);
        return null;
      }
      case "user-service/userInfo/verificationCodeCheck": {
        String key = phone + "/" + data.get("businessType").getAsString();
        if (!data.get("verifyCode").getAsString().equals(verificationCodes.get(key))) {
          return failure("0402", "验证码错误");
        }
        verified.add(key);
        return null;
      }
      case "user-service/userInfo/verifyLogin": {
        String code = verificationCodes.get(phone + "/01");
        if (code == null || !code.equals(data.get("verifyCode").getAsString())) {
          return failure("0402", "验证码错误");
        }
        verificationCodes.remove(phone + "/01");
        verified.remove(phone + "/01");
        if (!users.containsKey(phone)) {
          users.put(phone, newUser(phone));
        }
        sessionPhone = phone;
        return success(users.get(phone));
      }
      case "news-service/minio/getUrl": {
        List<Map<String, String>> urls = new ArrayList<>();
        for (int i = 0; i < data.get("imageNum").getAsInt(); i++) {
          String url = baseUrl() + "minio/" + java.util.UUID.randomUUID() + ".jpg";
          Map<String, String> one = new LinkedHashMap<>();
          one.put("uploadUrl", url);
          one.put("accessUrl", url);
          urls.add(one);
        }
        return success(urls);
      }
      case "user-service/userInfo/updateUserAvatarAddress": {
        JsonObject user = sessionUser();
        user.addProperty("headPic", data.get("avatarAddress").getAsString());
        return null;
      }
      case "user-service/message/getLatestNews": {
        // One row per message type; notices ("04") count as read.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> type : messageTypes.entrySet()) {
          int unread = 0;
          for (JsonElement message : messagesOf(type.getKey())) {
            unread += message.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
          }
          Map<String, Object> row = new LinkedHashMap<>();
          row.put("messageType", type.getKey());
          row.put("messageTitle", type.getValue().getAsString());
          row.put("unReadNum", unread);
          rows.add(row);
        }
        return success(rows);
      }
      case "user-service/message/getMessageList":
        return success(messagesOf(data.get("messageType").getAsString()));
      case "user-service/message/messageReadConfirm": {
        for (JsonElement message : messagesOf(data.get("messageType").getAsString())) {
          message.getAsJsonObject().addProperty("read", true);
        }
        return null;
      }
      case "news-service/news/getAppNewsList": {
        String keyword = data.get("keyword").getAsString();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : news) {
          if (item.getAsJsonObject().get("newsTitle").getAsString().contains(keyword)) {
            found.add(item);
          }
        }
        return success(page(found, data));
      }
      case "news-service/news/getNewsDetail": {
        for (JsonElement item : news) {
          if (item.getAsJsonObject().get("newsId").getAsString().equals(data.get("newsId").getAsString())) {
            return success(item);
          }
        }
        return failure("0404", "资讯不存在");
      }
      case "public-bus-service/busLine/queryRouteListByPosition":
        return success(bus.routesByPosition(number(data, "myLatitude"), number(data, "myLongitude"), sessionPhone));
      case "public-bus-service/busLine/queryNearbyStation":
        return success(bus.nearbyStations(number(data, "myLatitude"), number(data, "myLongitude")));
      case "public-bus-service/stationInfo/queryStationPosition":
        return success(bus.sameNamedStations(text(data, "stationName"), text(data, "stationNo"),
            number(data, "myLatitude"), number(data, "myLongitude")));
      case "public-bus-service/busLine/queryRouteListByStation":
        return success(bus.routesByStation(text(data, "stationNo"), sessionPhone));
      case "public-bus-service/busLine/queryRouteStation":
        return success(bus.routeStations(data, sessionPhone, number(data, "myLatitude"), number(data, "myLongitude")));
      case "public-bus-service/realTimeBus/queryBusArriveInfoFromETA":
        return success(bus.arrivals(text(data, "routeNo"), text(data, "direction"), text(data, "stationNo")));
      case "public-bus-service/busLine/queryBusLocation":
        return success(bus.busLocations(text(data, "routeNo"), text(data, "direction")));
      case "public-bus-service/customizedBus/vehiclePosition":
        return success(bus.vehicle(text(data, "vehicleId")));
      case "user-service/userInfo/arriveNoticeSwitch": {
        String line = text(data, "routeNo") + "/" + text(data, "direction");
        Map<String, String> mine = bus.reminders.computeIfAbsent(sessionUser().get("phone").getAsString(), p -> new HashMap<>());
        if (data.get("status").getAsInt() == 1) {
          mine.put(line, text(data, "stationNo"));
        } else {
          mine.remove(line);
        }
        return null;
      }
      case "public-bus-service/busLine/routeCollect": {
        String key = text(data, "routeNo") + "/" + text(data, "direction") + "/" + text(data, "collectStationNo");
        java.util.Set<String> mine = bus.collects.computeIfAbsent(sessionUser().get("phone").getAsString(), p -> new java.util.HashSet<>());
        if (text(data, "collectType").equals("1")) {
          mine.add(key);
        } else {
          mine.remove(key);
        }
        return null;
      }
      case "public-bus-service/networkCfg/getNetworkInfo": {
        Double latitude = number(data, "myLatitude");
        Double longitude = number(data, "myLongitude");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : branches) {
          JsonObject branch = element.getAsJsonObject().deepCopy();
          branch.addProperty("distance", latitude == null || longitude == null ? 0 : Math.round(BusLines.metres(latitude, longitude,
              branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble())));
          found.add(branch);
        }
        found.sort(java.util.Comparator.comparingDouble(b -> b.getAsJsonObject().get("distance").getAsDouble()));
        JsonObject page = new JsonObject();
        page.add("pageNum", data.get("pageCount"));
        page.add("pageSize", data.get("pageSize"));
        return success(page(found, page));
      }
      case "public-bus-service/busLine/queryAddress": {
        com.google.gson.JsonArray mine = addresses.getAsJsonArray(sessionUser().get("phone").getAsString());
        return success(mine == null ? new com.google.gson.JsonArray() : mine);
      }
      case "public-bus-service/busLine/queryRouteAndStation":
        return success(bus.search(text(data, "inputParam"), data.get("routeType").getAsInt(), data.get("pageCount").getAsInt(),
            data.get("pageSize").getAsInt(), number(data, "myLatitude"), number(data, "myLongitude"), customRoutes));
      case "custom-bus-service/lineCustom/queryByRoute": {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : customClasses) {
          if (element.getAsJsonObject().get("routeNo").getAsString().equals(text(data, "routeNo"))) {
            found.add(element);
          }
        }
        return success(found);
      }
      case "custom-bus-service/lineCustom/queryCustomizeHotRoute":
        return success(custom.nearby(bus, number(data, "myLatitude"), number(data, "myLongitude")));
      case "custom-bus-service/lineCustom/queryCustomizeClassInfo":
        return success(custom.classOf(text(data, "classNo")));
      case "custom-bus-service/ticketHandler/queryRemainingTicket":
        return success(custom.remaining(text(data, "classNo")));
      case "custom-bus-service/ticketHandler/queryLineTicketType":
        return success(custom.tripType(data.get("month").getAsInt()));
      case "custom-bus-service/ticketHandler/queryByPrice":
        return success(custom.price(text(data, "classNo"), data.get("startPriceSort").getAsInt(), data.get("endPriceSort").getAsInt()));
      case "account-service/accountInfo/getBalance": {
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("balance", sessionUser().get("balance").getAsDouble());
        return success(balance);
      }
      case "custom-bus-service/ticketHandler/queryDiscountList":
        return success(custom.coupons(sessionPhone, data.get("type").getAsInt(), data.has("amount") ? data.get("amount").getAsInt() : null));
      case "custom-bus-service/ticketHandler/couponsExchange": {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("redeenStatus", custom.redeem(sessionUser().get("phone").getAsString(), text(data, "redeenCode")));
        return success(result);
      }
      case "public-bus-service/busLine/editUsualAddress": {
        // operateType 2 adds the place for the flag, 1 changes the saved one.
        String mine = sessionUser().get("phone").getAsString();
        if (!addresses.has(mine)) {
          addresses.add(mine, new com.google.gson.JsonArray());
        }
        JsonObject place = data.deepCopy();
        place.remove("operateType");
        if (data.get("operateType").getAsInt() == 1) {
          addresses.getAsJsonArray(mine).forEach(a -> {
            if (a.getAsJsonObject().get("addrId").getAsString().equals(text(data, "addrId"))) {
              place.entrySet().forEach(e -> a.getAsJsonObject().add(e.getKey(), e.getValue()));
            }
          });
        } else {
          place.addProperty("addrId", "A" + (addresses.getAsJsonArray(mine).size() + 1) + "-" + mine);
          addresses.getAsJsonArray(mine).add(place);
        }
        return null;
      }
      case "third-part-service/invoiceHeader/queryInvoiceList":
        return success(invoices.units(sessionUser().get("phone").getAsString()));
      case "third-part-service/invoiceHeader/queryInvoiceHeader":
        return success(invoices.titles(sessionUser().get("phone").getAsString()));
      case "third-part-service/invoiceHeader/setInvoiceHeader":
        invoices.addTitle(sessionUser().get("phone").getAsString(), data);
        return null;
      case "third-part-service/invoiceHeader/makeInvoice":
        invoices.make(sessionUser().get("phone").getAsString(), data);
        return null;
      case "third-part-service/invoiceHeader/invoiceHistoryList":
        return success(invoices.history.has(sessionUser().get("phone").getAsString())
            ? invoices.history.get(sessionUser().get("phone").getAsString()) : new com.google.gson.JsonArray());
      case "custom-bus-service/lineCustom/queryMyLineCustomize":
        return success(custom.lineRequests(sessionUser().get("phone").getAsString()));
      case "custom-bus-service/lineCustom/deleteMyLineCustomize":
        custom.deleteLineRequest(sessionUser().get("phone").getAsString(), text(data, "id"));
        return null;
      case "qrcode-pay-service/customOrder/payCustomizeOrder": {
        if (data.has("orderId") && qr.orders.containsKey(text(data, "orderId"))) {
          return success(CustomBus.payAnswer(qr.orders.get(text(data, "orderId"))));
        }
        Map<String, Object> refused = new LinkedHashMap<>();
        Object answer = custom.order(sessionUser().get("phone").getAsString(), data, refused);
        return answer == null ? failure((String) refused.get("code"), (String) refused.get("msg")) : success(answer);
      }
      case "qrcode-pay-service/payOrderInfo/checkAccountPassword": {
        JsonObject user = sessionUser();
        JsonObject order = qr.orders.containsKey(text(data, "orderId")) ? qr.orders.get(text(data, "orderId")) : custom.orders.get(text(data, "orderId"));
        if (!user.has("payPassword") || !user.get("payPassword").getAsString().equals(text(data, "passWord"))) {
          return failure("0017", "支付密码错误");
        }
        int amount = Integer.parseInt(order.get("amount").getAsString());
        if (user.get("balance").getAsInt() < amount) {
          return failure("0018", "余额不足");
        }
        // A top-up paid from the balance goes back onto it.
        user.addProperty("balance", user.get("balance").getAsInt() - (order.get("orderType") != null && order.get("orderType").getAsString().equals("01") ? 0 : amount));
        order.addProperty("orderStatus", "02");
        order.addProperty("payTime", CustomBus.now());
        if (order.has("couponId")) {
          custom.paid(order);
        }
        return null;
      }
      case "qrcode-pay-service/payOrderInfo/queryOrderDetail/v2":
        return success(qr.orders.containsKey(text(data, "orderId")) ? qr.orders.get(text(data, "orderId")) : custom.detail(text(data, "orderId")));
      case "qrcode-pay-service/payOrderInfo/queryOrderList/v2":
        return success(qr.list(sessionUser().get("phone").getAsString(), text(data, "orderTypes"), custom.orders));
      case "qrcode-pay-service/refundOrderInfo/orderRefund":
        return success(qr.refund(text(data, "orderId")));
      case "qrcode-pay-service/payOrderInfo/applyOrder":
        return success(qr.topUp(sessionUser().get("phone").getAsString(), data.get("amount").getAsInt(), text(data, "payChannel")));
      case "qrcode-service/qrCodeModule/getOnlineQrCode": {
        JsonObject user = sessionUser();
        if (user.get("realNameStatus").getAsInt() != 2 || user.get("isOpenQrcode").getAsInt() != 1) {
          return failure("0403", "未开通乘车码");
        }
        if (!qr.exceptionsOf(sessionPhone).isEmpty()) {
          return failure("0029", "您有未支付的乘车订单");
        }
        return user.get("balance").getAsInt() <= 0 ? failure("0011", "账户余额不足，请充值后使用") : success(qr.onlineCode(user));
      }
      case "qrcode-pay-service/exeOrderInfo/queryErrorOrder":
        return success(qr.exceptionsOf(sessionUser().get("phone").getAsString()));
      case "qrcode-pay-service/exeOrderInfo/retryPay":
        return success(qr.retryPay(sessionUser()));
      case "custom-bus-service/customOrder/getCustomQrCodeList": {
        List<Map<String, Object>> tickets = qr.tickets(sessionUser(), custom.orders);
        return tickets.isEmpty() ? failure("0036", "暂无车票") : success(tickets);
      }
      case "qrcode-service/cardBr/getPayChannel": {
        Map<String, Object> channels = new LinkedHashMap<>();
        channels.put("channelIds", new ArrayList<>(java.util.Arrays.asList("01", "02", "04")));
        List<String> mine = new ArrayList<>();
        if (sessionUser().get("isOpenQrcode").getAsInt() == 1) {
          mine.add("04");
        }
        channels.put("myChannelIds", mine);
        return success(channels);
      }
      case "user-service/userInfo/authenticate": {
        if (text(data, "certNo") == null || text(data, "certNo").length() != 18) {
          return failure("0400", "身份证号格式不正确");
        }
        sessionUser().add("userName", data.get("userName"));
        sessionUser().add("certNo", data.get("certNo"));
        sessionUser().addProperty("realNameStatus", 2);
        return null;
      }
      case "account-service/accountInfo/setPassword":
        // The account opens with its pay password.
        sessionUser().add("payPassword", data.get("passWord"));
        sessionUser().addProperty("isSetPassword", "1");
        sessionUser().addProperty("isOPenAccount", 1);
        return null;
      case "qrcode-service/cardBr/openQrCode": {
        JsonObject user = sessionUser();
        if (user.get("isOPenAccount").getAsInt() != 1) {
          return failure("0403", "请先开通账户");
        }
        user.addProperty("isOpenQrcode", 1);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNo", user.has("cardNo") ? user.get("cardNo").getAsString() : user.get("userId").getAsString());
        return success(card);
      }
      case "qrcode-pay-service/customOrder/orderCancel":
        custom.orders.get(text(data, "orderId")).addProperty("orderStatus", "11");
        return null;
      case "news-service/clientBanner/getAppbanner":
        return success(banners);
      case "news-service/clientNotice/getMessageDetail":
      case "news-service/clientNotice/getMessageList":
        return success(notices);
      case "account-service/accountInfo/forgetPassword": {
        if (!verified.remove(sessionPhone + "/04")) {
          return failure("0403", "请先验证手机号");
        }
        sessionUser().addProperty("payPassword", data.get("passWord").getAsString());
        sessionUser().addProperty("isSetPassword", "1");
        return null;
      }
      case "user-service/agreement/getAgreement": {
        JsonObject agreement = agreements.getAsJsonObject(data.get("type").getAsString());
        return agreement == null ? failure("0404", "协议不存在") : success(agreement);
      }
      case "user-service/userInfo/cancelAccount": {
        if (!verified.remove(sessionPhone + "/07")) {
          return failure("0403", "请先验证手机号");
        }
        // With no QR account the account goes at once; otherwise it waits for the 7-day review.
        if (sessionUser().get("isOpenQrcode").getAsInt() == 0) {
          users.remove(sessionPhone);
        } else {
          sessionUser().addProperty("userStatus", "cancelling");
        }
        return null;
      }
      default:
        return failure("0404", "接口不存在: " + path);
    }
  }

  private static String text(JsonObject data, String key) {
    return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
  }

  /** The number in the field, or null when it is missing, empty or 0 (the app's "no position"). */
  private static Double number(JsonObject data, String key) {
    String value = text(data, key);
    return value == null || value.isEmpty() || Double.parseDouble(value) == 0 ? null : Double.valueOf(value);
  }

  /** The page pageNum (from 1) of pageSize items. */
  private static List<JsonElement> page(List<JsonElement> items, JsonObject data) {
    int size = data.get("pageSize").getAsInt();
    int from = Math.min(items.size(), (data.get("pageNum").getAsInt() - 1) * size);
    return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
  }

  private List<JsonElement> messagesOf(String type) {
    List<JsonElement> found = new ArrayList<>();
    for (JsonElement message : messages) {
      if (message.getAsJsonObject().get("messageType").getAsString().equals(type)) {
        found.add(message);
      }
    }
    return found;
  }

  private JsonObject sessionUser() {
    JsonObject user = sessionPhone == null ? null : users.get(sessionPhone);
    if (user == null) {
      throw new IllegalStateException("未登录");
    }
    return user;
  }

  /** A user who logs in for the first time: nothing verified or opened yet. */
  private static JsonObject newUser(String phone) {
    JsonObject user = new JsonObject();
    user.addProperty("token", "token-" + phone);
    user.addProperty("userId", phone);
    user.addProperty("nickName", "乘客" + phone.substring(phone.length() - 4));
    user.addProperty("balance", 0);
    user.addProperty("realNameStatus", 0);
    user.addProperty("isSetPassword", "0");
    user.addProperty("phone", phone);
    user.addProperty("headPic", "");
    user.addProperty("isOpenQrcode", 0);
    user.addProperty("userStatus", "0");
    user.addProperty("isWithdraw", 0);
    user.addProperty("isOPenAccount", 0);
    return user;
  }

  /** Serves the newest version's apk: apkSize bytes, so that a download shows its progress. */
  private void download(HttpExchange exchange, String path) throws IOException {
    String expected = "download/app-" + latestVersion.get("versionNo").getAsString() + ".apk";
    if (!path.equals(expected)) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    int size = latestVersion.get("apkSize").getAsInt();
    exchange.sendResponseHeaders(200, size);
    try (OutputStream out = exchange.getResponseBody()) {
      byte[] chunk = new byte[8192];
      for (int sent = 0; sent < size; sent += chunk.length) {
        out.write(chunk, 0, Math.min(chunk.length, size - sent));
      }
    }
  }

  static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int left = i < x.length ? Integer.parseInt(x[i]) : 0;
      int right = i < y.length ? Integer.parseInt(y[i]) : 0;
      if (left != right) {
        return Integer.compare(left, right);
      }
    }
    return 0;
  }

  private static Map<String, Object> success(Object data) {
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("code", "0000");
    body.put("msg", "成功");
    body.put("data", data);
    return body;
  }

  private static Map<String, Object> failure(String code, String msg) {
    Map<String, Object> body = new LinkedHashMap<>();
    body.put("code", code);
    body.put("msg", msg);
    return body;
  }

  private void reply(HttpExchange exchange, Object body) throws IOException {
    byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
