package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitAppRoleEntity;

import java.util.List;

/**
 * <p>
 * RBAC扩展应用权限角色关系
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository
 */
public interface RbacPermitAppRoleRepository extends EntityRepository<RbacPermitAppRoleEntity, Long> {
    /**
     * @param rbacRoleId 角色Id
     * @return 关系角色关联list
     */
    List<RbacPermitAppRoleEntity> findByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色id删除对应多个应用权限
     *
     * @param rbacRoleId 角色Id
     */
    void deleteByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色ids查询相应的应用权限角色关系
     * @param rbacRoleIds 角色ids
     * @return RbacPermitAppRoleEntity列表
     */
    List<RbacPermitAppRoleEntity> findByRbacRoleIdIn(List<Long> rbacRoleIds);
}
