/*
 * Keeps a process-wide, last-in-first-out record of open activities so code can find the top one
 * or close them all. Callers push an activity when it opens and remove it when it goes away. The
 * list is static, shared through the single instance, and is created on the first push.
 */
package com.ads.optimize;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    /**
     * Null until the first push, so current and finishAll treat a null list as empty.
     */
    private static Stack<Activity> activities;

    static class SingletonHolder {
        private static ActivityStack instance = new ActivityStack();
    }

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    public void push(Activity activity) {
        if (activities == null) activities = new Stack<>();
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null) activities.remove(activity);
    }

    /**
     * The most recently created activity still open, or null.
     */
    public Activity current() {
        return activities == null || activities.isEmpty() ? null : activities.peek();
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    public void finishAll() {
        if (activities == null) return;
        // Size is read once, and the list is cleared only after each entry has been asked to
        // finish, so nothing is removed entry by entry here.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) finishActivity(activities.get(i));
        }
        activities.clear();
    }

    /**
     * Same as finishAll, but if finishing throws, the list is still emptied and the error is
     * printed instead of passed up.
     */
    public void finishAllSafely() {
        try {
            finishAll();
        } catch (Exception e) {
            activities.clear();
            e.printStackTrace();
        }
    }

}
