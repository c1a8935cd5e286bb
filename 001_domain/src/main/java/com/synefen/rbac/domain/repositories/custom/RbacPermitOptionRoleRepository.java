package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitOptionRoleEntity;

import java.util.List;

/**
 * <p>
 * RBAC扩展功能权限与角色关系
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository
 */
public interface RbacPermitOptionRoleRepository extends EntityRepository<RbacPermitOptionRoleEntity, Long> {
    /**
     * 根据角色Id查询相应的功能权限角色关系
     *
     * @param rbacRoleId 角色Id
     * @return 返回实例 List
     */
    List<RbacPermitOptionRoleEntity> findByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色id删除对应多个功能权限
     *
     * @param rbacRoleId 角色Id
     */
    void deleteByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色Ids查询相应的功能权限角色关系
     *
     * @param rbacRoleIds 角色Ids
     * @return 返回RbacPermitOptionRoleEntity列表
     */
    List<RbacPermitOptionRoleEntity> findByRbacRoleIdIn(List<Long> rbacRoleIds);
}
