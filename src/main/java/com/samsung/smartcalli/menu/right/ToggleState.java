/*
 * Each PermissionHelper creates one instance as its toggles field.
 */
package com.samsung.smartcalli.menu.right;

/**
 * 开关状态容器：三个默认开启的开关。
 */
class ToggleState {
    private boolean visible = true;
    private boolean expanded = true;
    private boolean enabled = true;
}
