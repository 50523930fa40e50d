/*
 * Builds a dynamic proxy for a listener interface that logs every call made on it: the names in
 * order in calls, and the latest argument array per name in args.
 */
package com.vallaria.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listener of any interface that records each call's name, and the last arguments of each name; boolean asks answer true. */
public class Recorder implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();
    /**
     * A repeated call replaces the earlier arguments; a call with no arguments stores null.
     */
    public final Map<String, Object[]> args = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(String call, int index) {
        // Throws NullPointerException if no call of that name was recorded.
        return (T) args.get(call)[index];
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] methodArgs) {
        // hashCode, equals and toString are answered directly and are not recorded.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : method.getName().equals("equals") ? proxy == methodArgs[0] : "Recorder";
        }
        calls.add(method.getName());
        args.put(method.getName(), methodArgs);
        // Returns true for boolean methods and null otherwise, so only void, boolean and
        // object-returning methods can be recorded.
        return method.getReturnType() == boolean.class ? true : null;
    }
}
