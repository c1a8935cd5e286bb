/*
 * Maps one option of an app's catalogue. The option is linked to its app by both permitAppId and
 * appCode and carries a category, a type, a code, a name and a sort number. No method here writes
 * the fields.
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
 * RBAC扩展应用操作项: the catalogue of an app's options, filled from data. optionType 1: web, 2: app.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_permit_option")
public class RbacPermitOptionEntity implements IAggregate {
    @Id
    private Long id;
    private Long permitAppId;
    private String appCode;
    private String category;
    private Integer optionType;
    private String optionCode;
    private String optionName;
    private Integer seq;
}
