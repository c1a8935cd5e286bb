package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacCustomRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleRepository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Spring Data builds the queries from the method names, or uses the declared JPQL.
 */
public interface RbacCustomRoleJpaRepository extends RbacCustomRoleRepository, JpaRepository<RbacCustomRoleEntity, Long> {

    /**
     * 根据组织机构编号和角色名称查询角色。
     *
     * @param organizationId 组织机构编号。
     * @param roleName 角色名称。
     * @return 角色实体对象。
     */
    Optional<RbacCustomRoleEntity> findByOrganizationIdAndRoleName(String organizationId, String roleName);

    /**
     * 根据组织机构编号和角色排序号查询角色。
     *
     * @param organizationId 组织机构编号。
     * @param seq 角色排序号。
     * @return 角色实体对象。
     */
    Optional<RbacCustomRoleEntity> findByOrganizationIdAndSeq(String organizationId, Integer seq);

    /**
     * 查询组织机构下的最大排序号。
     *
     * @param organizationId 组织机构编号。
     * @return 最大排序号。
     */
    @Query("select max(t.seq) from RbacCustomRoleEntity t where  t.organizationId = :organizationId")
    Long findMaxSeqByOrganizationId(@Param("organizationId") String organizationId);
}
