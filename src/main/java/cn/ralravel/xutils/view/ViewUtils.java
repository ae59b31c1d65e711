/*
 * Injects an object by reflection. inject picks the root view from the kind of handler.
 * injectObject then walks the class chain, setting ViewInject and ResInject fields and collecting
 * event methods. injectEvent binds each event method to a dynamic proxy listener, built once per
 * view and listener type, and ListenerHandler routes that listener's calls back to the annotated
 * methods. All lookups search one root, so the layout must exist before injection.
 */
package cn.ralravel.xutils.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.ralravel.xutils.view.annotation.ContentView;
import cn.ralravel.xutils.view.annotation.ResInject;
import cn.ralravel.xutils.view.annotation.ViewInject;
import cn.ralravel.xutils.view.annotation.event.EventBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * =======================
 * 注入: @ContentView, @ViewInject, @ResInject and the event annotations (those marked with
 * {@link EventBase}) of an Activity, a support Fragment (after its view exists) or a View.
 * =======================
 */
public class ViewUtils {

    private ViewUtils() {

    }

    /**
     * Any handler that is not an Activity, a support Fragment or a View is ignored without error.
     */
    public static void inject(Object handler) {
        if (handler instanceof Activity) {
            Activity activity = (Activity) handler;
            ContentView contentView = handler.getClass().getAnnotation(ContentView.class);
            if (contentView != null) {
                // The layout is set before the lookup, since findViewById on the decor view finds
                // nothing until content exists.
                activity.setContentView(contentView.value());
            }
            // The decor view is the root, so ids anywhere in the window are found, not only those
            // in the content layout.
            injectObject(handler, activity.getWindow().getDecorView());
        } else if (handler instanceof Fragment) {
            View view = ((Fragment) handler).getView();
            // A Fragment whose view is not created yet is skipped silently; inject has to be
            // called again once getView returns a view.
            if (view != null) {
                injectObject(handler, view);
            }
        } else if (handler instanceof View) {
            injectObject(handler, (View) handler);
        }
    }

