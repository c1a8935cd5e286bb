/*
 * Immutable record for one external app, holding its id, name, description and activation flag.
 * All fields are final and set only through the constructor.
 */
package com.synefen.rbac.domain.components.dtos;

public class AppMetaDto {
    private final String id;
    private final String name;
    private final String description;
    private final boolean IsActivated;

    public AppMetaDto(String id, String name, String description, boolean IsActivated) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.IsActivated = IsActivated;
    }

    /**
     * Static factory that just calls the constructor with the same four arguments.
     */
    public static AppMetaDto create(String id, String name, String description, boolean IsActivated) {
        return new AppMetaDto(id, name, description, IsActivated);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIsActivated() {
        return IsActivated;
    }
}
