/*
 * Spring service that holds its repository and a UnitWork; dispatch hands its lambda body to
 * unitWork.executeTran, so any statements added there run within that transaction call.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionUserRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacPermitOptionUserService {
  private final RbacPermitOptionUserRepository rbacPermitOptionUserRepository;
  private final UnitWork unitWork;

  public void dispatch() {
    unitWork.executeTran(() -> {

    });
  }

  /**
   * Spring injects both dependencies through this constructor, and the final fields are assigned
   * only here.
   */
  public RbacPermitOptionUserService(final RbacPermitOptionUserRepository rbacPermitOptionUserRepository, final UnitWork unitWork) {
    this.rbacPermitOptionUserRepository = rbacPermitOptionUserRepository;
    this.unitWork = unitWork;
  }
}
