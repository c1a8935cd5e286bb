/*
 * Grants one app to one custom role within an organization, keeping the app's id and code side by
 * side together with a permit type. Each row is written once by create, and this class has no
 * method to change it.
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
 * RBAC扩展应用授权给角色; permitType 1: web, 2: app, 3: web+app.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_permit_app_role")
public class RbacPermitAppRoleEntity implements IAggregate {
    @Id
    private Long id;
    private String organizationId;
    private Long permitAppId;
    private Long rbacRoleId;
    private String appCode;
    private Integer permitType;
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;
    private String creator;

    /**
     * The caller must pass the appCode of the app that permitAppId names, because both are stored
     * as given and nothing here checks one against the other. createTime is the moment of the
     * call.
     */
    public static RbacPermitAppRoleEntity create(Long id, String organizationId, Long permitAppId, Long rbacRoleId, String appCode, Integer permitType, String operatorId) {
        RbacPermitAppRoleEntity entity = new RbacPermitAppRoleEntity();
        entity.id = id;
        entity.organizationId = organizationId;
        entity.permitAppId = permitAppId;
        entity.rbacRoleId = rbacRoleId;
        entity.appCode = appCode;
        entity.permitType = permitType;
        entity.createTime = new Date();
        entity.creator = operatorId;
        return entity;
    }
}
