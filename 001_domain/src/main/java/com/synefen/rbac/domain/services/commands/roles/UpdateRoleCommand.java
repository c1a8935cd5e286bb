package com.synefen.rbac.domain.services.commands.roles;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 修改角色命令; null resources leave the role's resources as they are.
 */
@Getter
@AllArgsConstructor
public class UpdateRoleCommand {
    /**
     * Unlike CreateRoleCommand there is no validate method; a blank id or name is not refused
     * here.
     */
    private final String id;
    private final String name;
    private final Collection<ResourceItem> resources;
}
