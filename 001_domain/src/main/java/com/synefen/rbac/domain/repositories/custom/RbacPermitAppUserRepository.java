package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitAppUserEntity;

import java.util.List;

/**
 * <p>
 * RBAC扩展应用权限用户关系。
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacPermitAppUserRepository
 */
public interface RbacPermitAppUserRepository extends EntityRepository<RbacPermitAppUserEntity, Long> {
    /**
     * 根据租户用户编号删除多个应用权限
     *
     * @param  tenantEmployeeId 用户工号
     */
    void  deleteByTenantEmployeeId(String tenantEmployeeId);

    /**
     * 根据租户用户编号，获取用户应用权限信息
     *
     * @param tenantEmployeeId 用户工号
     * @return List<RbacPermitAppUserEntity>
     */
    List<RbacPermitAppUserEntity> findByTenantEmployeeId(String tenantEmployeeId);
}
