/*
 * Maps one row of the app catalogue: code, name, logo, category and two ordering numbers. Nothing
 * in this class writes the fields, so their values come only from loaded rows.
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
 * RBAC扩展应用: the catalogue of apps, filled from data.
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_permit_app")
public class RbacPermitAppEntity implements IAggregate {
    @Id
    private Long id;
    private String appCode;
    private String appName;
    private String appLogo;
    private String category;
    private Integer categorySeq;
    private Integer seq;
}
