// Part of the stub server: invoices. The user's invoiceable trips grouped by operating unit, the saved
// invoice titles, and the invoices asked for; an invoiced trip leaves the list. Amounts are in fen.
package com.welraria.bjfy.customer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Iterator;

public final class Invoices {

  private final JsonObject units;
  private final JsonObject titles;
  /** The invoices asked for by phone, newest first. */
  public final JsonObject history = new JsonObject();

  Invoices(JsonObject seed) {
    units = seed.getAsJsonObject("invoiceUnits");
    titles = seed.getAsJsonObject("invoiceTitles");
  }

  private static JsonArray of(JsonObject byPhone, String phone) {
    if (!byPhone.has(phone)) {
      byPhone.add(phone, new JsonArray());
    }
    return byPhone.getAsJsonArray(phone);
  }

  /** The units that still have trips to invoice. */
  public JsonArray units(String phone) {
    JsonArray left = new JsonArray();
    for (JsonElement unit : of(units, phone)) {
      if (unit.getAsJsonObject().getAsJsonArray("orderList").size() > 0) {
        left.add(unit);
      }
    }
    return left;
  }

  public JsonArray titles(String phone) {
    return of(titles, phone);
  }

  /** A new title; the first one becomes the default. */
  void addTitle(String phone, JsonObject data) {
    JsonObject title = data.deepCopy();
    title.addProperty("isDefault", titles(phone).size() == 0 ? "01" : "02");
    titles(phone).add(title);
  }

  /** Records the invoice for the chosen trips and takes them off the list. */
  void make(String phone, JsonObject data) {
    int amount = 0;
    for (JsonElement chosen : data.getAsJsonArray("orderInfo")) {
      for (JsonElement order : chosen.getAsJsonObject().getAsJsonArray("orderList")) {
        String orderId = order.getAsJsonObject().get("orderId").getAsString();
        amount += order.getAsJsonObject().get("amount").getAsInt();
        for (JsonElement unit : of(units, phone)) {
          Iterator<JsonElement> trips = unit.getAsJsonObject().getAsJsonArray("orderList").iterator();
          while (trips.hasNext()) {
            if (trips.next().getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
              trips.remove();
            }
          }
        }
      }
    }
    JsonObject invoice = new JsonObject();
    invoice.add("invoiceTitle", data.get("invoiceTitle"));
    invoice.addProperty("amount", String.valueOf(amount));
    invoice.add("emailAddress", data.get("emailAddress"));
    invoice.addProperty("createTime", CustomBus.now());
    JsonArray mine = of(history, phone);
    JsonArray newestFirst = new JsonArray();
    newestFirst.add(invoice);
    newestFirst.addAll(mine);
    history.add(phone, newestFirst);
  }
}
