/*
 * Wraps one group of resource ids; the role commands hold a collection of such groups.
 */
package com.synefen.rbac.domain.services.commands.roles;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 角色选中的资源
 */
@Getter
@AllArgsConstructor
public class ResourceItem {
    private final Collection<String> resourceIds;
}
