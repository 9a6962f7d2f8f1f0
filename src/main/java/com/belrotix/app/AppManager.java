package com.belrotix.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
    /**
     * Static and created lazily on the first push. finishAllActivities assumes at least one push
     * has happened.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        return activityStack == null || activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrentActivity() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // An activity that is already finishing is removed from the stack but not finished again.
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Only the first match is finished. Breaking right after the removal keeps the
                // iterator from running over the changed stack.
                break;
            }
        }
    }

    /**
     * 结束栈中所有Activity并清空栈
     */
    public void finishAllActivities() {
    	int sizeAct = activityStack.size();
        for (int i = sizeAct - 1; i >= 0; i--) {
            if (activityStack.get(i) != null) {
                finishActivity(activityStack.get(i));
            }
        }
        // All stacked activities are finished and dropped from tracking here; location updates
        // stop as well.
        activityStack.clear();//清空栈
   	 AppLocation.getInstance().stopLocation();
    }

    /**
     * 查找栈中相同类的activity
     * @param activity 要查找的Activity类
     */
    public static Activity findActivity(Class<?> activity) {
        // Returns null when nothing has been pushed or no activity of exactly that class is
        // stacked; subclasses do not match.
        if (activityStack != null) {
        	for (Activity act : activityStack) {
        		if (act.getClass().equals(activity)) {
        			return act;
        		}
            }

        }
        return null;
    }
    
    /**
     * 关闭app，清空activity栈
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            //清空栈即可退出		不够彻底
        } catch (Exception e) {
        }
    }
}
