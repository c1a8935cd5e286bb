/*
 * Takes role commands through one overloaded dispatch name; the compiler picks the overload from
 * the command's static type, which is create, update or delete.
 */
package com.synefen.rbac.domain.services;

import com.synefen.rbac.domain.services.commands.roles.CreateRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.DeleteRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.UpdateRoleCommand;

/**
 * 说明: 角色服务
 */
public interface RoleService {
    void dispatch(CreateRoleCommand command);

    void dispatch(UpdateRoleCommand command);

    void dispatch(DeleteRoleCommand command);
}
