/*
 * A mutable, serializable role record. Lombok's all-args constructor takes id, roleName, roleType,
 * remark, seq, createTime and updateTime in that order and skips the static serialVersionUID.
 */
package com.synefen.rbac.domain.dtos.custom;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RBAC业务扩展角色
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RbacCustomRoleDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String roleName;
    private String roleType;
    private String remark;
    private Integer seq;
    private Date createTime;
    private Date updateTime;
}
