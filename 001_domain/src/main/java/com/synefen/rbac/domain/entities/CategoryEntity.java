/*
 * Maps a category row to its id and name. No method here sets either field, so their values come
 * only from rows that JPA loads through the protected no-arg constructor.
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
 * 资源目录
 */
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Entity
@Table(name = "rbac_categories")
public class CategoryEntity implements IAggregate {
    @Id
    private String id;
    private String name;
}
