package com.synefen.rbac.domain.enums;

/**
 * <p>
 * 功能分类
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.enums.FunctionType
 */
public enum FunctionType {
    /**
     *功能。
     */
    Function,
    /**
     * 角色。
     */
    Role,

    /**
     *数据。
     */
    Data,
    /**
     * 其他。
     */
    Other
}
