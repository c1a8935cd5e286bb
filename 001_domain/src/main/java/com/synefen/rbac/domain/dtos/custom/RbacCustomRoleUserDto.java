/*
 * A mutable, serializable link between a role and an employee. It is built only through the
 * all-args constructor, in the order id, rbacRoleId, tenantEmployeeId, createTime.
 */
package com.synefen.rbac.domain.dtos.custom;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * RBAC业务扩展角色与职员关系
 */
@Data
@AllArgsConstructor
public class RbacCustomRoleUserDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long rbacRoleId;
    private String tenantEmployeeId;
    private Date createTime;
}
