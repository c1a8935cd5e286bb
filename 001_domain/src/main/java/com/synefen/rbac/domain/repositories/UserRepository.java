package com.synefen.rbac.domain.repositories;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.UserEntity;

import java.util.Collection;
import java.util.Optional;

/**
 * <p>
 * 用户仓储服务
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.UserRepository
 */
public interface UserRepository extends EntityRepository<UserEntity, String> {
    /**
     * 根据引用Id获取用户
     */
    Optional<UserEntity> getByReferencedId(final String referencedId);

    /**
     * 根据编码集合批量获取用户.
     *
     * @param organizationId 组织编码
     * @param ids            编码集合
     * @return 用户集合
     */
    Collection<UserEntity> getByIds(final String organizationId, final Collection<String> ids);
}
