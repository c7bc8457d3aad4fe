// Stand-in for Umeng analytics (a remote analytics service): the profile calls report nothing here.
package com.umeng.analytics;

public class MobclickAgent {

  public static void onProfileSignIn(String id) {
  }

  public static void onProfileSignOff() {
  }
}
