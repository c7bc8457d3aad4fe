// Stand-in for the JPush SDK (a remote push service): registering for pushes does nothing here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

  public static void init(Context context) {
  }
}
