/*
 * Spring Data JPA repository for resources with String ids, with JPQL lookups scoped to a category
 * or to a set of ids.
 */
package com.synefen.rbac.domain.repository.impls;

import com.synefen.rbac.domain.entities.ResourceEntity;
import com.synefen.rbac.domain.repositories.ResourceRepository;

import java.util.Collection;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * getByCategoryAndId matches only when the resource belongs to the given category, so a known id
 * under another category yields an empty Optional; getByIds ignores the category.
 */
public interface ResourceJpaRepository extends ResourceRepository, JpaRepository<ResourceEntity, String> {
    /**
     * 通过Id获取资源
     *
     * @param categoryId CategoryId
     * @param id         资源Id
     * @return 资源
     */
    @Query("select c from ResourceEntity c where c.category.id=?1 and c.id=?2")
    Optional<ResourceEntity> getByCategoryAndId(String categoryId, String id);

    /**
     * 通过Id集合获取资源
     *
     * @param ids Id集合
     * @return 资源
     */
    @Query("select c from ResourceEntity c where c.id in (?1)")
    Collection<ResourceEntity> getByIds(Collection<String> ids);
}
