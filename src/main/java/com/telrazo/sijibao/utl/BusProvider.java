/*
 * Holds one process-wide Otto Bus, created when the class loads.
 */
package com.telrazo.sijibao.utl;

import com.squareup.otto.Bus;

/**
 * 全局唯一的 Otto 总线, 只能在主线程使用
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
