/*
 * Spring service that pairs its repository with a UnitWork; dispatch passes its body to
 * unitWork.executeTran, so any work placed in that lambda runs inside the transaction call.
 */
package com.synefen.rbac.domain.services.custom;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRepository;

import org.springframework.stereotype.Service;

@Service
public class RbacPermitOptionService {
  private final RbacPermitOptionRepository rbacPermitOptionRepository;
  private final UnitWork unitWork;

  public void dispatch() {
    unitWork.executeTran(() -> {

    });
  }

  /**
   * Spring injects both dependencies here, and the final fields are set only in this constructor.
   */
  public RbacPermitOptionService(final RbacPermitOptionRepository rbacPermitOptionRepository, final UnitWork unitWork) {
    this.rbacPermitOptionRepository = rbacPermitOptionRepository;
    this.unitWork = unitWork;
  }
}
