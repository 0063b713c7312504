/*
 * Keeps an app-wide stack of Activities behind a lazily created singleton. Callers push with
 * addActivity, which ignores repeats, read the most recent with currentActivity, and finish one
 * Activity or all of them. finishActivity removes its entry itself. finishAllActivity finishes
 * each Activity from a copy and then empties the stack.
 */
package com.ixvora.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用中 Activity 的管理: 打开时入栈, 销毁时出栈, 需要时全部结束。
 */
public class WBAppManager {

    /**
     * Static, so the stack holds each Activity until it is removed by a finish call.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static WBAppManager instance;

    private WBAppManager() {
    }

    public static WBAppManager getAppManager() {
        if (instance == null) {
            instance = new WBAppManager();
        }
        return instance;
    }

    /** 添加Activity到堆栈 */
    public void addActivity(Activity activity) {
        // Each Activity is stored at most once, so adding it again does not move it to the top.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** 当前Activity (堆栈中最后压入的), 堆栈为空时为 null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 结束指定的Activity (已在结束中的只移出堆栈) */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 结束所有Activity */
    public void finishAllActivity() {
        // Looping over a copy keeps the iteration valid even if the stack changes while activities
        // finish.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
