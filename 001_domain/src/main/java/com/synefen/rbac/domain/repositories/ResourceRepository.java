package com.synefen.rbac.domain.repositories;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.ResourceEntity;

import java.util.Collection;
import java.util.Optional;

/**
 * <p>
 * 资源仓储服务
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.ResourceRepository
 */
public interface ResourceRepository extends EntityRepository<ResourceEntity, String> {
    /**
     * 获取资源
     */
    Optional<ResourceEntity> getByCategoryAndId(final String categoryId,
                                                final String id);

    /**
     * 根据编码集合批量获取资源.
     *
     * @param ids 编码集合
     * @return 资源集合
     */
    Collection<ResourceEntity> getByIds(final Collection<String> ids);
}
