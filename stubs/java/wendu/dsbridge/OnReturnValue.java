// Stand-in for DSBridge's OnReturnValue: the page's answer to a handler call.
package wendu.dsbridge;

public interface OnReturnValue<T> {
  void onValue(T retValue);
}
