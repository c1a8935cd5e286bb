/*
 * Takes an AssignUserCommand through a single dispatch method.
 */
package com.synefen.rbac.domain.services;

import com.synefen.rbac.domain.services.commands.users.AssignUserCommand;

/**
 * 说明: 用户服务
 */
public interface UserService {
    void dispatch(AssignUserCommand command);
}
