/*
 * Spring Data JPA repository for categories with String ids, adding JPQL queries for all rows and
 * for a set of ids.
 */
package com.synefen.rbac.domain.repository.impls;

import com.synefen.rbac.domain.entities.CategoryEntity;
import com.synefen.rbac.domain.repositories.CategoryRepository;

import java.util.Collection;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * getByIds binds the id collection as the first positional parameter; ids with no row are left out
 * rather than raising an error.
 */
public interface CategoryJpaRepository extends CategoryRepository, JpaRepository<CategoryEntity, String> {
    /**
     * 获取所有Category
     * @return Category
     */
    @Query("select c from CategoryEntity c ")
    Collection<CategoryEntity> getAll();

    /**
     * 通过Id集合获取Category
     *
     * @param ids Id集合
     * @return Category
     */
    @Query("select c from CategoryEntity c where c.id in (?1)")
    Collection<CategoryEntity> getByIds(Collection<String> ids);
}
