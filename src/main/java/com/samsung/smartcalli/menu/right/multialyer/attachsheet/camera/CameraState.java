/*
 * Lifecycle states of the camera control; the focus and capture callbacks switch between them.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

enum CameraState
{
  CLOSED,
  OPENED,
  READY,
  PREVIEW,
  FOCUSING,
  CAPTURING;
}
