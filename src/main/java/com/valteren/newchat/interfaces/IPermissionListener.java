/*
 * Receives a grant, or the refused permission names as a list.
 */
package com.valteren.newchat.interfaces;

import java.util.List;

/**
 * 运行时权限申请结果
 */
public interface IPermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
