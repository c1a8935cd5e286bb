/*
 * Maps a role owned by a subject, together with the resources it grants through the
 * rbac_role_resources join table. create gives the role a random UUID id and an empty resource
 * set, and assignResources and change are the only methods that alter it afterwards.
 */
package com.synefen.rbac.domain.entities;

import com.synefen.Infrastructures.entities.IAggregate;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 角色: a subject's role and the resources it holds.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_roles")
public class RoleEntity implements IAggregate {
    @Id
    private String id;
    @ManyToOne
    private SubjectEntity subject;
    private String name;
    @ManyToMany
    @JoinTable(name = "rbac_role_resources", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "resource_id"))
    private Set<ResourceEntity> resources = new HashSet<>();

    public static RoleEntity create(SubjectEntity subject, String name) {
        RoleEntity entity = new RoleEntity();
        entity.id = UUID.randomUUID().toString();
        entity.subject = subject;
        entity.name = name;
        return entity;
    }

    /**
     * Replaces the resources with a new set, so a role read outside a transaction never loads the old one.
     */
    public void assignResources(Collection<ResourceEntity> resources) {
        // Copies into a fresh HashSet, so later changes to the caller's collection don't reach the
        // role, and repeated references to the same instance collapse into one. A null argument
        // throws NullPointerException.
        this.resources = new HashSet<>(resources);
    }

    /**
     * Stores the name without checks, so a null or blank name is kept.
     */
    public void change(String name) {
        this.name = name;
    }
}
