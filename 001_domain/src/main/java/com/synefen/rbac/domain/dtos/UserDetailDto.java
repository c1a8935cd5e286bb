/*
 * Holds a user's id, name and referenced id, plus role details that are collected one at a time
 * after construction.
 */
package com.synefen.rbac.domain.dtos;

import java.util.ArrayList;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 用户详情及其角色
 */
@Getter
@AllArgsConstructor
public class UserDetailDto {
    private final String id;
    private final String name;
    private final String referencedId;
    private final Collection<RoleDetailDto> roleDetails = new ArrayList<>();

    public static UserDetailDto create(String id, String name, String referencedId) {
        return new UserDetailDto(id, name, referencedId);
    }

    /**
     * Appends rather than replaces, so calling it twice with the same detail lists that detail
     * twice.
     */
    public void assignRoleDetail(RoleDetailDto roleDetail) {
        this.roleDetails.add(roleDetail);
    }
}
