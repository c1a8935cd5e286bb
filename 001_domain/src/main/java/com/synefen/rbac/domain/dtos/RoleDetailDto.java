/*
 * Holds a role's id and name plus a tree of the resources it has selected. The role and each
 * selected node start with an empty child list and are filled one node at a time by the add
 * methods.
 */
package com.synefen.rbac.domain.dtos;

import java.util.ArrayList;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 角色详情及其选中的资源树
 */
@Getter
@AllArgsConstructor
public class RoleDetailDto {
    private final String id;
    private final String name;
    /**
     * Left out of the generated constructor because it is an initialized final field, so create
     * takes just the id and name.
     */
    private final Collection<RoleSelectedResourceDto> selectedResources = new ArrayList<>();

    public static RoleDetailDto create(String id, String name) {
        return new RoleDetailDto(id, name);
    }

    public void addSelectedResource(RoleSelectedResourceDto resource) {
        this.selectedResources.add(resource);
    }

    /**
     * 角色选中的资源
     */
    @Getter
    @AllArgsConstructor
    public static class RoleSelectedResourceDto {
        private final String id;
        private final String code;
        private final String name;
        private final String treePathId;
        /**
         * Works like the role's list: each node owns its children, and the list starts empty.
         */
        private final Collection<RoleSelectedResourceDto> childResources = new ArrayList<>();

        public static RoleSelectedResourceDto create(String id, String code, String name, String treePathId) {
            return new RoleSelectedResourceDto(id, code, name, treePathId);
        }

        /**
         * Appends the child as given, so adding the same node twice lists it twice.
         */
        public void addChildResource(RoleSelectedResourceDto child) {
            this.childResources.add(child);
        }
    }
}
