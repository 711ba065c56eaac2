/*
 * Turns any callback interface into a recorder via a dynamic proxy. Every interface call appends
 * an array of the method name followed by its arguments. The list can then be checked with only,
 * for a call expected exactly once, or with names, for the order of calls.
 */
package com.zaldevel.ble;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a listener of any callback interface that records each call as its method name
 * followed by its arguments.
 */
public class Calls {

    /**
     * Shared by every proxy made from this instance and kept in call order, so one recorder can
     * hold several interfaces.
     */
    public final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are not recorded: equals compares identity and the rest return the
            // identity hash, so proxies can be compared and stored.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // A call with no arguments passes args as null. For example, onBatteryInfo(80, 2) is
            // stored as {"onBatteryInfo", 80, 2}, which is why the arguments start at index 1.
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        });
    }

    /** The arguments of the only call of that name. */
    public Object[] only(String name) {
        // Scans the whole list, so a second match fails just like no match; the failure message
        // lists every name recorded.
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                if (found != null) {
                    throw new AssertionError("more than one call of " + name);
                }
                found = call;
            }
        }
        if (found == null) {
            throw new AssertionError("no call of " + name + " in " + names());
        }
        return found;
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add((String) call[0]);
        }
        return names;
    }
}
