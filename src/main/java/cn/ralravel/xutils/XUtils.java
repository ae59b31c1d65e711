/*
 * Initializes the library once by passing the first activity to ContextUtil; later calls change
 * nothing and only log a debug message.
 */
package cn.ralravel.xutils;

import android.app.Activity;

import cn.ralravel.xutils.context.ContextUtil;
import cn.ralravel.xutils.log.LogUtil;

public final class XUtils {
    private static final String TAG = XUtils.class.getSimpleName();
    public static boolean initFalg = false;

    public static void init(Activity activity){
        if(initFalg){
            LogUtil.d(TAG+" has been initted!");
        }else {
            ContextUtil.init(activity);
            initFalg = true;
        }
    }

}
