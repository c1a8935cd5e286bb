/*
 * Carries one resource as linked to a role, pairing the resource's code, tree path, parent and
 * level with the role id. It does not extend the other resource record, is built directly or
 * through the static factory, and is only read afterwards.
 */
package com.synefen.rbac.domain.repository.tmps;

/**
 * <p>标题: 权限资源临时对象</p>
 * <p>描述: 权限资源临时对象</p>
 */
public class RoleResourceTmpDto {
    /**
     * Fields are assigned in a different order from the parameters, but each value lands in its
     * own field; callers must still pass code second and treePathId before level.
     */
    public RoleResourceTmpDto(String id, String code, String name, String data, String dataType, String parentId, String treePathId, int level, String roleId) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.dataType = dataType;
        this.parentId = parentId;
        this.level = level;
        this.code = code;
        this.treePathId = treePathId;
        this.roleId = roleId;
    }

    /**
     * Forwards its arguments unchanged and in the same order, so it gives the same result as
     * calling the constructor.
     */
    public static RoleResourceTmpDto create(String id, String code, String name, String data, String dataType, String parentId, String treePathId, int level, String roleId) {
        return new RoleResourceTmpDto(id, code, name, data, dataType, parentId, treePathId, level, roleId);
    }

    private final String id;
    private final String code;
    private final String name;
    private final String data;
    private final String dataType;
    private final String parentId;
    private final String treePathId;
    private final int level;
    private final String roleId;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTreePathId() {
        return treePathId;
    }

    public int getLevel() {
        return level;
    }

    public String getRoleId() {
        return roleId;
    }
}
