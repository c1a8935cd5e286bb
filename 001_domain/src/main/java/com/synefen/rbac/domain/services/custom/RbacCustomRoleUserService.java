/*
 * Spring-managed service that takes a role-user repository and a UnitWork through its constructor
 * and exposes dispatch, which hands a lambda with no statements to UnitWork.executeTran.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleUserRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacCustomRoleUserService {

    private final RbacCustomRoleUserRepository rbacCustomRoleUserRepository;

    private final UnitWork unitWork;

    public RbacCustomRoleUserService(final RbacCustomRoleUserRepository rbacCustomRoleUserRepository,
                                     final UnitWork unitWork) {
        this.rbacCustomRoleUserRepository = rbacCustomRoleUserRepository;
        this.unitWork = unitWork;
    }

    /**
     * Work added here belongs inside the lambda so that it goes through executeTran.
     */
    public void dispatch() {
        unitWork.executeTran(() -> {
        });
    }
}
