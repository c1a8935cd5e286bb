package com.synefen.rbac.domain.repositories;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.SubjectEntity;

import java.util.Optional;

/**
 * <p>
 * 主题仓储服务
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.repositories.SubjectRepository
 */
public interface SubjectRepository extends EntityRepository<SubjectEntity, String> {
    /**
     * 根据引用Id获取主体信息.
     *
     * @param referencedId 引用Id
     * @return 主体信息
     */
    Optional<SubjectEntity> getByReferencedId(final String referencedId);
}
