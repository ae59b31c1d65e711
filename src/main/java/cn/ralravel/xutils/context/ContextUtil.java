package cn.ralravel.xutils.context;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

import cn.ralravel.xutils.exception.NotInitializedException;

/**
 * =======================
 * 上下文管理
 * =======================
 */
public final class ContextUtil {
    private static final String TAG = ContextUtil.class.getSimpleName();
    private static boolean initFlag = false;
    private static WeakReference<Activity> activity;
    private static Application application;

    /**
     * Keeps the first activity, weakly so that it can go when it is destroyed, and its application;
     * later calls are ignored even with another activity. activity must not be null.
     */
    public static void init(Activity activity) {
        if (!initFlag) {
            ContextUtil.activity = new WeakReference<Activity>(activity);
            ContextUtil.application = activity.getApplication();
            initFlag = true;
        }
    }

    public static Activity activity() {
        isInitted();
        return activity.get();
    }
    public static Application application() {
        isInitted();
        return application;
    }



    /**
     * Throws NotInitializedException carrying this class name until init has run; callers ignore
     * the true result.
     */
    private static boolean isInitted(){
        if(!initFlag){
            throw new NotInitializedException(TAG);
        }
        return true;
    }
}
