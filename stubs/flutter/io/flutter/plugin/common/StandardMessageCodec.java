// Stand-in for io.flutter.plugin.common.StandardMessageCodec (Flutter embedding): names the
// encoding of platform-view creation arguments. Here the host hands them over as Java objects
// (Map, String, Integer, Double, ...), so there is nothing to decode.
package io.flutter.plugin.common;

/**
 * Flutter's StandardMessageCodec encodes and decodes messages; this stub has no methods.
 */
public final class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {
    }
}
