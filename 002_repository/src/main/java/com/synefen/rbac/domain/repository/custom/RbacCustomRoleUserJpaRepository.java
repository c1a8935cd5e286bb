/*
 * Spring Data JPA repository for links between custom roles and employees, joining the domain
 * repository interface with JpaRepository operations keyed by Long ids; Spring derives the
 * unannotated queries from method names and runs the annotated JPQL as written.
 */
package com.synefen.rbac.domain.repository.custom;

import com.synefen.rbac.domain.entities.RbacCustomRoleUserEntity;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleUserRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * The role-and-employee lookup yields an empty Optional when no link exists, and the count query
 * counts link ids for one role, so a role with no users returns zero rather than null.
 */
public interface RbacCustomRoleUserJpaRepository extends RbacCustomRoleUserRepository, JpaRepository<RbacCustomRoleUserEntity, Long> {
    /**
     * 查询自定义角色关联的用户数量。
     *
     * @param rbacRoleId 自定义角色标识符。
     * @return 自定义角色关联的用户数量。
     */
    @Query("select count(t.id) from RbacCustomRoleUserEntity t where  t.rbacRoleId = :rbacRoleId")
    long findCountByRbacRoleId(@Param("rbacRoleId") Long rbacRoleId);

    /**
     * 根据自定义角色标识符和人员标识符查询自定义角色与用户关联关系。
     *
     * @param rbacRoleId         自定义角色标识符。
     * @param tenantEmployeeId   人员标识符。
     * @return 自定义角色与用户关联关系。
     */
    Optional<RbacCustomRoleUserEntity> findByRbacRoleIdAndTenantEmployeeId(Long rbacRoleId, String tenantEmployeeId);

    /**
     * 根据自定义角色标识符和多个人员标识符查询自定义角色与用户关联关系。
     *
     * @param rbacRoleId         自定义角色标识符。
     * @param employeeIdList     多个人员标识符。
     * @return 自定义角色与用户关联关系集合。
     */
    @Query("select t from RbacCustomRoleUserEntity t where  t.rbacRoleId = :rbacRoleId and t.tenantEmployeeId in (:employeeIdList)")
    List<RbacCustomRoleUserEntity> findListByRbacRoleIdAndEmployeeIdList(@Param("rbacRoleId") Long rbacRoleId, @Param("employeeIdList") List<String> employeeIdList);

    /**
     * 根据角色标识符查询角色与用户的关联关系。
     *
     * @param rbacRoleId    角色标识符。
     * @return 用户关联角色集合。
     */
    List<RbacCustomRoleUserEntity> findByRbacRoleId(Long rbacRoleId);
}
