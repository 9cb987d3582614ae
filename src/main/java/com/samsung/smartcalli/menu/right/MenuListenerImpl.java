/*
 * Implements the empty MenuListener interface and keeps a reference to its Rightmenu.
 */
package com.samsung.smartcalli.menu.right;

/** 菜单监听封装类。*/
class MenuListenerImpl implements MenuListener {
    final Rightmenu menu;

    MenuListenerImpl(Rightmenu menu) {
        this.menu = menu;
    }
}
