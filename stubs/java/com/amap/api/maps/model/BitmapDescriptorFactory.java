// Stand-in for AMap's BitmapDescriptorFactory: marker images from a resource or from a view drawn to
// a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.content.Context;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;
import com.welraria.bjfy.customer.base.App;

public class BitmapDescriptorFactory {

  public static BitmapDescriptor fromResource(int id) {
    return new BitmapDescriptor(BitmapFactory.decodeResource(App.appContext.getResources(), id));
  }

  public static BitmapDescriptor fromAsset(String name) {
    try (InputStream in = App.appContext.getAssets().open(name)) {
      return new BitmapDescriptor(BitmapFactory.decodeStream(in));
    } catch (IOException e) {
      return null;
    }
  }

  public static Context getContext() {
    return App.appContext;
  }

  public static BitmapDescriptor fromView(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return new BitmapDescriptor(bitmap);
  }
}
