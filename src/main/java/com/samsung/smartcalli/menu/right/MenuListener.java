package com.samsung.smartcalli.menu.right;

/** 菜单监听器接口。*/
public interface MenuListener {

}
