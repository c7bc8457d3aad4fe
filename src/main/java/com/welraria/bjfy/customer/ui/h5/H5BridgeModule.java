/*
 * Extends JsBridgeBase with page actions bound to the host Activity: closing the page, showing a
 * toast and holding a token. It also has helpers that turn a file into a Uri and a bitmap into
 * JPEG bytes.
 */
package com.welraria.bjfy.customer.ui.h5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.welraria.bjfy.customer.base.App;
import com.welraria.bjfy.customer.ui.h5.WebViewUtils.JsBridgeBase;
import com.zd.corelibrary.ext.ToastExt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Describe：H5BridgeModule
 */
public class H5BridgeModule extends JsBridgeBase {

  /**
   * Set by WebActivity from the page URL's token parameter, and stays null when the URL has none.
   */
  public String token;

  public H5BridgeModule(Activity activity, WebView webView) {
    super(activity, webView);
  }

  /**
   * onClosePage
   */
  public void onClosePage() {
    activity.finish();
  }

  /**
   * appToast
   *
   * @param msg msg
   */
  public void appToast(String msg) {
    ToastExt.showToast(activity, msg);
  }

  /**
   * setToken
   *
   * @param token token
   */
  public void setToken(String token) {
    this.token = token;
  }

  public static Uri getUriFromFile(File file) {
    if (file == null) {
      throw new NullPointerException();
    }
    // From Android N a file Uri cannot be handed to other apps, so a content Uri from the app's
    // provider authority is used there instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return FileProvider.getUriForFile(App.appContext,
          "com.welraria.bjfy.customer.fileProvider", file);
    } else {
      return Uri.fromFile(file);
    }
  }


  private byte[] getBitmapByte(Bitmap bitmap) {

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full JPEG
    // after close.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    try {
      out.flush();

      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return out.toByteArray();
  }

}
