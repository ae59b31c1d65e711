package cn.ralravel.xutils.util;

import cn.ralravel.xutils.log.LogUtil;

/**
 * =======================
 * 方法栈工具
 * =======================
 */
public final class StackUtil {

    private StackUtil() {

    }

    /**
     * The frame of the code that called LogUtil. The frames above it (VM, Thread, this class,
     * LogUtil) are skipped by name, since their number differs between the JVM and ART.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 0;
        // Up to this class, then past it and LogUtil.
        while (i < stack.length && !stack[i].getClassName().equals(StackUtil.class.getName())) i++;
        while (i < stack.length && (stack[i].getClassName().equals(StackUtil.class.getName())
                || stack[i].getClassName().equals(LogUtil.class.getName()))) i++;
        return i < stack.length ? stack[i] : stack[stack.length - 1];
    }
}
