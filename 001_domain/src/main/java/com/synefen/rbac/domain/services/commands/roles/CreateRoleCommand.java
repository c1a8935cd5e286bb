/*
 * Carries the organization id, role name and grouped resource ids for a new role; validate checks
 * only the first two.
 */
package com.synefen.rbac.domain.services.commands.roles;

import com.synefen.Infrastructures.exceptions.BadTenantException;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

/**
 * 创建角色命令
 */
@Getter
@AllArgsConstructor
public class CreateRoleCommand {
    private final String subjectReferencedId;
    private final String name;
    private final Collection<ResourceItem> resources;

    /**
     * The organization id is checked first, so a command where both values are blank reports the
     * organization message. Resources may be null or empty.
     */
    public void validate() {
        if (StringUtils.isBlank(subjectReferencedId))
            throw new BadTenantException("组织Id不能为空");
        if (StringUtils.isBlank(name))
            throw new BadTenantException("角色名称不能为空");
    }
}
