/*
 * Holds one resource as a flat record: every field is final, filled once by the constructor and
 * exposed only through getters, with no checks or defaults applied. Null strings pass straight
 * through, so callers reading any getter must handle null themselves.
 */
package com.synefen.rbac.domain.repository.tmps;

import com.synefen.Infrastructures.entities.OperatorValueType;

public class ResourceTmpDto {
    /**
     * Arguments are stored exactly as given, so callers, including the subclass, must match this
     * order; most parameters are Strings, so a swap still compiles and silently mixes up fields.
     */
    public ResourceTmpDto(String id, String categoryId, String name, String data, String dataType, String metaId, String metaConfig, String metaData, int level, String parentId, OperatorValueType creator, OperatorValueType lastModifier) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.data = data;
        this.dataType = dataType;
        this.metaId = metaId;
        this.metaConfig = metaConfig;
        this.metaData = metaData;
        this.level = level;
        this.parentId = parentId;
        this.creator = creator;
        this.lastModifier = lastModifier;
    }

    private final String id;
    private final String categoryId;
    private final String name;
    private final String data;
    private final String dataType;
    private final String metaId;
    private final String metaConfig;
    private final String metaData;
    /**
     * A primitive int, so it always holds a value; an absent level cannot be null and arrives as
     * whatever number the caller passes, such as 0.
     */
    private final int level;
    private final String parentId;
    private final OperatorValueType creator;
    private final OperatorValueType lastModifier;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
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

    public String getMetaId() {
        return metaId;
    }

    public String getMetaConfig() {
        return metaConfig;
    }

    public String getMetaData() {
        return metaData;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public OperatorValueType getCreator() {
        return creator;
    }

    public OperatorValueType getLastModifier() {
        return lastModifier;
    }
}
