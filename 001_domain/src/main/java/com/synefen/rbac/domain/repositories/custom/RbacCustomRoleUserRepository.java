package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacCustomRoleUserEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.query.Param;

/**
 * <p>
 * RBAC业务扩展角色与租户用户关系
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacCustomRoleUserRepository
 */
public interface RbacCustomRoleUserRepository extends EntityRepository<RbacCustomRoleUserEntity, Long> {

    /**
     * 根据角色Id统计用户数量
     *
     * @param rbacRoleId 角色Id
     * @return long数量
     */
    long findCountByRbacRoleId(@Param("rbacRoleId") Long rbacRoleId);

    /**
     * 根据角色Id和租户用户编号获取数据
     *
     * @param rbacRoleId       角色Id
     * @param tenantEmployeeId 租户用户编号
     * @return RbacCustomRoleUserEntity RbacCustomRoleUserEntity
     */
    Optional<RbacCustomRoleUserEntity> findByRbacRoleIdAndTenantEmployeeId(Long rbacRoleId, String tenantEmployeeId);

    /**
     * 根据角色Id和租户用户编号列表获取数据
     *
     * @param rbacRoleId 角色Id
     * @param employeeIdList 租户用户编号列表
     * @return RbacCustomRoleUserEntity列表
     */
    List<RbacCustomRoleUserEntity> findListByRbacRoleIdAndEmployeeIdList(@Param("rbacRoleId") Long rbacRoleId, @Param("employeeIdList") List<String> employeeIdList);

    /**
     * 根据角色Id获取数据
     *
     * @param rbacRoleId 角色Id
     * @return List<RbacCustomRoleUserEntity>
     */
    List<RbacCustomRoleUserEntity> findByRbacRoleId(Long rbacRoleId);
}
