/*
 * Spring Data JPA repository for users with String ids, where JPQL lookups go through the user's
 * subject and match by referenced ids.
 */
package com.synefen.rbac.domain.repository.impls;

import com.synefen.rbac.domain.entities.UserEntity;
import com.synefen.rbac.domain.repositories.UserRepository;

import java.util.Collection;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * Both queries take the subject's referencedId first and the user's second, so a user with the
 * same referencedId under another subject is not returned; for example getByReferencedId("s1",
 * "u1") finds u1 only if its subject has referencedId s1.
 */
public interface UserJpaRepository extends UserRepository, JpaRepository<UserEntity, String> {
    /**
     * 通过Id获取用户
     *
     * @param subjectId    Subject的ReferencedId
     * @param referencedId 用户Id
     * @return 用户
     */
    @Query("select u from UserEntity u where u.subject.referencedId=?1 and u.referencedId=?2")
    Optional<UserEntity> getByReferencedId(String subjectId, String referencedId);

    /**
     * 通过Id集合获取用户
     *
     * @param subjectId     Subject的ReferencedId
     * @param referencedIds 用户Id集合
     * @return 用户
     */
    @Query("select u from UserEntity u where u.subject.referencedId=?1 and u.referencedId in (?2)")
    Collection<UserEntity> getByIds(String subjectId, Collection<String> referencedIds);
}
