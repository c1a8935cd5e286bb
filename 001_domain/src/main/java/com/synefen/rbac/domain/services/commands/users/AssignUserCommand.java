/*
 * Carries an organization id and the users to give roles to. validate rejects a blank organization
 * id, a missing or empty user list, and any user that lacks an id or a name.
 */
package com.synefen.rbac.domain.services.commands.users;

import com.synefen.Infrastructures.exceptions.BadTenantException;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

/**
 * 分配用户角色命令
 */
@Getter
@AllArgsConstructor
public class AssignUserCommand {
    private final String subjectReferencedId;
    private final Collection<UserCommandItem> items;

    /**
     * isBlank treats null, empty and whitespace-only strings alike, and checking stops at the
     * first failure. roleIds are not checked and may be null, and a null entry in items throws
     * NullPointerException rather than BadTenantException.
     */
    public void validate() {
        if (StringUtils.isBlank(subjectReferencedId))
            throw new BadTenantException("组织Id不能为空");
        if (items == null || items.isEmpty())
            throw new BadTenantException("用户不能为空");
        for (UserCommandItem item : items) {
            if (StringUtils.isBlank(item.getReferencedId()) || StringUtils.isBlank(item.getName()))
                throw new BadTenantException("用户Id和名称不能为空");
        }
    }

    /**
     * 一个用户及其角色
     */
    @Getter
    @AllArgsConstructor
    public static class UserCommandItem {
        private final String referencedId;
        private final String name;
        private final Collection<String> roleIds;
    }
}
