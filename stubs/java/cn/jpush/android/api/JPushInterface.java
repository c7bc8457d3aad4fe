// Stand-in for the JPush SDK (a remote push service): registering for pushes does nothing here, and an
// alias is only kept on this device.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

  /** The alias last set, as the push service would know this device by. */
  public static String alias;

  public static void init(Context context) {
  }

  public static void setAlias(Context context, int sequence, String alias) {
    // Sequence is ignored; no result callback follows, unlike JPush.
    JPushInterface.alias = alias;
  }
}
