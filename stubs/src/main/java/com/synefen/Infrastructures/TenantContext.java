// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the current thread.
 */
public class TenantContext {
    private static final TenantContext INSTANCE = new TenantContext();
    private final ThreadLocal<Map<Object, Object>> values = ThreadLocal.withInitial(HashMap::new);

    public static TenantContext getInstance() {
        return INSTANCE;
    }

    public void put(Object key, Object value) {
        values.get().put(key, value);
    }

    public Object getValueAndRemove(Object key) {
        return values.get().remove(key);
    }
}
