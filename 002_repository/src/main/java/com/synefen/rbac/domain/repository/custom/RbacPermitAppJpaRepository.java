/*
 * Spring Data JPA repository for application permission entities, combining the domain interface
 * with JpaRepository on Long ids.
 */
package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitAppEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * findByIds returns only ids that exist, sorted by category order and then by seq within it.
 */
public interface RbacPermitAppJpaRepository extends RbacPermitAppRepository, JpaRepository<RbacPermitAppEntity, Long> {
    /**
     * 根据权限标识符集合查询应用权限集合。
     *
     * @param ids 权限标识符集合。
     * @return 应用权限集合。
     */
    @Query("select t from RbacPermitAppEntity t where t.id in (:ids) order by t.categorySeq, t.seq asc")
    List<RbacPermitAppEntity> findByIds(@Param("ids") List<Long> ids);
}
