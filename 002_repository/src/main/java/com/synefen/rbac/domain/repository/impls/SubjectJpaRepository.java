/*
 * Spring Data JPA repository for subjects, keyed by String id but also searchable by referencedId.
 */
package com.synefen.rbac.domain.repository.impls;

import com.synefen.rbac.domain.entities.SubjectEntity;
import com.synefen.rbac.domain.repositories.SubjectRepository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * getByReferencedId returns an empty Optional when nothing matches; if several subjects share a
 * referencedId, Spring Data raises an exception rather than picking one.
 */
public interface SubjectJpaRepository extends SubjectRepository, JpaRepository<SubjectEntity, String> {
    /**
     * 通过ReferencedId获取Subject
     *
     * @param id ReferencedId
     * @return Subject
     */
    @Query("select s from SubjectEntity s where s.referencedId=?1")
    Optional<SubjectEntity> getByReferencedId(String id);
}
