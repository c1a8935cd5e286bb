/*
 * Records that an employee holds a custom role within an organization. Each row is written once by
 * create, and this class has no method to change it afterwards.
 */
package com.synefen.rbac.domain.entities;

import com.synefen.Infrastructures.entities.IAggregate;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * RBAC业务扩展角色与租户职员关系; the native SQL of RbacCustomDbReaderImpl reads its columns by name.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_custom_role_user")
public class RbacCustomRoleUserEntity implements IAggregate {
    @Id
    private Long id;
    private String organizationId;
    @Column(name = "rbac_role_id")
    private Long rbacRoleId;
    @Column(name = "tenant_employee_id")
    private String tenantEmployeeId;
    @Column(name = "create_time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;
    private String creator;

    /**
     * Stores the ids as given, without checking that the role or employee exists or that the pair
     * is new; createTime is the moment of the call.
     */
    public static RbacCustomRoleUserEntity create(Long id, String organizationId, Long rbacRoleId, String tenantEmployeeId, String operatorId) {
        RbacCustomRoleUserEntity entity = new RbacCustomRoleUserEntity();
        entity.id = id;
        entity.organizationId = organizationId;
        entity.rbacRoleId = rbacRoleId;
        entity.tenantEmployeeId = tenantEmployeeId;
        entity.createTime = new Date();
        entity.creator = operatorId;
        return entity;
    }
}
