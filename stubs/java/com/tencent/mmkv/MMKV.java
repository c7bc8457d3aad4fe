// Stand-in for MMKV (a native key-value store): the same calls on the app's SharedPreferences, so values
// outlive the screen and the process.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import com.welraria.bjfy.customer.base.App;

public class MMKV {

  private final SharedPreferences preferences;

  private MMKV(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * No MMKV.initialize call is needed first, unlike the library, which throws without it.
   */
  public static MMKV defaultMMKV() {
    return new MMKV(App.appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
  }

  public String decodeString(String key) {
    return preferences.getString(key, null);
  }

  public boolean encode(String key, String value) {
    return preferences.edit().putString(key, value).commit();
  }

  public String getString(String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public MMKV putString(String key, String value) {
    encode(key, value);
    return this;
  }
}
