/*
 * Spring service built by its constructor with the employee app-grant repository and the UnitWork
 * transaction runner. dispatch passes a lambda to UnitWork.executeTran, the same call
 * RbacPermitAppService uses to group its delete-and-save steps.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppUserRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacPermitAppUserService {
    private final RbacPermitAppUserRepository rbacPermitAppUserRepository;
    private final UnitWork unitWork;

    public void dispatch() {
        unitWork.executeTran(() -> {

        });
    }

    public RbacPermitAppUserService(final RbacPermitAppUserRepository rbacPermitAppUserRepository, final UnitWork unitWork) {
        this.rbacPermitAppUserRepository = rbacPermitAppUserRepository;
        this.unitWork = unitWork;
    }
}
