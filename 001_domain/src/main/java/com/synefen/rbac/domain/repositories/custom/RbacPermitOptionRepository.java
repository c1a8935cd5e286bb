package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitOptionEntity;

import java.util.List;

/**
 * <p>
 * Rbac扩展功能权限相关
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRepository
 */
public interface RbacPermitOptionRepository extends EntityRepository<RbacPermitOptionEntity, Long> {

    /**
     * 根据Id集合查询功能权限
     *
     * @param ids 功能权限Id 列表
     * @return 功能权限信息
     */
    List<RbacPermitOptionEntity> findByIds(List<Long> ids);
}
