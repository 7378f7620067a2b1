/*
 * Callback interface that receives an event as a map keyed by strings.
 */
package com.norrera.coalunited.mapcoal

import java.util.HashMap

public interface ChannelEventCb {
    /**
     * Map values are typed Any?, so implementations must handle null entries.
     */
    public fun onEvent(event: HashMap<String, Any?>)
}
