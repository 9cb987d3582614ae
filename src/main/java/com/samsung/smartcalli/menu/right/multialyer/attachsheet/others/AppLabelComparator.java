package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import java.util.Comparator;

class AppLabelComparator
  implements Comparator
{
  final OthersFragment fragment;
  
  AppLabelComparator(OthersFragment paramOthersFragment)
  {
    this.fragment = paramOthersFragment;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareLabels((AppInfo)paramObject1, (AppInfo)paramObject2);
  }
  
  /**
   * Case-insensitive label order, so lowercase and capitalized labels interleave alphabetically in
   * the grid.
   */
  public int compareLabels(AppInfo paramAppInfo1, AppInfo paramAppInfo2)
  {
    return paramAppInfo1.getLabel().compareToIgnoreCase(paramAppInfo2.getLabel());
  }
}
