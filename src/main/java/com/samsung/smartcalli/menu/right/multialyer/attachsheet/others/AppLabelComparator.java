/*
 * Orders AppInfo entries by label, ignoring case.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import java.util.Comparator;

class AppLabelComparator
  implements Comparator
{
  final OthersFragment fragment;
  
  AppLabelComparator(OthersFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return compareLabels((AppInfo)first, (AppInfo)second);
  }
  
  public int compareLabels(AppInfo first, AppInfo second)
  {
    // Example: "camera" against "Gallery" compares c with g and returns a negative number, so
    // camera sorts first.
    return first.getLabel().compareToIgnoreCase(second.getLabel());
  }
}
