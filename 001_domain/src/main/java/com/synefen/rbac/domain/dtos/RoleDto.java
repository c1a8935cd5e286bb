/*
 * Pairs a role's id and name, both fixed at construction.
 */
package com.synefen.rbac.domain.dtos;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 角色
 */
@Getter
@AllArgsConstructor
public class RoleDto {
    private final String id;
    private final String name;
}
