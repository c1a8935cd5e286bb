/*
 * Runs RbacCustomRoleService against the database inside a Spring Boot context. Each test builds a
 * fresh organization from a random UUID, inserts departments, employees and one credential with
 * plain SQL, then calls the service and checks results through the service and the grant
 * repositories. The tests cover the uniqueness rules for role names and sequences, paging and
 * filters in the employee search, copying grants, adding and removing members, refusals that must
 * leave data unchanged, and the per-row results of importing members.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.Pageable;
import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.enums.OccupationType;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.Infrastructures.utils.SnowFlakeUtil;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserSearchDto;
import com.synefen.rbac.domain.entities.RbacPermitAppRoleEntity;
import com.synefen.rbac.domain.entities.RbacPermitOptionRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository;
import com.synefen.rbac.domain.services.custom.RbacCustomRoleService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * RbacCustomRoleService on an organization with three active employees (two named 王五) and one who left.
 */
@SpringBootTest
class RbacCustomRoleServiceTest {
    @Autowired
    private RbacCustomRoleService service;
    @Autowired
    private RbacCustomRoleRepository roleRepository;
    @Autowired
    private RbacPermitAppRoleRepository appRoleRepository;
    @Autowired
    private RbacPermitOptionRoleRepository optionRoleRepository;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * organization id and its rows stay apart from those of other tests.
     */
    private final String org = UUID.randomUUID().toString();
    private final String e1 = org + "-e1";
    private final String e2 = org + "-e2";
    private final String e3 = org + "-e3";

    @BeforeEach
    void insertTenant() {
        // Set before any service call, so every call in a test runs with operator-1 as the current
        // operator.
        AuthUtil.setCurrentOperator(new OperatorValueType("operator-1"));
        jdbc.update("insert into tenant_departments (id, name) values (?, '研发'), (?, '财务')", org + "-d1", org + "-d2");
        // The active staff are e1 李四 in d1, e2 王五 in d2 with occupation type 1, and e3 王五 in d1.
        // e4 赵六 is in d1 with status 1 and is expected in none of the searches.
        insertEmployee(e1, "李四", "13800000001", "-d1", 0, 0);
        insertEmployee(e2, "王五", "13800000002", "-d2", 1, 0);
        insertEmployee(e3, "王五", "13800000003", "-d1", 0, 0);
        insertEmployee(org + "-e4", "赵六", "13800000004", "-d1", 0, 1);
        // Gives e1 a selected credential numbered with the organization id plus "-ID1", which the
        // keyword search is expected to find.
        jdbc.update("insert into tenant_user_credentials (id, tenant_user_id, number, selected) values (?, ?, ?, 1)", e1, e1, org + "-ID1");
    }

    private void insertEmployee(String id, String name, String telephone, String department, int occupationType, int status) {
        // The same id is used for the tenant user row and the employee row. Department ids are the
        // organization id plus the given suffix, so "-d1" points at the d1 department inserted
        // above.
        jdbc.update("insert into tenant_users (id, name, telephone) values (?, ?, ?)", id, name, telephone);
        jdbc.update("insert into tenant_employees (id, organization_id, tenant_user_id, department_id, occupation_type, status) values (?, ?, ?, ?, ?, ?)",
                id, org, id, org + department, occupationType, status);
    }

    private Long addRole(String name, int seq) {
        // The remark is the name plus 备注. The lookup filters by name as a substring and takes the
        // first match, so role names added within one test must not contain one another.
        service.addRole(org, name, name + "备注", seq);
        return service.findOrgRoleList(org, name, null).get(0).getId();
    }

    private static List<String> employeeIds(Pageable<RbacUserDto> page) {
        // Sorted so that assertions don't depend on the order of rows in a page.
        return page.getItems().stream().map(RbacUserDto::getEmployeeId).sorted().collect(Collectors.toList());
    }

    /**
     * One page that holds every match, whose total must count the same rows.
     */
    private List<String> search(String keyWord, String departId, OccupationType occupationType) {
        // A first page of size 20 is larger than the three active employees, so it holds every
        // match. The arguments are, in order, page, size, organization, role, keyword, department
        // and occupation type.
        Pageable<RbacUserDto> page = service.getRbacUserDtoList(new RbacUserSearchDto(1, 20, org, null, keyWord, departId, occupationType));
        assertEquals(page.getItems().size(), page.getTotal());
        return employeeIds(page);
    }

