/*
 * Extends the resource record with the name of its category, so one object carries both the
 * resource fields and that name; the name is set once in the constructor and only read afterwards.
 */
package com.synefen.rbac.domain.repository.tmps;

import com.synefen.Infrastructures.entities.OperatorValueType;

public class CategoryResourceTmpDto extends ResourceTmpDto {
    private final String categoryName;

    public CategoryResourceTmpDto(
            String categoryId,
            String categoryName,
            String id,
            String name,
            String data,
            String dataType,
            String metaId,
            String metaConfig,
            String metaData,
            int level,
            String parentId,
            OperatorValueType creator,
            OperatorValueType lastModifier) {
        // The parent takes id before categoryId, while this constructor takes categoryId first, so
        // the two are reordered here; passing them in this constructor's order would store each in
        // the other's field.
        super(id, categoryId, name, data, dataType, metaId, metaConfig, metaData, level, parentId, creator, lastModifier);
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }
}
