/*
 * Coordinates JPA transactions through Spring's transaction manager for code that runs work as a
 * unit. A thread-local map links random ids to open transaction statuses. beginTransaction opens a
 * real transaction only when the thread has none, and commit or rollback act only for the id that
 * opened it, so nested begin/commit pairs on one thread fold into the outermost transaction.
 * executeTran wraps a task in that scheme, while executeNewTran always runs its task in a separate
 * new transaction. The detach methods drop entities from the persistence context without touching
 * any transaction.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.entities.IAggregate;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Component
public class UnitWorkImpl implements UnitWork {

    private final EntityManager entityManager;
    private final PlatformTransactionManager transactionManager;
    /**
     * Static, so all instances share it, but each thread sees its own map; it holds at most one
     * entry, the id of the thread's outermost open transaction, and is empty between transactions.
     */
    private static ThreadLocal<Map<String, TransactionStatus>> container = new ThreadLocal<>();

    public UnitWorkImpl(EntityManager entityManager, PlatformTransactionManager transactionManager) {
        this.entityManager = entityManager;
        this.transactionManager = transactionManager;
        // Field initializers run before this constructor body, so the definition already exists
        // here; Spring reads this timeout in seconds.
        propagationRequired.setTimeout(3000);
    }

    @Override
    public String beginTransaction() {
        // Example: the first call on a thread returns id A and opens a transaction; a nested call
        // returns id B with no map entry, so commit(B) later does nothing and only commit(A) ends
        // the transaction.
        return generateTranId();
    }

    private final DefaultTransactionDefinition propagationRequired = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);

    @Override
    public void commit(String tid) {
        // A null status means the id was not the outermost one or was already used, so only the
        // log line runs.
        TransactionStatus status = getTranStatus(tid);
        if (status != null) {
            transactionManager.commit(status);
        }
        System.err.println(String.format("执行Commit[tid=%s;status=%s]", tid, status));
    }

    @Override
    public void detachAll() {
        entityManager.clear();
    }

    @Override
    public void rollback(String tid) {
        // Same id rule as commit: an inner id rolls back nothing, so an inner failure only takes
        // effect if its exception reaches the outermost caller.
        TransactionStatus status = getTranStatus(tid);
        if (status != null) {
            transactionManager.rollback(status);
        }
        System.err.println(String.format("执行rollback[tid=%s;status=%s]", tid, status));
    }

    @Override
    public void executeNewTran(Runnable runnable) {

        TransactionStatus status = null;
        boolean hasCommitted = false;
        try {

            // REQUIRES_NEW suspends any transaction already bound to the thread and ignores the
            // thread-local map, so this work commits or rolls back on its own.
            DefaultTransactionDefinition def = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            status = transactionManager.getTransaction(def);

            runnable.run();

            // Flushing first sends pending SQL inside the transaction, so constraint errors
            // surface here and lead to rollback.
            entityManager.flush();
            // Set before commit so that a failing commit is rethrown without a second attempt to
            // roll the same status back.
            hasCommitted = true;
            transactionManager.commit(status);
        } catch (Exception ex) {
            if (!hasCommitted) {
                if (status != null) {
                    transactionManager.rollback(status);
                }
            }
            throw ex;
        }
    }

    @Override
    public void detach(IAggregate aggregate) {
        entityManager.detach(aggregate);
    }

    @Override
    public <T extends IAggregate> void detachAll(Collection<T> aggregates) {
        if (aggregates != null)
            aggregates.forEach(aggregate -> {
                entityManager.detach(aggregate);
            });
    }

    @Override
    public void executeTran(Runnable runnable) {
        String tranId = null;
        boolean hasCommitted = false;
        try {
            // Begun inside the try so a failure here still reaches the catch, where rollback with
            // a null id finds no status and does nothing.
            tranId = beginTransaction();

            runnable.run();

            entityManager.flush();
            hasCommitted = true;
            commit(tranId);
        } catch (Exception ex) {
            if (!hasCommitted) {
                rollback(tranId);
            }
            throw ex;
        }
    }

    private String generateTranId() {
        String uuId = UUID.randomUUID().toString();
        Map<String, TransactionStatus> transactionStatusMap = container.get();
        // First use on this thread: the new map is stored by the set call below.
        if (transactionStatusMap == null) {
            transactionStatusMap = new HashMap<>();
        }
        System.err.println(String.format("BEGIN-%s: TID=%s;Size=%s;UID=%s;s=%s;", Arrays.stream(Thread.currentThread().getStackTrace())
                .map(stack -> String.format("%s.%s", stack.getClassName(), stack.getMethodName())).collect(Collectors.joining(",")), Thread.currentThread().getId(), transactionStatusMap.size(), uuId, transactionStatusMap.size() == 1 ? transactionStatusMap.keySet().stream().findFirst().get() : "null"));

        // Only the outermost call on this thread opens a real transaction
        if (transactionStatusMap.size() == 0) {
            transactionStatusMap.put(uuId, this.transactionManager.getTransaction(propagationRequired));
        }
        container.set(transactionStatusMap);
        return uuId;
    }

    private TransactionStatus getTranStatus(String tranId) {
        Map<String, TransactionStatus> transactionStatusMap = container.get();
        if (transactionStatusMap != null && transactionStatusMap.size() != 0) {
            TransactionStatus ts = transactionStatusMap.get(tranId);
            // Removing the entry, found or not, empties the map after the outermost commit or
            // rollback, so the next beginTransaction opens a fresh transaction.
            transactionStatusMap.remove(tranId);
            container.set(transactionStatusMap);
            System.err.println(String.format("END-%s: TID=%s;Size=%s;UID=%s;STATUS=%s;", Arrays.stream(Thread.currentThread().getStackTrace())
                    .map(stack -> String.format("%s.%s", stack.getClassName(), stack.getMethodName())).collect(Collectors.joining(",")), Thread.currentThread().getId(), transactionStatusMap.size(), tranId, ts));
            return ts;
        }
        return null;
    }

}
