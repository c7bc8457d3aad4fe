// Stand-in for DSBridge's DWebView: a WebView whose page calls the methods of the objects added with
// addJavascriptObject (those marked @JavascriptInterface) through one JS object, "_dsbridge":
// _dsbridge.call("namespace.method", argsJson) answers {"code":0,"data":...}, or code -1 when there is no
// such method. callHandler runs the page's handler of that name with the arguments.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class DWebView extends WebView {

  private final Map<String, Object> objects = new HashMap<>();

  public DWebView(Context context) {
    this(context, null);
  }

  public DWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getSettings().setJavaScriptEnabled(true);
    super.addJavascriptInterface(new Object() {
      @JavascriptInterface
      public String call(String name, String args) {
        return DWebView.this.call(name, args);
      }
    }, "_dsbridge");
  }

  String call(String name, String args) {
    int dot = name.lastIndexOf('.');
    Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
    String method = name.substring(dot + 1);
    JSONObject answer = new JSONObject();
    try {
      answer.put("code", -1);
      if (target != null) {
        for (Method m : target.getClass().getMethods()) {
          // Only one-argument methods are found here. DSBridge also calls two-argument
          // asynchronous methods that take a CompletionHandler, and this stub answers those with
          // code -1.
          if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)
              && m.getParameterTypes().length == 1) {
            Object arg = args == null || args.equals("null") ? null : new JSONArray("[" + args + "]").get(0);
            answer.put("code", 0);
            answer.put("data", m.invoke(target, arg));
          }
        }
      }
      return answer.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public void addJavascriptObject(Object object, String namespace) {
    objects.put(namespace == null ? "" : namespace, object);
  }

  public void removeJavascriptObject(String namespace) {
    objects.remove(namespace == null ? "" : namespace);
    removeJavascriptInterface(namespace);
  }

  public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
    // Evaluates the name as a global page function. DSBridge instead calls the handler that the
    // page registered under that name with dsBridge.register.
    String call = method + "(" + (args == null ? "" : new JSONArray(java.util.Arrays.asList(args)).toString().replaceAll("^\\[|\\]$", "")) + ")";
    evaluateJavascript(call, value -> {
      if (handler != null) {
        @SuppressWarnings("unchecked") T result = (T) value;
        handler.onValue(result);
      }
    });
  }
}
