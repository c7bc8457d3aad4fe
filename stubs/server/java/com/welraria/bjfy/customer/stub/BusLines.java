// Part of the stub server: the real-time bus data (stations, routes with their two directions, buses on
// them, custom-bus vehicles) and the answers computed from it and from the user's collects and arrival
// reminders. Coordinates are GPS; distances are along the ground, in metres; a bus takes 3 minutes a stop.
package com.welraria.bjfy.customer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BusLines {

  static final double NEARBY_METRES = 1500;
  private static final int MINUTES_PER_STOP = 3;

  private final Map<String, JsonObject> stations = new LinkedHashMap<>();
  private final List<JsonObject> routes = new ArrayList<>();
  private final JsonArray buses;
  private final JsonArray vehicles;
  /** Collected lines by phone: "routeNo/direction/stationNo". */
  public final Map<String, Set<String>> collects = new HashMap<>();
  /** Arrival reminders by phone: "routeNo/direction" to the station's number. */
  public final Map<String, Map<String, String>> reminders = new HashMap<>();

  BusLines(JsonObject seed) {
    for (JsonElement station : seed.getAsJsonArray("stations")) {
      stations.put(station.getAsJsonObject().get("stationNo").getAsString(), station.getAsJsonObject());
    }
    for (JsonElement route : seed.getAsJsonArray("routes")) {
      routes.add(route.getAsJsonObject());
    }
    buses = seed.getAsJsonArray("buses");
    vehicles = seed.getAsJsonArray("vehicles");
  }

  static double metres(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private static double lat(JsonObject station) {
    return station.get("stationLatitude").getAsDouble();
  }

  private static double lng(JsonObject station) {
    return station.get("stationLongitude").getAsDouble();
  }

  /** Metres from the position to the station; 0 with no position. */
  private static double distance(JsonObject station, Double latitude, Double longitude) {
    return latitude == null || longitude == null ? 0 : Math.round(metres(latitude, longitude, lat(station), lng(station)));
  }

  /** Metres from the position to the station of the number; 0 with no position. */
  double distanceTo(String stationNo, Double latitude, Double longitude) {
    return distance(stations.get(stationNo), latitude, longitude);
  }

  private JsonObject route(String routeNo) {
    for (JsonObject route : routes) {
      if (route.get("routeNo").getAsString().equals(routeNo)) {
        return route;
      }
    }
    throw new IllegalArgumentException("线路不存在");
  }

  private static List<String> stops(JsonObject route, String direction) {
    List<String> stops = new ArrayList<>();
    for (JsonElement stop : route.getAsJsonObject("directions").getAsJsonArray(direction)) {
      stops.add(stop.getAsString());
    }
    return stops;
  }

  /** The buses of the direction: their places along its stops (2 is at the third stop, 1.5 between the second and third). */
  private List<Double> busesOn(String routeNo, String direction) {
    List<Double> at = new ArrayList<>();
    for (JsonElement bus : buses) {
      JsonObject b = bus.getAsJsonObject();
      if (b.get("routeNo").getAsString().equals(routeNo) && b.get("direction").getAsString().equals(direction)) {
        at.add(b.get("at").getAsDouble());
      }
    }
    return at;
  }

  /** The next buses to the stop at index, nearest first: each as {stops away, metres away}. */
  private List<double[]> comingTo(String routeNo, String direction, int index) {
    List<String> stops = stops(route(routeNo), direction);
    List<double[]> coming = new ArrayList<>();
    for (double at : busesOn(routeNo, direction)) {
      if (at <= index) {
        double metres = 0;
        for (int i = (int) Math.floor(at); i < index; i++) { // from the bus: the part of its leg still ahead
          metres += (i < at ? Math.ceil(at) - at : 1) * metres(lat(stations.get(stops.get(i))), lng(stations.get(stops.get(i))),
              lat(stations.get(stops.get(i + 1))), lng(stations.get(stops.get(i + 1))));
        }
        coming.add(new double[] {Math.ceil(index - at), Math.round(metres)});
      }
    }
    coming.sort(Comparator.comparingDouble(c -> c[0]));
    return coming;
  }

  private Map<String, Object> nextBus(String routeNo, String direction, int index) {
    Map<String, Object> next = new LinkedHashMap<>();
    List<double[]> coming = comingTo(routeNo, direction, index);
    next.put("busStatus", coming.isEmpty() ? "2" : "0");
    next.put("intervalStation", coming.isEmpty() ? 0 : (int) coming.get(0)[0]);
    next.put("intervalTime", coming.isEmpty() ? "" : String.valueOf((int) coming.get(0)[0] * MINUTES_PER_STOP));
    next.put("distance", coming.isEmpty() ? "" : String.valueOf((long) coming.get(0)[1]));
    return next;
  }

  private Map<String, Object> routeFields(JsonObject route, String direction) {
    List<String> stops = stops(route, direction);
    Map<String, Object> fields = new LinkedHashMap<>();
    fields.put("routeNo", route.get("routeNo").getAsString());
    fields.put("routeName", route.get("routeName").getAsString());
    fields.put("startRouteName", stations.get(stops.get(0)).get("stationName").getAsString());
    fields.put("startRouteNo", stops.get(0));
    fields.put("endRouteName", stations.get(stops.get(stops.size() - 1)).get("stationName").getAsString());
    fields.put("endRouteNo", stops.get(stops.size() - 1));
    fields.put("chillTime", route.get("firstTime").getAsString().substring(0, 5) + "-" + route.get("lastTime").getAsString().substring(0, 5));
    fields.put("direction", direction);
    return fields;
  }

  /** Every route and direction that stops at the station, with its next bus there. */
  private List<Map<String, Object>> linesAt(String stationNo, String phone) {
    List<Map<String, Object>> lines = new ArrayList<>();
    for (JsonObject route : routes) {
      for (String direction : route.getAsJsonObject("directions").keySet()) {
        int index = stops(route, direction).indexOf(stationNo);
        if (index >= 0) {
          Map<String, Object> line = routeFields(route, direction);
          line.putAll(nextBus(route.get("routeNo").getAsString(), direction, index));
          line.put("stationNo", stationNo);
          line.put("stationName", stations.get(stationNo).get("stationName").getAsString());
          line.put("collectTag", collected(phone, route.get("routeNo").getAsString(), direction, stationNo) ? "1" : "0");
          lines.add(line);
        }
      }
    }
    return lines;
  }

  private boolean collected(String phone, String routeNo, String direction, String stationNo) {
    return collects.getOrDefault(phone, new HashSet<>()).contains(routeNo + "/" + direction + "/" + stationNo);
  }

  /** The stations within reach, nearest first, as StationBean. */
  List<Map<String, Object>> nearbyStations(Double latitude, Double longitude) {
    List<Map<String, Object>> found = new ArrayList<>();
    for (JsonObject station : stations.values()) {
      double distance = distance(station, latitude, longitude);
      if (latitude != null && distance <= NEARBY_METRES) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("stationNo", station.get("stationNo").getAsString());
        bean.put("stationName", station.get("stationName").getAsString());
        bean.put("stationLongitude", lng(station));
        bean.put("stationLatitude", lat(station));
        bean.put("distance", distance);
        found.add(bean);
      }
    }
    found.sort(Comparator.comparingDouble(s -> (Double) s.get("distance")));
    return found;
  }

  /** The nearby stations with the lines through each (Nearby). */
  List<Map<String, Object>> routesByPosition(Double latitude, Double longitude, String phone) {
    List<Map<String, Object>> found = nearbyStations(latitude, longitude);
    for (Map<String, Object> station : found) {
      station.put("stationLongitude", String.valueOf(station.get("stationLongitude")));
      station.put("stationLatitude", String.valueOf(station.get("stationLatitude")));
      station.put("routeInfo", linesAt((String) station.get("stationNo"), phone));
    }
    return found;
  }

  /** The stops named as the station (or as the numbered stop), nearest first. */
  List<Map<String, Object>> sameNamedStations(String name, String stationNo, Double latitude, Double longitude) {
    String wanted = name != null ? name : stations.containsKey(stationNo) ? stations.get(stationNo).get("stationName").getAsString() : "";
    List<Map<String, Object>> found = new ArrayList<>();
    for (JsonObject station : stations.values()) {
      if (station.get("stationName").getAsString().equals(wanted)) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("stationNo", station.get("stationNo").getAsString());
        bean.put("stationName", wanted);
        bean.put("stationLongitude", lng(station));
        bean.put("stationLatitude", lat(station));
        bean.put("distance", distance(station, latitude, longitude));
        found.add(bean);
      }
    }
    found.sort(Comparator.comparingDouble(s -> (Double) s.get("distance")));
    return found;
  }

  List<Map<String, Object>> routesByStation(String stationNo, String phone) {
    return linesAt(stationNo, phone);
  }

  /** The line of one direction ("1" in requestType asks for the other one) with its stops. */
  Map<String, Object> routeStations(JsonObject data, String phone, Double latitude, Double longitude) {
    JsonObject route = route(data.get("routeNo").getAsString());
    String direction = data.has("direction") ? data.get("direction").getAsString() : "0";
    if (data.has("requestType") && data.get("requestType").getAsString().equals("1")) {
      direction = direction.equals("0") ? "1" : "0";
    }
    List<String> stops = stops(route, direction);
    String wantedNo = data.has("stationNo") ? data.get("stationNo").getAsString() : "";
    String wantedName = data.has("stationName") ? data.get("stationName").getAsString() : "";
    int nearest = -1;
    double best = Double.MAX_VALUE;
    for (int i = 0; i < stops.size() && latitude != null; i++) {
      double d = distance(stations.get(stops.get(i)), latitude, longitude);
      if (d < best) {
        best = d;
        nearest = i;
      }
    }
    int current = stops.indexOf(wantedNo);
    for (int i = 0; i < stops.size() && current < 0; i++) {
      if (stations.get(stops.get(i)).get("stationName").getAsString().equals(wantedName)) {
        current = i;
      }
    }
    if (current < 0) {
      current = Math.max(nearest, 0);
    }
    String routeNo = route.get("routeNo").getAsString();
    String reminder = reminders.getOrDefault(phone, new HashMap<>()).get(routeNo + "/" + direction);
    Map<String, Object> line = routeFields(route, direction);
    line.remove("chillTime");
    line.put("currentStation", stations.get(stops.get(current)).get("stationName").getAsString());
    line.put("currentStationNo", stops.get(current));
    line.put("nearStationName", nearest < 0 ? "" : stations.get(stops.get(nearest)).get("stationName").getAsString());
    line.put("nearStationNo", nearest < 0 ? "" : stops.get(nearest));
    for (String key : new String[] {"minPrice", "maxPrice", "firstTime", "lastTime", "routeTimetable"}) {
      line.put(key, route.get(key).getAsString());
    }
    List<Map<String, Object>> stationInfo = new ArrayList<>();
    List<Map<String, Object>> points = new ArrayList<>();
    for (String stop : stops) {
      JsonObject station = stations.get(stop);
      Map<String, Object> info = new LinkedHashMap<>();
      info.put("stationName", station.get("stationName").getAsString());
      info.put("stationNo", stop);
      info.put("stationlongitude", lng(station));
      info.put("stationlatitude", lat(station));
      info.put("noticeStatus", stop.equals(reminder) ? 1 : 0);
      info.put("isCollect", collected(phone, routeNo, direction, stop) ? "1" : "0");
      stationInfo.add(info);
      Map<String, Object> point = new LinkedHashMap<>();
      point.put("pointLongitude", lng(station));
      point.put("pointLatitude", lat(station));
      points.add(point);
    }
    line.put("stationInfo", stationInfo);
    line.put("pointPosition", points);
    return line;
  }

  /** The next two buses to the stop (Bus). */
  Map<String, Object> arrivals(String routeNo, String direction, String stationNo) {
    int index = stops(route(routeNo), direction).indexOf(stationNo);
    List<Map<String, Object>> schedule = new ArrayList<>();
    for (double[] coming : index < 0 ? new ArrayList<double[]>() : comingTo(routeNo, direction, index)) {
      if (schedule.size() < 2) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("busStatus", "0");
        info.put("intervalTime", String.valueOf((int) coming[0] * MINUTES_PER_STOP));
        info.put("intervalStation", (int) coming[0]);
        info.put("distance", coming[1]);
        schedule.add(info);
      }
    }
    Map<String, Object> bus = new LinkedHashMap<>();
    bus.put("stationNo", stationNo);
    bus.put("scheduleInfo", schedule);
    return bus;
  }

  /** Where the buses of the direction are (BusGps): at a stop they have arrived (1), between stops they are on the way to the next (2). */
  Map<String, Object> busLocations(String routeNo, String direction) {
    List<String> stops = stops(route(routeNo), direction);
    List<Map<String, Object>> gps = new ArrayList<>();
    List<Map<String, Object>> arrive = new ArrayList<>();
    for (double at : busesOn(routeNo, direction)) {
      JsonObject from = stations.get(stops.get((int) Math.floor(at)));
      JsonObject to = stations.get(stops.get((int) Math.ceil(at)));
      double f = at - Math.floor(at);
      Map<String, Object> position = new LinkedHashMap<>();
      position.put("longitude", lng(from) + (lng(to) - lng(from)) * f);
      position.put("latitude", lat(from) + (lat(to) - lat(from)) * f);
      gps.add(position);
      Map<String, Object> arriving = new LinkedHashMap<>();
      arriving.put("stationNo", stops.get((int) Math.ceil(at)));
      arriving.put("stationSort", (int) Math.ceil(at));
      arriving.put("arriveStatus", f == 0 ? 1 : 2);
      arrive.add(arriving);
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("routeNo", routeNo);
    answer.put("direction", direction);
    answer.put("routeName", route(routeNo).get("routeName").getAsString());
    answer.put("busGPSInfo", gps);
    answer.put("busArriveInfo", arrive);
    return answer;
  }

  /** A search by keyword over lines (2), stations (1) and custom lines (3): routeType 0 gives the first three of each, another type a page of that type; totals count all. */
  Map<String, Object> search(String keyword, int routeType, int page, int size, Double latitude, Double longitude, JsonArray customRoutes) {
    List<Map<String, Object>> lines = new ArrayList<>();
    for (JsonObject route : routes) {
      if (route.get("routeName").getAsString().contains(keyword) || route.get("routeNo").getAsString().contains(keyword)) {
        Map<String, Object> line = routeFields(route, "0");
        line.remove("chillTime");
        line.put("distance", 0);
        lines.add(line);
      }
    }
    List<Map<String, Object>> found = new ArrayList<>();
    for (JsonObject station : stations.values()) {
      if (station.get("stationName").getAsString().contains(keyword)) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("stationName", station.get("stationName").getAsString());
        bean.put("stationNo", station.get("stationNo").getAsString());
        bean.put("distance", distance(station, latitude, longitude));
        found.add(bean);
      }
    }
    List<Map<String, Object>> custom = new ArrayList<>();
    for (JsonElement element : customRoutes) {
      JsonObject route = element.getAsJsonObject();
      if (route.get("routeName").getAsString().contains(keyword)) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : route.keySet()) {
          bean.put(key, route.get(key).getAsString());
        }
        bean.put("distance", 0);
        custom.add(bean);
      }
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("routeList", slice(lines, routeType, 2, page, size));
    answer.put("stationList", slice(found, routeType, 1, page, size));
    answer.put("dzBusList", slice(custom, routeType, 3, page, size));
    answer.put("routeTotal", lines.size());
    answer.put("stationTotal", found.size());
    answer.put("dzBusTotal", custom.size());
    return answer;
  }

  private static List<Map<String, Object>> slice(List<Map<String, Object>> all, int routeType, int type, int page, int size) {
    if (routeType == 0) {
      return all.subList(0, Math.min(3, all.size()));
    }
    if (routeType != type) {
      return new ArrayList<>();
    }
    int from = Math.min(all.size(), (page - 1) * size);
    return all.subList(from, Math.min(all.size(), from + size));
  }

  JsonObject vehicle(String vehicleId) {
    for (JsonElement vehicle : vehicles) {
      if (vehicle.getAsJsonObject().get("vehicleId").getAsString().equals(vehicleId)) {
        return vehicle.getAsJsonObject();
      }
    }
    throw new IllegalArgumentException("车辆不存在");
  }
}
