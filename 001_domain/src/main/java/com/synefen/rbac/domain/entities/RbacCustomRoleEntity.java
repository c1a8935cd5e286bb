/*
 * Stores an organization's custom role. create fills the identity and creation fields and then
 * hands the editable fields to update, so a new entity and an edited one get their name, remark,
 * sequence, update time and updater set by the same code.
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
 * RBAC业务扩展角色
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_custom_role")
public class RbacCustomRoleEntity implements IAggregate {
    @Id
    private Long id;
    private String organizationId;
    private String roleName;
    private String roleType;
    private String remark;
    private Integer seq;
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    private String creator;
    private String updater;

    /**
     * The id comes from the caller. createTime and updateTime come from two separate new Date()
     * calls, so they may differ by a few milliseconds.
     */
    public static RbacCustomRoleEntity create(Long id, String organizationId, String roleName, String remark, Integer seq, String operatorId) {
        RbacCustomRoleEntity entity = new RbacCustomRoleEntity();
        entity.id = id;
        entity.organizationId = organizationId;
        entity.createTime = new Date();
        entity.creator = operatorId;
        entity.update(roleName, remark, seq, operatorId);
        return entity;
    }

    /**
     * Changes no identity or creation field and leaves roleType as it is, which is null on a fresh
     * entity. The values are stored without any checks.
     */
    public void update(String roleName, String remark, Integer seq, String operatorId) {
        this.roleName = roleName;
        this.remark = remark;
        this.seq = seq;
        this.updateTime = new Date();
        this.updater = operatorId;
    }
}