    @Test
    void addRoleThenFindById() {
        // An organization with no roles gives a null maximum rather than zero.
        assertNull(roleRepository.findMaxSeqByOrganizationId(org));
        Long id = addRole("财务", 5);
        // Adding a role at sequence 5 makes 5 the maximum, returned as a Long.
        assertEquals(5L, roleRepository.findMaxSeqByOrganizationId(org));
        RbacCustomRoleDto role = service.findById(id);
        assertEquals("财务", role.getRoleName());
        assertEquals("财务备注", role.getRemark());
        assertEquals(5, role.getSeq());
        // A second role with the same name is refused even when its sequence is unused.
        assertThrows(BadTenantException.class, () -> service.addRole(org, "财务", "again", 6));
    }

    @Test
    void editRole() {
        Long id = addRole("出纳", 1);
        // Name, remark and sequence are replaced together. Moving from 1 to 2 is allowed because
        // no other role holds 2.
        service.editRole(org, id, "会计", "记账", 2);
        RbacCustomRoleDto role = service.findById(id);
        assertEquals(Arrays.asList("会计", "记账", 2), Arrays.asList(role.getRoleName(), role.getRemark(), role.getSeq()));
    }

    @Test
    void roleRefusals() {
        Long first = addRole("甲", 1);
        Long second = addRole("乙", 2);
        // Names and sequences must both be unique within the organization: 丙 is refused because
        // sequence 1 is held by 甲.
        assertThrows(BadTenantException.class, () -> service.addRole(org, "丙", "", 1));
        // Renaming 乙 to 甲 fails on the name; keeping 乙 but moving it to sequence 1 fails on the
        // sequence.
        assertThrows(BadTenantException.class, () -> service.editRole(org, second, "甲", "", 2));
        assertThrows(BadTenantException.class, () -> service.editRole(org, second, "乙", "", 1));
        // An unknown id (-1) is refused by edit, findById and copy rather than being ignored or
        // returning null.
        assertThrows(BadTenantException.class, () -> service.editRole(org, -1L, "丁", "", 9));
        assertThrows(BadTenantException.class, () -> service.findById(-1L));
        assertThrows(BadTenantException.class, () -> service.copyRole(-1L, "丁", "", 9));
        // Copies follow the same rules: the name 乙 and sequence 2 are both already taken.
        assertThrows(BadTenantException.class, () -> service.copyRole(first, "乙", "", 9));
        assertThrows(BadTenantException.class, () -> service.copyRole(first, "丁", "", 2));
        // Both an empty id list and a list with an unknown id are refused.
        assertThrows(BadTenantException.class, () -> service.deleteRole(Collections.emptyList()));
        assertThrows(BadTenantException.class, () -> service.deleteRole(Collections.singletonList(-1L)));
        service.addRoleAndUsers(first, Collections.singletonList(e1));
        // 甲 now has a member, so deleting [乙, 甲] fails. 乙 is listed first and has no members, yet
        // it still exists afterwards, so the whole list is refused.
        assertThrows(BadTenantException.class, () -> service.deleteRole(Arrays.asList(second, first)));
        assertNotNull(service.findById(second));
    }

    @Test
    void findOrgRoleListByNameAndMember() {
        Long low = addRole("普通员工", 1);
        Long high = addRole("部门经理", 9);
        service.addRoleAndUsers(low, Collections.singletonList(e1));

        // The unfiltered list is ordered by sequence descending, so 9 comes before 1.
        assertEquals(Arrays.asList(high, low), service.findOrgRoleList(org, null, null).stream().map(RbacCustomRoleDto::getId).collect(Collectors.toList()));
        // The name filter matches a substring: 经理 finds 部门经理.
        assertEquals(Collections.singletonList(high), service.findOrgRoleList(org, "经理", null).stream().map(RbacCustomRoleDto::getId).collect(Collectors.toList()));
        // The employee filter keeps only the roles that employee holds, and e1 holds only the low
        // role.
        assertEquals(Collections.singletonList(low), service.findOrgRoleList(org, null, e1).stream().map(RbacCustomRoleDto::getId).collect(Collectors.toList()));
    }

    @Test
    void getRbacUserDtoListPagesAndFilters() {
        Pageable<RbacUserDto> first = service.getRbacUserDtoList(new RbacUserSearchDto(1, 2, org, null, null, null, null));
        Pageable<RbacUserDto> second = service.getRbacUserDtoList(new RbacUserSearchDto(2, 2, org, null, null, null, null));
        // Three active employees at two per page give 2 rows on page 1, 1 row on page 2 and a
        // total of 3; e4, with status 1, is not counted.
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(first.getTotal(), first.getItems().size(), second.getItems().size()));
        // Together the two pages list each active employee exactly once.
        assertEquals(Arrays.asList(e1, e2, e3), Stream.concat(employeeIds(first).stream(), employeeIds(second).stream()).sorted().collect(Collectors.toList()));
        // The keyword matches a name (李 in 李四), part of a telephone number (00002 appears only in
        // e2's number) and a credential number.
        assertEquals(Collections.singletonList(e1), search("李", null, null));
        assertEquals(Collections.singletonList(e2), search("00002", null, null));
        assertEquals(Collections.singletonList(e1), search(org + "-ID1", null, null));
        // The d1 filter gives e1 and e3; e4 is also in d1 but has status 1.
        assertEquals(Arrays.asList(e1, e3), search(null, org + "-d1", null));
        // PartTime matches only e2, the one employee stored with occupation type 1.
        assertEquals(Collections.singletonList(e2), search(null, null, OccupationType.PartTime));

