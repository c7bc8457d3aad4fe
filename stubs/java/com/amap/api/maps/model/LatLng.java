// Stand-in for AMap's LatLng: a point with value equality that travels in an Intent as a Parcelable.
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLng implements Parcelable {

  public final double latitude;
  public final double longitude;

  /**
   * Values are kept as given; the SDK's LatLng clamps latitude to -90..90 and wraps longitude.
   */
  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LatLng && Double.compare(latitude, ((LatLng) other).latitude) == 0
        && Double.compare(longitude, ((LatLng) other).longitude) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
  }

  public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
    @Override
    public LatLng createFromParcel(Parcel in) {
      return new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public LatLng[] newArray(int size) {
      return new LatLng[size];
    }
  };
}
