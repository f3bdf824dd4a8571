/*
 * Registration scans a subscriber's class once and caches its annotated methods in methodCache,
 * while subscribers maps each live subscriber object to that list. post first collects every
 * matching subscriber-method pair by walking subscribers, then dispatches each pair by thread
 * mode. invoke checks again that the subscriber is still registered before calling the method
 * reflectively. Both maps are concurrent, so register, unregister and post may run on different
 * threads.
 */
package com.norveto.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide publish/subscribe bus. A subscriber registers an object whose public one-argument
 * methods carry {@link PISubscribe}; {@link #post(Object)} calls every registered method whose
 * parameter type accepts the event, on the thread its {@link PIThreadMode} asks for: MAIN runs on
 * the main looper (at once when posting from the main thread), BACKGROUND on a single bus worker
 * thread.
 * <p>
 * Events that wrap a payload (a class with a single type parameter and a {@code getData()}
 * method, such as {@code PIEventBusData<T>}) are also matched on that type argument, so a method
 * taking {@code PIEventBusData<ToastStatus>} does not receive a {@code PIEventBusData} that carries
 * another payload. A payload of null matches any such method.
 * <p>
 * Registering an object twice is a no-op; unregistering an object that is not registered is
 * ignored. An exception thrown by a subscriber is logged and does not stop delivery to the others.
 */
public class PIEventBus {

    private static final String TAG = "PIEventBus";
    /**
     * Volatile, so that the double-checked lazy creation in getInstance hands other threads a
     * fully built bus.
     */
    private static volatile PIEventBus instance;

    /**
     * Keys are compared with the subscriber's equals and hashCode, so two distinct subscribers
     * that compare equal share one entry.
     */
    private final Map<Object, List<SubscriberMethod>> subscribers = new ConcurrentHashMap<>();
    /**
     * Keyed by subscriber class; every instance of a class shares the same cached list, and
     * entries are never removed.
     */
    private final Map<Class<?>, List<SubscriberMethod>> methodCache = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One daemon thread runs all BACKGROUND deliveries in the order they were queued, so a slow
     * subscriber delays the ones after it; being a daemon it does not keep the process alive.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PIEventBus-background");
        thread.setDaemon(true);
        return thread;
    });

    private PIEventBus() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a bus.
     */
    public static PIEventBus getInstance() {
        if (instance == null) {
            synchronized (PIEventBus.class) {
                if (instance == null) {
                    instance = new PIEventBus();
                }
            }
        }
        return instance;
    }

    public void register(Object subscriber) {
        // A repeat registration keeps the method list stored the first time.
        if (subscriber == null || subscribers.containsKey(subscriber)) return;
        subscribers.put(subscriber, findSubscriberMethods(subscriber.getClass()));
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) return;
        subscribers.remove(subscriber);
    }

    /**
     * Matching happens before any dispatch, so a subscriber registered while this event is being
     * delivered does not get it; one unregistered afterward is filtered out in invoke.
     */
    public void post(Object event) {
        if (event == null) return;
        List<Delivery> deliveries = new ArrayList<>();
        // Iteration over a ConcurrentHashMap is weakly consistent and does not throw if
        // subscribers change meanwhile.
        for (Map.Entry<Object, List<SubscriberMethod>> entry : subscribers.entrySet()) {
            for (SubscriberMethod subscriberMethod : entry.getValue()) {
                if (subscriberMethod.accepts(event)) {
                    deliveries.add(new Delivery(entry.getKey(), subscriberMethod));
                }
            }
        }
        // Decided once per post; MAIN deliveries posted from the main thread run synchronously, in
        // collection order, before post returns.
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Delivery delivery : deliveries) {
            switch (delivery.method.threadMode) {
                case BACKGROUND:
                    backgroundExecutor.execute(() -> invoke(delivery, event));
                    break;
                case MAIN:
                // Any other mode is handled as MAIN.
                default:
                    if (onMainThread) {
                        invoke(delivery, event);
                    } else {
                        // Off the main thread, each MAIN delivery becomes its own message on the
                        // main looper.
                        mainHandler.post(() -> invoke(delivery, event));
                    }
                    break;
            }
        }
    }

    private void invoke(Delivery delivery, Object event) {
        // A subscriber unregistered after the event was queued no longer gets it.
        if (!subscribers.containsKey(delivery.subscriber)) return;
        try {
            delivery.method.method.invoke(delivery.subscriber, event);
        } catch (InvocationTargetException e) {
            // getCause unwraps the subscriber's own exception, so the log shows what the
            // subscriber threw rather than the reflection wrapper.
            Log.e(TAG, "Subscriber " + delivery.subscriber.getClass().getName() + "."
                    + delivery.method.method.getName() + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot call " + delivery.method.method.getName(), e);
        }
    }

    /**
     * Walks from the subscriber class up through its superclasses, seeing subclass methods first,
     * so the signature list lets an override shadow the superclass method: onEvent(Foo) declared
     * in both Child and Parent is registered once, from Child.
     */
    private List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> cached = methodCache.get(subscriberClass);
        if (cached != null) return cached;
        List<SubscriberMethod> found = new ArrayList<>();
        List<String> seenSignatures = new ArrayList<>();
        for (Class<?> type = subscriberClass; type != null && type != Object.class; type = type.getSuperclass()) {
            String name = type.getName();
            // The walk ends at the first platform class; for a PIBaseActivityNavigation subclass
            // that is AppCompatActivity, which starts with androidx.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            Method[] methods;
            try {
                // getDeclaredMethods returns only this class's own methods, of any access; the
                // outer loop supplies the inherited ones.
                methods = type.getDeclaredMethods();
            } catch (Throwable t) {
                // A class whose methods reference types missing at runtime cannot be scanned.
                Log.w(TAG, "Cannot scan " + name, t);
                // continue rather than break, so superclasses above this one are still scanned.
                continue;
            }
            for (Method method : methods) {
                PISubscribe annotation = method.getAnnotation(PISubscribe.class);
                if (annotation == null) continue;
                // Static methods and methods with zero or several parameters are skipped with a
                // warning instead of failing the registration.
                if (method.getParameterTypes().length != 1 || Modifier.isStatic(method.getModifiers())) {
                    Log.w(TAG, name + "." + method.getName() + " must be an instance method with one parameter");
                    continue;
                }
                // An override in a subclass replaces the superclass method of the same signature.
                String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (seenSignatures.contains(signature)) continue;
                seenSignatures.add(signature);
                // Lets invoke call annotated methods that are private or package-private.
                method.setAccessible(true);
                found.add(new SubscriberMethod(method, annotation.threadMode()));
            }
        }
        // The same list instance is cached and returned, so every subscriber of this class shares
        // it.
        List<SubscriberMethod> result = new CopyOnWriteArrayList<>(found);
        methodCache.put(subscriberClass, result);
        return result;
    }

    /**
     * Pairs a subscriber with one of its methods so each queued lambda carries both.
     */
    private static final class Delivery {
        final Object subscriber;
        final SubscriberMethod method;

        Delivery(Object subscriber, SubscriberMethod method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }

    /**
     * Built once at scan time, so accepts needs only instance checks plus, for payload events, one
     * getData call.
     */
    private static final class SubscriberMethod {
        final Method method;
        final PIThreadMode threadMode;
        /**
         * Raw parameter class; accepts uses isInstance, so events of subclasses match too.
         */
        final Class<?> eventType;
        /**
         * Raw class of the single type argument of the parameter (PIEventBusData&lt;X&gt; gives X),
         * or null when the parameter is not parameterised that way.
         */
        final Class<?> payloadType;

        SubscriberMethod(Method method, PIThreadMode threadMode) {
            this.method = method;
            this.threadMode = threadMode;
            this.eventType = method.getParameterTypes()[0];
            this.payloadType = payloadTypeOf(method.getGenericParameterTypes()[0]);
        }

        /**
         * A method taking PIEventBusData<ToastStatus> has payloadType ToastStatus: an event whose
         * getData returns a ToastStatus or null is accepted, and one returning a String is not. A
         * primitive parameter type never matches, because isInstance is false for every object.
         */
        boolean accepts(Object event) {
            if (!eventType.isInstance(event)) return false;
            if (payloadType == null) return true;
            Object payload = payloadOf(event);
            return payload == null || payloadType.isInstance(payload);
        }

        /**
         * PIEventBusData<? extends Foo> gives Foo; ?, ? super Foo and a type variable give null,
         * so no payload check is made; PIEventBusData<List<Foo>> gives List; a type with two
         * arguments gives null.
         */
        private static Class<?> payloadTypeOf(Type parameterType) {
            if (!(parameterType instanceof ParameterizedType)) return null;
            Type[] arguments = ((ParameterizedType) parameterType).getActualTypeArguments();
            if (arguments.length != 1) return null;
            Type argument = arguments[0];
            if (argument instanceof WildcardType) {
                Type[] upper = ((WildcardType) argument).getUpperBounds();
                argument = upper.length == 1 ? upper[0] : Object.class;
            }
            if (argument instanceof ParameterizedType) {
                argument = ((ParameterizedType) argument).getRawType();
            }
            if (argument instanceof Class && argument != Object.class) {
                return (Class<?>) argument;
            }
            return null;
        }

        /**
         * getMethod finds a public getData on the runtime class, including an inherited one. A
         * missing getter or a failing call counts as a null payload, which accepts treats as a
         * match.
         */
        private static Object payloadOf(Object event) {
            try {
                Method getter = event.getClass().getMethod("getData");
                return getter.invoke(event);
            } catch (NoSuchMethodException e) {
                return null;
            } catch (Exception e) {
                Log.w(TAG, "Cannot read the payload of " + event.getClass().getName(), e);
                return null;
            }
        }
    }
}
