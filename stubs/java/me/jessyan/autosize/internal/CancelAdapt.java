// Stand-in for AndroidAutoSize's CancelAdapt: marks a screen that keeps the system's own sizes; with no
// AutoSize here every screen does.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
