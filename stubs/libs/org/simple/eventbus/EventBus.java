// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus): tagged events to @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Subscribes every @Subscriber method of the object and its own superclasses; a second call does nothing. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers the event to every method whose tag matches and whose parameter takes it. */
    public void post(final Object event, String tag) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (s.tag().equals(tag) && accepts(m.getParameterTypes()[0], event)) {
                        targets.add(new Object[]{e.getKey(), m, s.mode()});
                    }
                }
            }
        }
        for (final Object[] t : targets) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(t[0], (Method) t[1], event);
                }
            };
            if (t[2] == ThreadMode.ASYNC) {
                worker.execute(call);
            } else {
                mainHandler.post(call);
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            if (!subscribers.containsKey(subscriber)) {
                return; // unregistered before the event arrived
            }
        }
        // Unlike the AndroidEventBus library, whose handler catches a failing subscriber's
        // exception and prints it, this stub rethrows it on the main Looper or the worker thread.
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            type = type == int.class ? Integer.class : type == boolean.class ? Boolean.class
                    : type == long.class ? Long.class : type == float.class ? Float.class
                    : type == double.class ? Double.class : type == short.class ? Short.class
                    : type == byte.class ? Byte.class : Character.class;
        }
        return type.isInstance(event);
    }
}
