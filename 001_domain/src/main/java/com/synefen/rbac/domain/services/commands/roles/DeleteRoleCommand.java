/*
 * Carries the id of a role to delete and has no validation of its own.
 */
package com.synefen.rbac.domain.services.commands.roles;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 删除角色命令
 */
@Getter
@AllArgsConstructor
public class DeleteRoleCommand {
    private final String id;
}
