// Stand-in for com.github.florent37.expansionpanel.ExpansionHeader (florent37 ExpansionPanel, not
// served here): a small working replacement. A layout for a panel's always-shown part; a tap on it
// toggles the first ExpansionLayout among its siblings (same parent), so a row layout needs no
// attributes: <ExpansionHeader>question</ExpansionHeader><ExpansionLayout>answer</ExpansionLayout>.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

  public ExpansionHeader(Context context) {
    this(context, null);
  }

  public ExpansionHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(v -> {
      if (getParent() instanceof ViewGroup) {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
          if (parent.getChildAt(i) instanceof ExpansionLayout) {
            ((ExpansionLayout) parent.getChildAt(i)).toggle(true);
            return;
          }
        }
      }
    });
  }
}
