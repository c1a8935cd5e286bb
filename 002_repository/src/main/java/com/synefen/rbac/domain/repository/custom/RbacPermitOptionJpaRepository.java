/*
 * Spring Data JPA repository for operation permission entities, adding a lookup by id list to the
 * Long-keyed JpaRepository operations.
 */
package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacPermitOptionEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * findByIds returns the matching rows sorted by seq ascending; ids with no row are simply absent
 * from the result.
 */
public interface RbacPermitOptionJpaRepository extends RbacPermitOptionRepository, JpaRepository<RbacPermitOptionEntity, Long> {
    /**
     * 根据权限标识符集合查询操作权限集合。
     *
     * @param ids 权限标识符集合。
     * @return 操作权限集合。
     */
    @Query("select t from RbacPermitOptionEntity t where t.id in (:ids) order by t.seq asc")
    List<RbacPermitOptionEntity> findByIds(@Param("ids") List<Long> ids);
}
