// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures;

import com.synefen.Infrastructures.entities.IAggregate;

import java.util.Collection;

/**
 * Transaction boundary for the domain's writes.
 */
public interface UnitWork {
    String beginTransaction();

    void commit(String tid);

    void rollback(String tid);

    void executeTran(Runnable runnable);

    void executeNewTran(Runnable runnable);

    void detach(IAggregate aggregate);

    void detachAll();

    <T extends IAggregate> void detachAll(Collection<T> aggregates);
}
