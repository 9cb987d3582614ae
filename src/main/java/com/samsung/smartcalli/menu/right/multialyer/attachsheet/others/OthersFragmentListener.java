/*
 * Callbacks through which OthersFragment reports picks and menu choices to its host.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

public abstract interface OthersFragmentListener
{
  public abstract void onCameraLaunched();
  
  /**
   * type is 1 for gallery and camera results and 0 for segmentation results.
   */
  public abstract void onImagePicked(OthersFragment fragment, String path, int type);
  
  public abstract void onMapSelected();
  
  public abstract void onWebSelected();
}
