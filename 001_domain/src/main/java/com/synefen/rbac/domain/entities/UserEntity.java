/*
 * Maps a user who belongs to a subject, with a referenced id, a name and the roles linked through
 * the rbac_user_roles join table. create gives the user a random UUID id that is separate from
 * referencedId, and assignRoles is the only method that changes the roles afterwards.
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
 * 用户: a subject's user and the roles assigned to it.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_users")
public class UserEntity implements IAggregate {
    @Id
    private String id;
    @ManyToOne
    private SubjectEntity subject;
    private String referencedId;
    private String name;
    @ManyToMany
    @JoinTable(name = "rbac_user_roles", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "role_id"))
    private Set<RoleEntity> roles = new HashSet<>();

    public static UserEntity create(SubjectEntity subject, String referencedId, String name) {
        UserEntity entity = new UserEntity();
        entity.id = UUID.randomUUID().toString();
        entity.subject = subject;
        entity.referencedId = referencedId;
        entity.name = name;
        return entity;
    }

    /**
     * Replaces the roles with a new set, so a user read outside a transaction never loads the old one.
     */
    public void assignRoles(Collection<RoleEntity> roles) {
        // Copies into a fresh HashSet, so later edits to the caller's collection don't reach the
        // user, and repeated references to the same role instance collapse into one. A null
        // argument throws NullPointerException.
        this.roles = new HashSet<>(roles);
    }
}
