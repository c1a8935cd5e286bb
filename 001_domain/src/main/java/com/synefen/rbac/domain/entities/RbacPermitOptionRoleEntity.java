/*
 * Grants one app option to one custom role within an organization. The row holds the option's id,
 * type and code and its app's id and code as they were at grant time, so the grant carries them
 * itself. Each row is written once by create and never changed here.
 */
package com.synefen.rbac.domain.entities;

import com.synefen.Infrastructures.entities.IAggregate;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * RBAC扩展应用操作项授权给角色
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_permit_option_role")
public class RbacPermitOptionRoleEntity implements IAggregate {
    @Id
    private Long id;
    private String organizationId;
    private Long permitAppId;
    private Long permitOptionId;
    private Long rbacRoleId;
    private String appCode;
    private Integer optionType;
    private String optionCode;
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;
    private String creator;

    /**
     * Every value is stored as given. The caller must keep permitOptionId, optionType, optionCode,
     * permitAppId and appCode consistent with the option catalogue, because nothing here checks
     * them.
     */
    public static RbacPermitOptionRoleEntity create(Long id, String organizationId, Long permitAppId, Long permitOptionId, Long rbacRoleId, String appCode, Integer optionType, String optionCode, String operatorId) {
        RbacPermitOptionRoleEntity entity = new RbacPermitOptionRoleEntity();
        entity.id = id;
        entity.organizationId = organizationId;
        entity.permitAppId = permitAppId;
        entity.permitOptionId = permitOptionId;
        entity.rbacRoleId = rbacRoleId;
        entity.appCode = appCode;
        entity.optionType = optionType;
        entity.optionCode = optionCode;
        entity.createTime = new Date();
        entity.creator = operatorId;
        return entity;
    }
}
