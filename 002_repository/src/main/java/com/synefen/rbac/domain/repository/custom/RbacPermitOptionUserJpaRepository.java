/*
 * Spring Data JPA repository for the links between employees and operation permissions, keyed by
 * Long ids.
 */
package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitOptionUserEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionUserRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * deleteByTenantEmployeeId clears every operation permission link of one employee and
 * findByTenantEmployeeId lists them; both match the employee id string exactly.
 */
public interface RbacPermitOptionUserJpaRepository extends RbacPermitOptionUserRepository, JpaRepository<RbacPermitOptionUserEntity, Long> {

    /**
     * 根据用户标识符删除操作权限用户信息。
     *
     * @param tenantEmployeeId 用户标识符。
     */
    void deleteByTenantEmployeeId(String tenantEmployeeId);

    /**
     * 根据用户标识符查询操作权限用户信息。
     *
     * @param tenantEmployeeId 用户标识符。
     * @return 操作权限用户信息。
     */
    List<RbacPermitOptionUserEntity> findByTenantEmployeeId(String tenantEmployeeId);
}
