/*
 * Spring service built from a permit-app-role repository and a UnitWork, both final and set once
 * in the constructor; dispatch passes a statement-free lambda to UnitWork.executeTran.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacPermitAppRoleService {
    private final RbacPermitAppRoleRepository rbacPermitAppRoleRepository;

    private final UnitWork unitWork;

    public RbacPermitAppRoleService(
            final RbacPermitAppRoleRepository rbacPermitAppRoleRepository,
            final UnitWork unitWork) {
        this.rbacPermitAppRoleRepository = rbacPermitAppRoleRepository;
        this.unitWork = unitWork;
    }

    /**
     * Steps meant to share executeTran's scope must go inside the lambda, not around the call.
     */
    public void dispatch() {
        unitWork.executeTran(() -> {
        });
    }

}
