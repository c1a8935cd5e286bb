/*
 * Spring Data JPA repository for the links between roles and operation permissions; its queries
 * are derived from method names.
 */
package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitOptionRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The In variant loads links for several roles in one query, and deleteByRbacRoleId removes every
 * link of one role; derived delete methods load the matching entities and remove them, so they
 * need an active transaction.
 */
public interface RbacPermitOptionRoleJpaRepository extends RbacPermitOptionRoleRepository, JpaRepository<RbacPermitOptionRoleEntity, Long> {
    /**
     * 根据角色信息查询操作权限角色信息。
     *
     * @param rbacRoleId    角色标识符
     * @return 操作权限角色信息
     */
    List<RbacPermitOptionRoleEntity> findByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色信息删除操作权限角色信息。
     *
     * @param rbacRoleId    角色标识符
     */
    void deleteByRbacRoleId(Long rbacRoleId);

    /**
     * 根据角色标识符集合查询操作权限角色信息。
     *
     * @param rbacRoleIds    角色标识符集合
     * @return 操作权限角色信息
     */
    List<RbacPermitOptionRoleEntity> findByRbacRoleIdIn(List<Long> rbacRoleIds);
}
