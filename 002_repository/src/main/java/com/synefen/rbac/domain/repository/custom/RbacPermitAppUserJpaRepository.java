package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitAppUserEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppUserRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 系统应用权限用户 JPA 对象操作。
 */
public interface RbacPermitAppUserJpaRepository extends RbacPermitAppUserRepository, JpaRepository<RbacPermitAppUserEntity, Long> {

    /**
     * 根据用户标识符删除应用权限用户信息。
     *
     * @param tenantEmployeeId 用户标识符。
     */
    void deleteByTenantEmployeeId(String tenantEmployeeId);

    /**
     * 根据用户标识符查询应用权限用户信息。
     *
     * @param tenantEmployeeId 用户标识符。
     * @return 应用权限用户信息。
     */
    List<RbacPermitAppUserEntity> findByTenantEmployeeId(String tenantEmployeeId);
}
