package com.synefen.rbac.domain.dtos.custom;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * RBAC用户信息
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.dtos.custom.RbacUserDto
 */
@Data
public class RbacUserDto implements Serializable {
    /**
     * 序列化版本UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 员工编号
     */
    private String employeeId;
    /**
     * 用户名或帐号
     */
    private String userName;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 部门编号
     */
    private String departId;
    /**
     * 部门名称
     */
    private String departName;
    /**
     * 岗位类型
     */
    private Integer occupationType;
    /**
     * 添加角色时间
     */
    private Date addRoleTime;
}
