// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures;

import java.util.Optional;

/**
 * Repository of one aggregate type; the forms match Spring Data's CrudRepository, which implements them.
 */
public interface EntityRepository<T, ID> {
    Optional<T> findById(ID id);

    <S extends T> S save(S entity);

    void delete(T entity);
}
