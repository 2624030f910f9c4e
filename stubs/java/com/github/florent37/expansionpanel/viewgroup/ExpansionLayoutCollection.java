// Stand-in for com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection (florent37
// ExpansionPanel, not served here): a small working replacement. Holds expansion layouts; with
// openOnlyOne(true), a layout starting to expand collapses the others.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;
import java.util.Collection;
import java.util.LinkedHashSet;

public class ExpansionLayoutCollection {
  private final Collection<ExpansionLayout> expansions = new LinkedHashSet<>();
  private boolean openOnlyOne;
  private final ExpansionLayout.IndicatorListener indicatorListener = (expansionLayout, willExpand) -> {
    if (willExpand && openOnlyOne) {
      for (ExpansionLayout other : expansions) {
        if (other != expansionLayout) {
          other.collapse(true);
        }
      }
    }
  };

  public ExpansionLayoutCollection add(ExpansionLayout expansion) {
    if (expansions.add(expansion)) {
      expansion.addIndicatorListener(indicatorListener);
    }
    return this;
  }

  public ExpansionLayoutCollection openOnlyOne(boolean openOnlyOne) {
    this.openOnlyOne = openOnlyOne;
    return this;
  }
}
