/*
 * Represents one resource as a node of a tree. Ten fields are fixed at construction, and each
 * instance starts with its own empty child list that grows through addChildResource, so a caller
 * builds the tree by creating each node and then attaching it to its parent.
 */
package com.synefen.rbac.domain.dtos;

import com.synefen.Infrastructures.entities.OperatorValueType;

import java.util.ArrayList;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 资源树节点
 */
@Getter
@AllArgsConstructor
public class ResourceDto {
    private final String id;
    private final String categoryId;
    private final String name;
    private final String data;
    private final String dataType;
    private final String metaId;
    private final String metaConfig;
    private final String metaData;
    private final OperatorValueType creator;
    private final OperatorValueType lastModifier;
    /**
     * Not a constructor parameter, because Lombok's all-args constructor skips final fields that
     * are already initialized; that is why create takes only the other ten values.
     */
    private final Collection<ResourceDto> childResources = new ArrayList<>();

    public static ResourceDto create(String id, String categoryId, String name, String data, String dataType, String metaId,
                                     String metaConfig, String metaData, OperatorValueType creator, OperatorValueType lastModifier) {
        return new ResourceDto(id, categoryId, name, data, dataType, metaId, metaConfig, metaData, creator, lastModifier);
    }

    /**
     * Appends without checking for duplicates or cycles, and the getter returns this same list.
     */
    public void addChildResource(ResourceDto child) {
        this.childResources.add(child);
    }
}
