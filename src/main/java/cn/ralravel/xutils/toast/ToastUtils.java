package cn.ralravel.xutils.toast;

import android.widget.Toast;

import cn.ralravel.xutils.context.ContextUtil;

/**
 * =======================
 * Toast工具
 * =======================
 */
public final class ToastUtils {

    /**
     * Uses the application kept by ContextUtil, so it throws NotInitializedException before init; msg
     * must be non-null.
     */
    public static void showToastLong(Object msg) {
        Toast.makeText(ContextUtil.application(), msg.toString(), Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Object msg) {
        Toast.makeText(ContextUtil.application(), msg.toString(), Toast.LENGTH_SHORT).show();
    }

}
