// Stand-in for AMap search's BusRouteResult: the plans found; it travels in an Intent as a Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class BusRouteResult implements Parcelable {

  private final ArrayList<BusPath> paths;

  BusRouteResult(ArrayList<BusPath> paths) {
    this.paths = paths;
  }

  public List<BusPath> getPaths() {
    return paths;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(paths);
  }

  public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
    @SuppressWarnings("unchecked")
    @Override
    public BusRouteResult createFromParcel(Parcel in) {
      return new BusRouteResult((ArrayList<BusPath>) in.readSerializable());
    }

    @Override
    public BusRouteResult[] newArray(int size) {
      return new BusRouteResult[size];
    }
  };
}
