package com.synefen.rbac.domain.repositories;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RoleEntity;

import java.util.Collection;

/**
 * <p>
 * 角色仓储服务
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.RoleRepository
 */
public interface RoleRepository extends EntityRepository<RoleEntity, String> {
    /**
     * 根据角色编码集合批量获取角色.
     *
     * @param ids 角色编码集合
     * @return 角色集合
     */
    Collection<RoleEntity> getByIds(final Collection<String> ids);
}
