/*
 * Checks UnitWork's transaction scopes by saving a new custom role inside runnables and then
 * looking it up by id. executeTran rolls back when its runnable throws. An inner executeTran joins
 * the outer one and is undone with it. executeNewTran commits on its own, even when the call
 * around it fails.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.utils.SnowFlakeUtil;
import com.synefen.rbac.domain.entities.RbacCustomRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
class UnitWorkImplTest {
    @Autowired
    private UnitWork unitWork;
    @Autowired
    private RbacCustomRoleRepository repository;

    private RbacCustomRoleEntity newRole() {
        // Each call gives a new id and a unique name, so tests never see each other's rows.
        return RbacCustomRoleEntity.create(SnowFlakeUtil.getId(), "unit-work", "role-" + SnowFlakeUtil.getId(), null, 1, "operator-1");
    }

    @Test
    void executeTranRollsBackWhenTheRunnableThrows() {
        RbacCustomRoleEntity role = newRole();
        assertThrows(IllegalStateException.class, () -> unitWork.executeTran(() -> {
            repository.save(role);
            throw new IllegalStateException("fails");
        }));
        // The exception comes out of executeTran unchanged, and the save is gone.
        assertFalse(repository.findById(role.getId()).isPresent());
    }

    @Test
    void nestedExecuteTranIsUndoneWithTheOuter() {
        RbacCustomRoleEntity role = newRole();
        assertThrows(IllegalStateException.class, () -> unitWork.executeTran(() -> {
            unitWork.executeTran(() -> repository.save(role));
            throw new IllegalStateException("outer fails");
        }));
        assertFalse(repository.findById(role.getId()).isPresent());

        // With no exception both levels commit; the same entity can be saved again because the
        // first attempt was rolled back.
        unitWork.executeTran(() -> unitWork.executeTran(() -> repository.save(role)));
        assertTrue(repository.findById(role.getId()).isPresent());
    }

    @Test
    void executeNewTranCommitsOnItsOwn() {
        RbacCustomRoleEntity role = newRole();
        assertThrows(IllegalStateException.class, () -> unitWork.executeTran(() -> {
            unitWork.executeNewTran(() -> repository.save(role));
            throw new IllegalStateException("outer fails");
        }));
        // The inner save survives the outer rollback.
        assertTrue(repository.findById(role.getId()).isPresent());
    }
}
