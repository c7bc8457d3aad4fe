/*
 * Dispatches JPush broadcasts by action. Registration and custom-message broadcasts are ignored,
 * and a received notification has its title, alert and extra read from the extras. An opened
 * notification has its JSON extra parsed, and MessageInfoActivity is started with the message type
 * and title.
 */
package com.welraria.bjfy.customer.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welraria.bjfy.customer.ui.message.MessageInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush Push Implementation
 */
public class MyJPushBroadcastReceiver extends BroadcastReceiver {

  public NotificationManager notificationManager;

  /**
   * onReceive
   *
   * @param context context
   * @param intent intent
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // Looked up on the first broadcast and kept for later calls on this instance.
    if (notificationManager == null) {
      notificationManager =
          (NotificationManager) context
              .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Both notification handlers read from this bundle directly, so they require the intent to
    // carry extras.
    Bundle bundle = intent.getExtras();
    String key = "onReceive - " + intent.getAction() + ", extras: ";

    // The constants sit on the left of equals, so a null action falls through to the last branch.
    if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
      logNotification(context, bundle);

    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
      openNotification(context, bundle);
    } else {
      String unhandled = "Unhandled intent - " + intent.getAction();
    }
  }

  public final void logNotification(Context context,
      Bundle bundle) {
    String title =
        " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
    String message = "message : " + bundle.getString("cn.jpush.android.ALERT");
    String extras = "extras : " + bundle.getString("cn.jpush.android.EXTRA");


  }

  public final void openNotification(Context contexts,
      Bundle bundle) {
    String extras = bundle.getString("cn.jpush.android.EXTRA");
    String messageType = "";

    String messageTitle = "";

    JSONObject message;
    try {
      // A missing extra becomes an empty string, which JSONObject rejects, so the catch leaves
      // messageType empty and nothing opens. A payload with messageType 2 and messageTitle Notice
      // opens the screen with type 2 and name Notice.
      message = new JSONObject(extras == null ? "" : extras);

      messageType = message.optString("messageType");

      messageTitle = message.optString("messageTitle");
    } catch (JSONException e) {
      e.printStackTrace();

      e.getMessage();
      messageTitle = "";
    }


    if (!messageType.equals("")) {
      Intent intent = new Intent(contexts, MessageInfoActivity.class);

      intent.putExtra("type",messageType);

      intent.putExtra("name",messageTitle);

      // Required because startActivity is called on a receiver's context, not on an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      contexts.startActivity(intent);
    }
  }
}
