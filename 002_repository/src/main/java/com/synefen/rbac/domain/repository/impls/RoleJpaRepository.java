/*
 * Spring Data JPA repository for roles with String ids.
 */
package com.synefen.rbac.domain.repository.impls;

import com.synefen.rbac.domain.entities.RoleEntity;
import com.synefen.rbac.domain.repositories.RoleRepository;

import java.util.Collection;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * getByIds returns the roles whose ids appear in the collection, omitting unknown ids, in no
 * guaranteed order.
 */
public interface RoleJpaRepository extends RoleRepository, JpaRepository<RoleEntity, String> {
    /**
     * 通过Id集合获取Role
     *
     * @param ids 角色Id
     * @return Role
     */
    @Query("select r from RoleEntity r where r.id in (?1)")
    Collection<RoleEntity> getByIds(Collection<String> ids);
}
