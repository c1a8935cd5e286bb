/*
 * Carries one category's id, name and description along with the resources under it. The three
 * text fields are fixed at construction, while the resource collection starts empty and can be
 * swapped later.
 */
package com.synefen.rbac.domain.dtos;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;

/**
 * 目录及其资源树
 */
@Getter
public class CategoryTreeDto {
    private final String id;
    private final String name;
    private final String description;
    private Collection<ResourceDto> resources = new ArrayList<>();

    public CategoryTreeDto(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    /**
     * Stores the given collection itself rather than a copy, so later changes the caller makes to
     * it show through the getter; a null argument is stored as is.
     */
    public void assignResources(Collection<ResourceDto> resources) {
        this.resources = resources;
    }
}
