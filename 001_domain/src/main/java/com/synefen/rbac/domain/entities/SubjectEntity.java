/*
 * Maps a subject row with its id, name and referenced id; create sets all three together, and no
 * other method changes them.
 */
package com.synefen.rbac.domain.entities;

import com.synefen.Infrastructures.entities.IAggregate;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 主体(组织); its id is the referenced id, so one subject stands for one referenced organization.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_subjects")
public class SubjectEntity implements IAggregate {
    @Id
    private String id;
    private String name;
    private String referencedId;

    /**
     * Because the id is the referencedId, a null referencedId gives a null id, and two subjects
     * built for the same referencedId share a primary key.
     */
    public static SubjectEntity create(String name, String referencedId) {
        SubjectEntity entity = new SubjectEntity();
        entity.id = referencedId;
        entity.name = name;
        entity.referencedId = referencedId;
        return entity;
    }
}
