/*
 * Asks for the five dangerous permissions the app needs and reports the outcome to one listener.
 * requestPermisssion checks which are still missing and either calls onGranted at once or stores
 * the listener and starts the system request. The hosting Activity must forward its
 * onRequestPermissionsResult here for the listener to hear the result. The shared instance holds
 * one pending listener, so a second request made before the first result replaces it.
 */
package com.valteren.newchat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valteren.newchat.interfaces.IPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请应用运行需要的危险权限（存储、相机、录音、定位），已全部授予时直接回调onGranted
 */
public class PermisssionUtils {

    /**
     * Results that arrive with any other request code are ignored.
     */
    private static final int REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static PermisssionUtils instance;
    private IPermissionListener mListener;

    public static synchronized PermisssionUtils getInstance() {
        if (instance == null) {
            instance = new PermisssionUtils();
        }
        return instance;
    }

    public void requestPermisssion(Activity activity, IPermissionListener iPermissionListener) {
        List<String> needed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Only missing permissions are requested, so the result lists only those.
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            iPermissionListener.onGranted();
        } else {
            mListener = iPermissionListener;
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, is ignored and the listener stays
        // pending.
        if (requestCode != REQUEST_CODE || mListener == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        IPermissionListener listener = mListener;
        // The listener is cleared before the callback, so it can start a new request and one
        // result is not delivered twice.
        mListener = null;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
