// Stand-in for GuideView's Component: what a guide bubble shows and where, next to its anchor.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
  View getView(LayoutInflater inflater);

  int getAnchor();

  int getFitPosition();

  int getXOffset();

  int getYOffset();
}
