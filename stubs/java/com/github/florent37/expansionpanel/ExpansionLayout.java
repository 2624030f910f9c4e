// Stand-in for com.github.florent37.expansionpanel.ExpansionLayout (florent37 ExpansionPanel, not
// served here): a small working replacement. A layout whose content shows when expanded and is
// gone when collapsed (collapsed at first); the change is immediate, with or without "animated".
// Indicator listeners are told when an expansion or collapse starts (ExpansionLayoutCollection
// uses this to keep only one open).
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

  public interface IndicatorListener {
    void onStartedExpand(ExpansionLayout expansionLayout, boolean willExpand);
  }

  private final List<IndicatorListener> indicatorListeners = new ArrayList<>();
  private boolean expanded;

  public ExpansionLayout(Context context) {
    this(context, null);
  }

  public ExpansionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setVisibility(GONE);
  }

  public void addIndicatorListener(IndicatorListener listener) {
    if (listener != null && !indicatorListeners.contains(listener)) {
      indicatorListeners.add(listener);
    }
  }

  public void expand(boolean animated) {
    setExpanded(true);
  }

  public void collapse(boolean animated) {
    setExpanded(false);
  }

  public void toggle(boolean animated) {
    setExpanded(!expanded);
  }

  private void setExpanded(boolean expand) {
    if (expanded == expand) {
      return;
    }
    for (IndicatorListener listener : new ArrayList<>(indicatorListeners)) {
      listener.onStartedExpand(this, expand);
    }
    expanded = expand;
    setVisibility(expand ? VISIBLE : GONE);
  }
}
