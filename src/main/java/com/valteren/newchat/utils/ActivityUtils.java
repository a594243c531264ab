/*
 * Tracks open activities in a static list kept in opening order. Screens add themselves when
 * created and remove themselves through finishSingleActivity. Callers can then close one activity,
 * all of a class or all of them, and can find the topmost one as the list's last entry.
 */
package com.valteren.newchat.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity堆栈管理：创建时加入，销毁时移除
 */
public class ActivityUtils {

    /**
     * Add does not check for duplicates, so an activity added twice needs two removals.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 从堆栈移除，未关闭的同时关闭（onDestroy中调用时只移除）
     */
    public static void finishSingleActivity(Activity activity) {
        activityList.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public static void finishSingleActivityByClass(Class cls) {
        // A copy is iterated because finishSingleActivity removes from the list; looping over
        // activityList itself would throw ConcurrentModificationException.
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(cls)) {
                finishSingleActivity(activity);
            }
        }
    }

    /**
     * 关闭全部Activity
     */
    public static void finishActivity() {
        for (Activity activity : getActivityList()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied even for activities that were already finishing and so were skipped
        // above.
        activityList.clear();
    }

    /**
     * 当前堆栈的副本，按打开顺序
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }

    public static boolean isHasActivityByClass(Class<?> cls) {
        for (Activity activity : activityList) {
            // The match is on the exact class; subclasses do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
