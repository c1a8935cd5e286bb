package com.synefen.rbac.domain.repositories.custom;

import com.synefen.Infrastructures.EntityRepository;
import com.synefen.rbac.domain.entities.RbacPermitAppEntity;

import java.util.List;

/**
 * RBAC扩展应用权限
 */
public interface RbacPermitAppRepository extends EntityRepository<RbacPermitAppEntity, Long> {

    /**
     * 根据菜单Id批量查询菜单信息
     *
     * @param ids 菜单Id 列表
     * @return 菜单信息
     */
    List<RbacPermitAppEntity> findByIds(List<Long> ids);

}
