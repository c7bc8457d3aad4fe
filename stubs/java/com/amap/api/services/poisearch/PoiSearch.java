// Stand-in for AMap's place search (a remote service): searches the places of the data file amap-pois.json
// (on the class path) whose name or address holds the keyword, in the query's city when it has one, nearest
// to the query's location first, a page at a time (pages count from 1). It answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {

  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int code);

    void onPoiItemSearched(PoiItem item, int code);
  }

  public static class Query {
    private final String keyword;
    private final String city;
    private int pageSize = 20;
    private int pageNum = 1;
    private LatLonPoint location;

    /**
     * The type is ignored, so no category filter applies; the SDK limits results to the given type
     * codes.
     */
    public Query(String keyword, String type, String city) {
      this.keyword = keyword;
      this.city = city;
    }

    public int getPageSize() {
      return pageSize;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public int getPageNum() {
      return pageNum;
    }

    public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
    }

    public LatLonPoint getLocation() {
      return location;
    }

    public void setLocation(LatLonPoint location) {
      this.location = location;
    }
  }

  private final Query query;
  private OnPoiSearchListener listener;

  public PoiSearch(Context context, Query query) throws AMapException {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  /**
   * The file is read and filtered on the calling thread and only the answer is posted; the SDK
   * runs the request off the caller's thread.
   */
  public void searchPOIAsyn() {
    ArrayList<PoiItem> found = new ArrayList<>();
    int code = AMapException.CODE_AMAP_SUCCESS;
    try (InputStream in = PoiSearch.class.getResourceAsStream("/amap-pois.json")) {
      if (in == null) {
        code = AMapException.CODE_AMAP_INVALID_USER_KEY;
      } else {
        for (JsonElement element : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
          JsonObject place = element.getAsJsonObject();
          String name = place.get("title").getAsString();
          String address = place.get("snippet").getAsString();
          boolean inCity = query.city == null || query.city.isEmpty() || place.get("cityName").getAsString().equals(query.city);
          if (inCity && (name.contains(query.keyword) || address.contains(query.keyword))) {
            PoiItem item = new PoiItem(place.get("poiId").getAsString(),
                new LatLonPoint(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble()), name, address);
            item.setProvinceName(place.get("provinceName").getAsString());
            item.setCityName(place.get("cityName").getAsString());
            item.setAdName(place.get("adName").getAsString());
            found.add(item);
          }
        }
      }
    } catch (Exception e) {
      // Any failure, such as a missing field, reports 1002 here; the SDK gives the code that
      // matches the error.
      code = AMapException.CODE_AMAP_INVALID_USER_KEY;
    }
    if (query.location != null) {
      found.sort(Comparator.comparingDouble(p -> Math.hypot(p.getLatLonPoint().getLatitude() - query.location.getLatitude(),
          p.getLatLonPoint().getLongitude() - query.location.getLongitude())));
    }
    int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
    PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    int answer = code;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onPoiSearched(answer == AMapException.CODE_AMAP_SUCCESS ? result : null, answer);
      }
    });
  }
}
