/*
 * Holds a module's id, name and description, fixed at construction; the create factory passes the
 * three values to the constructor unchanged.
 */
package com.synefen.rbac.domain.components.dtos;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 模块元数据; immutable once built, like AppMetaDto.
 */
@Getter
@AllArgsConstructor
public class ModuleMetaDto {
    private final String id;
    private final String name;
    private final String description;

    public static ModuleMetaDto create(String id, String name, String description) {
        return new ModuleMetaDto(id, name, description);
    }
}
