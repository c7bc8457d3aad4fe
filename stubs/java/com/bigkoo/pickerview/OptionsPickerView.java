// Stand-in for Android-PickerView 3.x's OptionsPickerView: the options (their toString()) in a dialog;
// a tap on one hands its index to the listener and closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

  public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
  }

  public static class Builder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public Builder(Context context, OnOptionsSelectListener listener) {
      this.context = context;
      this.listener = listener;
    }

    /**
     * The colour is ignored here, as is the one below; the library tints its submit and cancel
     * buttons with them, and this dialog has no such buttons.
     */
    public Builder setSubmitColor(int color) {
      return this;
    }

    public Builder setCancelColor(int color) {
      return this;
    }

    public <T> OptionsPickerView<T> build() {
      return new OptionsPickerView<>(this);
    }
  }

  private final Builder builder;
  private final List<T> options = new ArrayList<>();
  private Dialog dialog;

  private OptionsPickerView(Builder builder) {
    this.builder = builder;
  }

  public void setPicker(List<T> options) {
    this.options.clear();
    this.options.addAll(options);
  }

  public void show() {
    LinearLayout list = new LinearLayout(builder.context);
    list.setOrientation(LinearLayout.VERTICAL);
    list.setBackgroundColor(0xFFFFFFFF);
    for (int i = 0; i < options.size(); i++) {
      TextView option = new TextView(builder.context);
      option.setText(String.valueOf(options.get(i)));
      option.setTextColor(0xFF333333);
      option.setPadding(48, 32, 48, 32);
      int index = i;
      option.setOnClickListener(v -> {
        dialog.dismiss();
        builder.listener.onOptionsSelect(index, 0, 0, v);
      });
      list.addView(option);
    }
    ScrollView scroll = new ScrollView(builder.context);
    scroll.addView(list);
    dialog = new Dialog(builder.context);
    dialog.setContentView(scroll);
    dialog.show();
  }
}
