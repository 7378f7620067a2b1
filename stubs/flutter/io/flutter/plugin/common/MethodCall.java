// Stand-in for io.flutter.plugin.common.MethodCall (Flutter embedding): one call from the Dart
// side, a method name and its arguments (a Map when the call has named arguments).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** the named argument, or null when there are no arguments or none of that name */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Flutter's MethodCall reads a JSONObject argument with opt(key); this stub throws for it
        // as for any other non-Map.
        throw new ClassCastException("arguments are not a Map: " + arguments.getClass().getName());
    }
}
