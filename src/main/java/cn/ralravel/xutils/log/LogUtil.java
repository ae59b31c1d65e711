/*
 * Routes log calls at six levels through one filter-then-dispatch path. Each method returns early
 * unless both the global switch and its level switch are on, builds a tag from the caller's stack
 * position or from a custom tag, then hands the message to a CustomLog if one is set and to
 * android.util.Log otherwise. All settings are public static fields read at each call, so a change
 * applies from the next log call on.
 */
package cn.ralravel.xutils.log;

import android.text.TextUtils;
import android.util.Log;

import cn.ralravel.xutils.util.StackUtil;

/**
 * =======================
 * 日志管理
 * =======================
 */
public final class LogUtil {
    private static final String TAG = LogUtil.class.getSimpleName();
    /**
     * Any non-empty value replaces the generated tag at every level; null or empty means the tag
     * is built from the caller.
     */
    public static String customTag = ""; //自定义TAG，默认值为空，当值不为空时使用自定义值
    /**
     * Master switch: when false no level logs, whatever the per-level flags say.
     */
    public static boolean allowLog = true;  //是否允许输出log
    public static boolean allowD = true;    //是否允许输出debug
    public static boolean allowE = true;    //是否允许输出error
    public static boolean allowI = true;    //是否允许输出info
    public static boolean allowV = true;    //是否允许输出verbose
    public static boolean allowW = true;    //是否允许输出warn
    public static boolean allowWtf = true;    //是否允许输出wtf
    /**
     * When non-null it receives every message that passes the flags, together with the tag, in
     * place of android.util.Log, and gets msg unconverted, so it decides how to render a null
     * message.
     */
    public static CustomLog customLog;     //自定义LOG

    private LogUtil() {

    }

    /**
     * Pattern shared by all twelve methods: the flags are checked first so a disabled level skips
     * tag building entirely; on the android.util.Log path msg must be non-null because toString is
     * called on it.
     */
    public static void d(Object msg) {
        if (!allowLog || !allowD) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.d(tag, msg);
        } else {
            Log.d(tag, msg.toString());
        }
    }

    public static void d(Object msg, Throwable tr) {
        if (!allowLog || !allowD) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.d(tag, msg, tr);
        } else {
            Log.d(tag, msg.toString(), tr);
        }
    }

    public static void i(Object msg) {
        if (!allowLog || !allowI) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.i(tag, msg);
        } else {
            Log.i(tag, msg.toString());
        }
    }

    public static void i(Object msg, Throwable tr) {
        if (!allowLog || !allowI) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.i(tag, msg, tr);
        } else {
            Log.i(tag, msg.toString(), tr);
        }
    }

    public static void w(Object msg) {
        if (!allowLog || !allowW) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.w(tag, msg);
        } else {
            Log.w(tag, msg.toString());
        }
    }

    public static void w(Object msg, Throwable tr) {
        if (!allowLog || !allowW) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.w(tag, msg, tr);
        } else {
            Log.w(tag, msg.toString(), tr);
        }
    }

    public static void v(Object msg) {
        if (!allowLog || !allowV) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.v(tag, msg);
        } else {
            Log.v(tag, msg.toString());
        }
    }

    public static void v(Object msg, Throwable tr) {
        if (!allowLog || !allowV) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.v(tag, msg, tr);
        } else {
            Log.v(tag, msg.toString(), tr);
        }
    }

    public static void e(Object msg) {
        if (!allowLog || !allowE) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.e(tag, msg);
        } else {
            Log.e(tag, msg.toString());
        }
    }

    public static void e(Object msg, Throwable tr) {
        if (!allowLog || !allowE) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.e(tag, msg, tr);
        } else {
            Log.e(tag, msg.toString(), tr);
        }
    }

    public static void wtf(Object msg) {
        if (!allowLog || !allowWtf) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.wtf(tag, msg);
        } else {
            Log.wtf(tag, msg.toString());
        }
    }

    public static void wtf(Object msg, Throwable tr) {
        if (!allowLog || !allowWtf) return;
        String tag = formatTAG(StackUtil.getCallerStackTraceElement());
        if (customLog != null) {
            customLog.wtf(tag, msg, tr);
        } else {
            Log.wtf(tag, msg.toString(), tr);
        }
    }
    /**
     * 格式化TAG
     *
     * @param caller 方法栈的调用者
     * @return 格式化的TAG
     */
    private static String formatTAG(StackTraceElement caller) {
        // TextUtils.isEmpty counts null as empty, so setting customTag to null also brings back
        // the generated tag.
        if (TextUtils.isEmpty(customTag)) {//如果自定义的tag为空，使用系统的
            final String FMT = "%s.%s(L:%d)";
            String fileName = caller.getFileName();
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            int lineNumber = caller.getLineNumber();

            return String.format(FMT, fileName, methodName, lineNumber);
        } else {
            return customTag;
        }
    }

    /**
     * Implementations must cover every level both with and without a Throwable; LogUtil calls the
     * matching method with the already formatted tag and the original msg object.
     */
    public interface CustomLog {
        public void v(String tag, Object msg);

        public void v(String tag, Object msg, Throwable tr);

        public void d(String tag, Object msg);

        public void d(String tag, Object msg, Throwable tr);

        public void i(String tag, Object msg);

        public void i(String tag, Object msg, Throwable tr);

        public void w(String tag, Object msg);

        public void w(String tag, Object msg, Throwable tr);

        public void e(String tag, Object msg);

        public void e(String tag, Object msg, Throwable tr);

        public void wtf(String tag, Object msg);

        public void wtf(String tag, Object msg, Throwable tr);
    }
}
