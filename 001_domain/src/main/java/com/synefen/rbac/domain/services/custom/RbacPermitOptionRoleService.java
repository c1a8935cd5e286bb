/*
 * Spring service that holds the repository for this entity and a UnitWork; dispatch hands its body
 * to unitWork.executeTran, so any work placed there runs inside that transaction call.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacPermitOptionRoleService {
  private final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository;
  private final UnitWork unitWork;

  public void dispatch() {
    unitWork.executeTran(() -> {

    });
  }

  /**
   * Spring injects both dependencies through this constructor, and the final fields are assigned
   * only here.
   */
  public RbacPermitOptionRoleService(final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository, final UnitWork unitWork) {
    this.rbacPermitOptionRoleRepository = rbacPermitOptionRoleRepository;
    this.unitWork = unitWork;
  }
}