        Long roleId = addRole("成员", 1);
        service.addRoleAndUsers(roleId, Collections.singletonList(e3));
        // With a role id, only that role's members count: the total is 1, and the row carries the
        // time the member was added to the role.
        Pageable<RbacUserDto> members = service.getRbacUserDtoList(new RbacUserSearchDto(1, 20, org, roleId, null, null, null));
        assertEquals(1, members.getTotal());
        assertEquals(e3, members.getItems().get(0).getEmployeeId());
        assertNotNull(members.getItems().get(0).getAddRoleTime());
    }

    @Test
    void copyRoleCopiesGrants() {
        Long source = addRole("源", 1);
        // Grant rows are written directly through the repositories: app 11 with permit type 3, and
        // its option 111, both on the source role.
        appRoleRepository.save(RbacPermitAppRoleEntity.create(SnowFlakeUtil.getId(), org, 11L, source, "app-11", 3, "operator-1"));
        optionRoleRepository.save(RbacPermitOptionRoleEntity.create(SnowFlakeUtil.getId(), org, 11L, 111L, source, "app-11", 1, "opt-111", "operator-1"));

        // The copy is a new role 副本 at sequence 2 that gets the source's grants with the same app,
        // permit type, option and option code.
        service.copyRole(source, "副本", "复制", 2);
        Long copy = service.findOrgRoleList(org, "副本", null).get(0).getId();
        List<RbacPermitAppRoleEntity> apps = appRoleRepository.findByRbacRoleId(copy);
        List<RbacPermitOptionRoleEntity> options = optionRoleRepository.findByRbacRoleId(copy);
        assertEquals(Arrays.asList(11L, 3), Arrays.asList(apps.get(0).getPermitAppId(), apps.get(0).getPermitType()));
        assertEquals(Arrays.asList(111L, "opt-111"), Arrays.asList(options.get(0).getPermitOptionId(), options.get(0).getOptionCode()));
    }

    @Test
    void deleteRoleWithoutMembers() {
        Long id = addRole("临时", 1);
        // A role with no members can be deleted, which leaves the organization with no roles.
        service.deleteRole(Collections.singletonList(id));
        assertTrue(service.findOrgRoleList(org, null, null).isEmpty());
    }

    @Test
    void membersAddedAndRemoved() {
        Long r1 = addRole("一", 1);
        Long r2 = addRole("二", 2);
        // r1 gets e1 and e2; e3 gets r1 and r2; then e1 and e2 are each given r1 and r2, although
        // both already hold r1.
        service.addRoleAndUsers(r1, Arrays.asList(e1, e2));
        service.addUserAndRoles(e3, Arrays.asList(r1, r2));
        service.addUsersAndRoles(Arrays.asList(e1, e2), Arrays.asList(r1, r2));
        List<RbacCustomRoleUserDto> r1Members = service.findRoleUserListByRoleIdAndEmployeeIdList(r1, Arrays.asList(e1, e2, e3));
        // r1 lists e1, e2 and e3 exactly once each, so the repeated pairs from the last call added
        // no extra rows.
        assertEquals(Arrays.asList(e1, e2, e3), r1Members.stream().map(RbacCustomRoleUserDto::getTenantEmployeeId).sorted().collect(Collectors.toList()));
        assertEquals(3, service.findRoleUserListByRoleIdAndEmployeeIdList(r2, Arrays.asList(e1, e2, e3)).size());

        // Removing e1 and e2 from r1 leaves only e3 there, and removing r2 from e3 leaves r2 with
        // e1 and e2.
        service.deleteRoleAndUsers(r1, Arrays.asList(e1, e2));
        service.deleteUserAndRoles(e3, Collections.singletonList(r2));
        assertEquals(Collections.singletonList(e3), service.findRoleUserListByRoleIdAndEmployeeIdList(r1, Arrays.asList(e1, e2, e3)).stream()
                .map(RbacCustomRoleUserDto::getTenantEmployeeId).collect(Collectors.toList()));
        assertEquals(2, service.findRoleUserListByRoleIdAndEmployeeIdList(r2, Arrays.asList(e1, e2, e3)).size());
    }

    @Test
    void memberRefusals() {
        Long r1 = addRole("一", 1);
        List<String> employees = Collections.singletonList(e1);
        List<Long> roles = Collections.singletonList(r1);
        // A null role id, an empty employee list and an unknown role id are each refused.
        assertThrows(BadTenantException.class, () -> service.addRoleAndUsers(null, employees));
        assertThrows(BadTenantException.class, () -> service.addRoleAndUsers(r1, Collections.emptyList()));
        assertThrows(BadTenantException.class, () -> service.addRoleAndUsers(-1L, employees));
        // A whitespace-only employee id counts as blank.
        assertThrows(BadTenantException.class, () -> service.addUserAndRoles(" ", roles));
        assertThrows(BadTenantException.class, () -> service.addUserAndRoles(e1, Collections.emptyList()));
        // A role list that contains one unknown id is refused as a whole.
        assertThrows(BadTenantException.class, () -> service.addUserAndRoles(e1, Arrays.asList(r1, -1L)));
        assertThrows(BadTenantException.class, () -> service.addUsersAndRoles(Collections.emptyList(), roles));
        assertThrows(BadTenantException.class, () -> service.addUsersAndRoles(employees, Collections.emptyList()));
        assertThrows(BadTenantException.class, () -> service.addUsersAndRoles(employees, Collections.singletonList(-1L)));
        assertThrows(BadTenantException.class, () -> service.deleteRoleAndUsers(null, employees));
        assertThrows(BadTenantException.class, () -> service.deleteRoleAndUsers(r1, Collections.emptyList()));
        assertThrows(BadTenantException.class, () -> service.deleteRoleAndUsers(-1L, employees));
        assertThrows(BadTenantException.class, () -> service.deleteUserAndRoles("", roles));
        assertThrows(BadTenantException.class, () -> service.deleteUserAndRoles(e1, Collections.emptyList()));
        assertThrows(BadTenantException.class, () -> service.importMember(org, r1, Collections.emptyList()));
        // After all these refusals r1 still has no members, so the call with both r1 and -1 did
        // not give e1 the role even partly.
        assertTrue(service.findRoleUserListByRoleIdAndEmployeeIdList(r1, employees).isEmpty());
    }

    private static Map<String, String> row(String name, String telephone) {
        // A HashMap is used because it accepts the null telephone that some rows pass.
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("telephone", telephone);
        return row;
    }

    @Test
    void importMember() {
        Long roleId = addRole("导入", 1);
        // e2 already holds the role before the import.
        service.addRoleAndUsers(roleId, Collections.singletonList(e2));
        // e5 makes 王五 appear three times among active staff (e2, e3 and e5) and has no telephone.
        insertEmployee(org + "-e5", "王五", null, "-d1", 0, 0);
        // Row by row: 李四 has a unique name, so it is imported without a telephone. 王五 with e3's
        // number picks e3 from the duplicates. 王五 with a blank number is a duplicate name without
        // a telephone. 王五 with an unknown number matches nobody. 钱七 is not in the organization. 王五
        // with e2's number finds that e2 already holds the role. The last two rows repeat the
        // first two and are refused, because those rows already added e1 and e3 earlier in this
        // same call.
        List<Map<String, String>> results = service.importMember(org, roleId, Arrays.asList(
                row("李四", null), row("王五", "13800000003"), row("王五", ""), row("王五", "13900000000"), row("钱七", null), row("王五", "13800000002"),
                row("李四", null), row("王五", "13800000003")));

        // One result comes back per input row, in input order, with the outcome under the "result"
        // key.
        assertEquals(Arrays.asList("导入成功", "导入成功", "该用户姓名出现重复，且未填手机号，无法导入，请先填写手机号",
                "该用户姓名出现重复，且手机号匹配不上，请确认手机号是否正确", "该用户不在本企业职员列表里面", "该用户已有该角色，无需重复导入",
                "该用户已有该角色，无需重复导入", "该用户已有该角色，无需重复导入"),
                results.stream().map(result -> result.get("result")).collect(Collectors.toList()));
        // Each result echoes the row's input name under paramName.
        assertEquals("王五", results.get(1).get("paramName"));
        // After the import, the role's members among e1, e2 and e3 are all three.
        assertEquals(Arrays.asList(e1, e2, e3), service.findRoleUserListByRoleIdAndEmployeeIdList(roleId, Arrays.asList(e1, e2, e3)).stream()
                .map(RbacCustomRoleUserDto::getTenantEmployeeId).sorted().collect(Collectors.toList()));
        // For a row given a null telephone, paramTelephone reads back as null.
        assertNull(results.get(4).get("paramTelephone"));
    }
}