    /**
     * Walks the handler's classes up to the framework's, so that the fields and handlers of a
     * base class are injected too.
     */
    private static void injectObject(Object handler, View root) {
        // One listener per view and listener type, so that several annotations naming the same
        // listener (OnPage*) share it.
        HashMap<ViewInjectInfo, HashMap<Class<?>, ListenerHandler>> listeners =
                new HashMap<ViewInjectInfo, HashMap<Class<?>, ListenerHandler>>();
        // getSuperclass returns null past Object, which ends the loop. Stopping at android. or
        // java. classes keeps framework fields and methods out of the scan.
        for (Class<?> cls = handler.getClass(); cls != null && !isFramework(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                ResInject resInject = field.getAnnotation(ResInject.class);
                Object value = null;
                // ViewInject wins when a field carries both annotations. A null view or resource
                // leaves the field holding its previous value.
                if (viewInject != null) {
                    value = findView(root, viewInject.value(), viewInject.parentId());
                } else if (resInject != null) {
                    value = ResLoader.loadRes(resInject.type(), resInject.id());
                }
                if (value != null) {
                    try {
                        // Needed because injected fields are usually private.
                        field.setAccessible(true);
                        field.set(handler, value);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                for (Annotation annotation : method.getDeclaredAnnotations()) {
                    // An annotation counts as an event annotation only if its own type carries
                    // EventBase, so a new event annotation needs no change here.
                    EventBase eventBase = annotation.annotationType().getAnnotation(EventBase.class);
                    if (eventBase != null) {
                        injectEvent(handler, root, method, annotation, eventBase, listeners);
                    }
                }
            }
        }
    }

    private static void injectEvent(Object handler, View root, Method method, Annotation annotation,
                                    EventBase eventBase,
                                    HashMap<ViewInjectInfo, HashMap<Class<?>, ListenerHandler>> listeners) {
        try {
            // value and parentId are read reflectively because each event annotation is its own
            // type, and both must return int[]. For example, with value {a, b} and parentId {5}: a
            // is looked up under parent 5, and b, past the end of parentIds, falls back to 0.
            int[] ids = (int[]) annotation.annotationType().getMethod("value").invoke(annotation);
            int[] parentIds = (int[]) annotation.annotationType().getMethod("parentId").invoke(annotation);
            method.setAccessible(true);
            for (int i = 0; i < ids.length; i++) {
                ViewInjectInfo info = new ViewInjectInfo();
                info.value = ids[i];
                info.parentId = i < parentIds.length ? parentIds[i] : 0;
                View view = findView(root, ids[i], info.parentId);
                // A view that is not found is skipped rather than treated as an error.
                if (view == null) {
                    continue;
                }
                // These maps live for one injectObject call, so sharing only happens between
                // methods injected in the same pass.
                HashMap<Class<?>, ListenerHandler> byType = listeners.get(info);
                if (byType == null) {
                    byType = new HashMap<Class<?>, ListenerHandler>();
                    listeners.put(info, byType);
                }
                ListenerHandler listenerHandler = byType.get(eventBase.listenerType());
                // Only the first method for a view and listener type builds the proxy and calls
                // the setter, so the view gets exactly one listener per type.
                if (listenerHandler == null) {
                    listenerHandler = new ListenerHandler(handler);
                    byType.put(eventBase.listenerType(), listenerHandler);
                    Object listener = Proxy.newProxyInstance(eventBase.listenerType().getClassLoader(),
                            new Class<?>[]{eventBase.listenerType()}, listenerHandler);
                    findSetter(view, eventBase).invoke(view, listener);
                }
                // Methods bound to different methodNames of one listener share it. A second method
                // bound to the same name replaces the first.
                listenerHandler.methods.put(eventBase.methodName(), method);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the annotation accessor or the setter itself.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * The view's listenerSetter; an add… setter that the view lacks falls back to set… (the
     * support ViewPager has only setOnPageChangeListener).
     */
    private static Method findSetter(View view, EventBase eventBase) throws NoSuchMethodException {
        String setter = eventBase.listenerSetter();
        try {
            return view.getClass().getMethod(setter, eventBase.listenerType());
        } catch (NoSuchMethodException e) {
            if (!setter.startsWith("add")) {
                throw e;
            }
            // substring(3) drops "add", so addOnPageChangeListener becomes
            // setOnPageChangeListener. getMethod sees only public methods.
            return view.getClass().getMethod("set" + setter.substring(3), eventBase.listenerType());
        }
    }

    private static View findView(View root, int id, int parentId) {
        // A parentId of 0 or less searches the whole root. Otherwise only the parent's subtree is
        // searched, and a missing parent yields null.
        if (parentId > 0) {
            View parent = root.findViewById(parentId);
            return parent == null ? null : parent.findViewById(id);
        }
        return root.findViewById(id);
    }

    private static boolean isFramework(Class<?> cls) {
        String name = cls.getName();
        // Classes are classified by package prefix only; classes under other prefixes are scanned.
        return name.startsWith("android.") || name.startsWith("java.");
    }

    /**
     * Routes each listener method to the handler method registered under its name, with the
     * listener's arguments. Other methods return the default value of their type.
     */
    private static class ListenerHandler implements InvocationHandler {
        private final Object handler;
        private final HashMap<String, Method> methods = new HashMap<String, Method>();

        ListenerHandler(Object handler) {
            this.handler = handler;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object methods never reach the handler: equals and hashCode use identity, and
            // toString reports the handler, so the proxy behaves sanely in maps and logs.
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return handler.toString();
            }
            Object result = null;
            // Dispatch is by name alone, so every overload of a listener method reaches the same
            // target, which must accept the listener's arguments.
            Method target = methods.get(method.getName());
            if (target != null) {
                try {
                    result = target.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the handler's own exception so the view's caller sees it unwrapped.
                    throw e.getCause();
                }
            }
            Class<?> type = method.getReturnType();
            // A proxy may not return null for a primitive type. The element of a fresh one-element
            // array is that type's default, such as false for boolean or 0 for int.
            if (result == null && type.isPrimitive() && type != void.class) {
                result = Array.get(Array.newInstance(type, 1), 0);
            }
            return result;
        }
    }
}
