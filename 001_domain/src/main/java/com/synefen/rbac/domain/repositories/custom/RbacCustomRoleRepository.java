package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacCustomRoleEntity;

import java.util.Optional;

import org.springframework.data.repository.query.Param;

/**
 * <p>
 * RBAC业务扩展角色
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacCustomRoleRepository
 */
public interface RbacCustomRoleRepository extends EntityRepository<RbacCustomRoleEntity, Long> {

    /**
     * 根据租户编号、角色名称获取数据
     *
     * @param organizationId 租户编号
     * @param roleName       角色名称
     * @return RbacCustomRoleEntity RbacCustomRoleEntity
     */
    Optional<RbacCustomRoleEntity> findByOrganizationIdAndRoleName(String organizationId, String roleName);

    /**
     * 根据租户编号、角色Seq获取数据
     *
     * @param organizationId 租户编号
     * @param seq            Seq
     * @return RbacCustomRoleEntity RbacCustomRoleEntity
     */
    Optional<RbacCustomRoleEntity> findByOrganizationIdAndSeq(String organizationId, Integer seq);

    /**
     * 获取租户下角色的最大Seq
     *
     * @param organizationId 租户编号
     * @return 最大Seq，租户下没有角色时为null
     */
    Long findMaxSeqByOrganizationId(@Param("organizationId") String organizationId);
}
