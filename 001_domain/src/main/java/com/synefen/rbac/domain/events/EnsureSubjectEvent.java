package com.synefen.rbac.domain.events;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 保证主体存在事件: its handler leaves the subject in TenantContext, keyed by the event.
 */
@Getter
@AllArgsConstructor
public class EnsureSubjectEvent {
    private final String referencedId;
    private final String name;

    /**
     * Carries only referencedId and name, unchecked; the subject itself is not in the event.
     */
    public static EnsureSubjectEvent create(String referencedId, String name) {
        return new EnsureSubjectEvent(referencedId, name);
    }
}
