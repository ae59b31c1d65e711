/*
 * Wraps one shared Android Handler whose incoming messages are forwarded to a single replaceable
 * listener. getHandlerInstance creates the handler lazily through init, and every send method
 * posts to that same static handler, so getHandlerInstance must run before any send call. Messages
 * that arrive while no listener is set go to the base handleMessage and are otherwise dropped.
 */
package cn.ralravel.xutils.handler;

import android.os.Handler;
import android.os.Message;

import cn.ralravel.xutils.log.LogUtil;

/**
 * <p>Hanlder管理
 * <p>消息回调方法：onReceiveMessage,可通过添加{@link #setOnReceiveMessageListener(cn.ralravel.xutils.handler.HanlderUtil.OnReceiveMessageListener)
 *  OnReceiveMessageListener}回调控制接收到消息后的处理
 */
public final class HanlderUtil {
    private static final String TAG = HanlderUtil.class.getSimpleName();
    private static boolean initFlag = false;
    private static Handler handler;
    private static OnReceiveMessageListener onReceiveMessageListener;

    private static Handler init(){
        if(initFlag){
            LogUtil.d(TAG + " has been initted!");
        }else {
            // The no-argument Handler constructor binds to the Looper of the calling thread, so
            // the thread making the first getHandlerInstance call decides where handleMessage
            // runs.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(onReceiveMessageListener != null){
                        onReceiveMessageListener.onReceiveMessage(msg);
                    }
                }
            };

            initFlag = true;
        }
        return handler;
    }

    public static Handler getHandlerInstance() {
        if(handler == null){
            handler = init();
        }
        return handler;
    }


    /**
     * Uses the handler field directly: before getHandlerInstance it is null and the call throws
     * NullPointerException.
     */
    public static boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public static boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public static boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public static boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public static boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public static boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Replaces any earlier listener, and passing null stops forwarding; the field is read as each
     * message is handled, so messages already queued see the new listener.
     */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener onReceiveMessageListener) {
        HanlderUtil.onReceiveMessageListener = onReceiveMessageListener;
    }

    public static interface OnReceiveMessageListener{
        public void onReceiveMessage(Message msg);
    }
}
