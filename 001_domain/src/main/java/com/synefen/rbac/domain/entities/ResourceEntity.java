/*
 * Maps one resource node: its category, parent, code, name, data fields, level and tree path, plus
 * who created it and who last changed it. Nothing in this class writes the fields; their values
 * come from loaded rows.
 */
package com.synefen.rbac.domain.entities;

import com.synefen.Infrastructures.entities.IAggregate;
import com.synefen.Infrastructures.entities.OperatorValueType;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 资源: a node of its category's tree; the parent is null at the top.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_resources")
public class ResourceEntity implements IAggregate {
    @Id
    private String id;
    /**
     * Both links are lazy, so the category and parent rows may be loaded only when first read,
     * which requires the persistence context to still be open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private CategoryEntity category;
    @ManyToOne(fetch = FetchType.LAZY)
    private ResourceEntity parent;
    private String code;
    private String name;
    private String data;
    private String dataType;
    private String metaId;
    private String metaConfig;
    private String metaData;
    private int level;
    private String treePathId;
    /**
     * OperatorValueType is embedded twice, so each override renames its id column, to creator_id
     * and last_modifier_id; without them both embeddings would map to the same column.
     */
    @Embedded
    @AttributeOverride(name = "id", column = @Column(name = "creator_id"))
    private OperatorValueType creator;
    @Embedded
    @AttributeOverride(name = "id", column = @Column(name = "last_modifier_id"))
    private OperatorValueType lastModifier;
}
