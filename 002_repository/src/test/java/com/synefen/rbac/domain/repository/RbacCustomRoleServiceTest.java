package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.services.custom.RbacCustomRoleService;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest
class RbacCustomRoleServiceTest {
    @Autowired
    private RbacCustomRoleService service;

    private final String org = UUID.randomUUID().toString();

    @BeforeEach
    void signIn() {
        AuthUtil.setCurrentOperator(new OperatorValueType("operator-1"));
    }

    @Test
    void addRoleThenFindById() {
        service.addRole(org, "财务", "管账", 5);
        Long id = service.findOrgRoleList(org, "财务", null).get(0).getId();

        RbacCustomRoleDto role = service.findById(id);
        assertEquals("财务", role.getRoleName());
        assertEquals("管账", role.getRemark());
        assertEquals(5, role.getSeq());
        assertThrows(BadTenantException.class, () -> service.addRole(org, "财务", "again", 6));
    }
}
