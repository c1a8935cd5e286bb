package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitAppRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 系统应用权限角色 JPA 对象操作。
 */
public interface RbacPermitAppRoleJpaRepository extends RbacPermitAppRoleRepository, JpaRepository<RbacPermitAppRoleEntity, Long> {
    /**
     * 根据角色信息查询应用权限角色信息。
     *
     * @param rbacRoleId    角色标识符
     * @return 应用权限角色信息
     */
    List<RbacPermitAppRoleEntity> findByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色信息删除应用权限角色信息。
     *
     * @param rbacRoleId    角色标识符
     */
    void deleteByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色标识符集合查询应用权限角色信息。
     *
     * @param rbacRoleIds    角色标识符集合
     * @return 应用权限角色信息
     */
    List<RbacPermitAppRoleEntity> findByRbacRoleIdIn(List<Long> rbacRoleIds);
}
