package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitOptionUserEntity;

import java.util.List;

/**
 * <p>
 * RBAC扩展功能权限用户关系。
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacPermitOptionUserRepository
 */
public interface RbacPermitOptionUserRepository extends EntityRepository<RbacPermitOptionUserEntity, Long> {
    /**
     * 根据租户用户编号删除多个功能权限
     *
     * @param  tenantEmployeeId 用户工号
     */
    void  deleteByTenantEmployeeId(String tenantEmployeeId);

    /**
     * 根据租户用户编号，获取用户功能权限信息
     *
     * @param tenantEmployeeId 用户工号
     * @return List RbacPermitOptionUserEntity
     */
    List<RbacPermitOptionUserEntity> findByTenantEmployeeId(String tenantEmployeeId);
}
