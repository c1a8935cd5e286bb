package com.synefen.rbac.domain.repositories;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.CategoryEntity;

import java.util.Collection;

/**
 * <p>
 * 目录仓储服务
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.CategoryRepository
 */
public interface CategoryRepository extends EntityRepository<CategoryEntity, String> {
    /**
     * 根据分类Id集合获取集合.
     *
     * @param ids id集合
     * @return 目录分类集合
     */
    Collection<CategoryEntity> getByIds(final Collection<String> ids);


    /**
     * Returns every category with no filter by id, unlike getByIds.
     */
    Collection<CategoryEntity> getAll();
}
