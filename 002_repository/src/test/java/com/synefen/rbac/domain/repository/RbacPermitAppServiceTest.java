/*
 * Runs RbacPermitAppService against real tables and Redis, with a fresh random organization for
 * each test whose bound app codes are inserted into t_domain before the test. Setup also inserts
 * apps A, B and C and options for A and B through JdbcTemplate. The service caches app and option
 * lists in Redis and stores grants for a role or for employees. The tests read those grants back
 * through the service and the app-role repository. After each test the Redis keys for this
 * organization and for A's and B's options are deleted, so a later test never reads an earlier
 * test's cache.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.Infrastructures.utils.SnowFlakeUtil;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionDto;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;
import com.synefen.rbac.domain.services.custom.RbacCustomRoleService;
import com.synefen.rbac.domain.services.custom.RbacPermitAppService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * RbacPermitAppService on an organization bound to apps A and B; C is not bound, and the custom app is always added.
 */
@SpringBootTest
class RbacPermitAppServiceTest {
    /**
     * Unlike the other app codes, this one is fixed and not built from the random organization, so
     * rows left by earlier runs share it; setup deletes them before inserting its own.
     */
    private static final String CUSTOM_APP_CODE = "__zidingyiyingyongPTJCGN";

    @Autowired
    private RbacPermitAppService service;
    @Autowired
    private RbacCustomRoleService roleService;
    @Autowired
    private RbacPermitAppRoleRepository appRoleRepository;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private StringRedisTemplate redis;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own organization
     * and a new block of ids; the ids are offsets from one snowflake id, e.g. appC = appA + 2 and
     * the options start at appA + 10.
     */
    private final String org = UUID.randomUUID().toString();
    private final long appA = SnowFlakeUtil.getId();
    private final long appB = appA + 1;
    private final long appC = appA + 2;
    private final long appCustom = appA + 3;
    private final long aWeb = appA + 10;
    private final long aApp = appA + 11;
    private final long bWeb = appA + 12;

    @BeforeEach
    void insertAppsAndOptions() {
        AuthUtil.setCurrentOperator(new OperatorValueType("operator-1"));
        // BIND_APPLICATIONS holds a JSON array of app codes, here "<org>-A" and "<org>-B"; C's
        // code is left out, which keeps C out of the organization's list and makes granting it
        // fail.
        jdbc.update("insert into t_domain (ID, BIND_APPLICATIONS) values (?, ?)", org, String.format("[\"%s-A\",\"%s-B\"]", org, org));
        jdbc.update("delete from rbac_permit_app where app_code = ?", CUSTOM_APP_CODE);
        // category_seq is chosen so the expected orders can be checked: B (1) before A (2) before
        // the custom app (3).
        insertApp(appA, org + "-A", 2, 1);
        insertApp(appB, org + "-B", 1, 2);
        insertApp(appC, org + "-C", 1, 1);
        insertApp(appCustom, CUSTOM_APP_CODE, 3, 1);
        // Within A, seq puts aApp (1) before aWeb (2), and the two options have different
        // option_type values, which the permit-type assertions depend on.
        insertOption(aWeb, appA, 1, 2);
        insertOption(aApp, appA, 2, 1);
        insertOption(bWeb, appB, 1, 1);
    }

    private void insertApp(long id, String code, int categorySeq, int seq) {
        jdbc.update("insert into rbac_permit_app (id, app_code, app_name, app_logo, category, category_seq, seq) values (?, ?, ?, ?, ?, ?, ?)",
                id, code, code + "-name", code + ".png", "category-" + categorySeq, categorySeq, seq);
    }

    private void insertOption(long id, long appId, int optionType, int seq) {
        jdbc.update("insert into rbac_permit_option (id, permit_app_id, app_code, category, option_type, option_code, option_name, seq) values (?, ?, ?, ?, ?, ?, ?, ?)",
                id, appId, "code-" + appId, "菜单", optionType, "option-" + id, "操作" + id, seq);
    }

    @AfterEach
    void deleteCacheKeys() {
        redis.delete(Arrays.asList("synefen:rbac:permit:app:" + org, "synefen:rbac:permit:option:" + appA, "synefen:rbac:permit:option:" + appB));
    }

    /**
     * Builds one app entry of a grant request; with no option ids it yields an empty option list,
     * which authPermitOption refuses.
     */
    private static RbacPermitAppAuthRequestDto app(long appId, Long... optionIds) {
        return new RbacPermitAppAuthRequestDto(appId, Arrays.stream(optionIds).map(RbacPermitOptionAuthRequestDto::new).collect(Collectors.toList()));
    }

    /**
     * Each granted app id followed by its granted option ids.
     */
    private static List<Long> granted(RbacPermitAuthResponseDto response) {
        // For a role holding B(bWeb) and A(aApp, aWeb) this flattens to [appB, bWeb, appA, aApp,
        // aWeb], so one list assertion checks both the app order and the option order.
        return response.getAppList().stream().flatMap(app -> Stream.concat(Stream.of(app.getAppId()),
                app.getOptionList().stream().map(RbacPermitOptionAuthResponseDto::getOptionId))).collect(Collectors.toList());
    }

    @Test
    void findOrgAppListIsCachedInRedis() {
        List<RbacPermitAppDto> apps = service.findOrgAppList(org);
        // C is absent because its code is not bound, and the order follows category_seq: B (1), A
        // (2), custom (3).
        assertEquals(Arrays.asList(appB, appA, appCustom), apps.stream().map(RbacPermitAppDto::getAppId).collect(Collectors.toList()));
        assertNotNull(redis.opsForValue().get("synefen:rbac:permit:app:" + org));

        // Unbinding every app in the database still returns the same list, which shows the second
        // call is served from Redis.
        jdbc.update("update t_domain set BIND_APPLICATIONS = null where ID = ?", org);
        assertEquals(apps, service.findOrgAppList(org));
    }

    @Test
    void findAppOptionListIsCachedInRedis() {
        List<RbacPermitOptionDto> options = service.findAppOptionList(appA);
        // Options come back by seq, aApp (1) before aWeb (2), not in insertion order.
        assertEquals(Arrays.asList(aApp, aWeb), options.stream().map(RbacPermitOptionDto::getOptionId).collect(Collectors.toList()));

        // Deleting aApp's row leaves the result unchanged, so the list comes from the cache key
        // for appA.
        jdbc.update("delete from rbac_permit_option where id = ?", aApp);
        assertEquals(options, service.findAppOptionList(appA));
    }

    @Test
    void authToRoleReplacesTheGrantsAndSetsThePermitType() {
        Long roleId = SnowFlakeUtil.getId();
        service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Arrays.asList(app(appA, aWeb, aApp), app(appB, bWeb))));
        assertEquals(Arrays.asList(appB, bWeb, appA, aApp, aWeb), granted(service.getRoleAuthByRoleId(org, roleId)));
        // Grants are sorted by permit app id, so A's comes first: A was given options of type 1
        // and 2 and records 3, while B was given only a type-1 option and records 1.
        assertEquals(Arrays.asList(3, 1), appRoleRepository.findByRbacRoleId(roleId).stream().sorted((x, y) -> x.getPermitAppId().compareTo(y.getPermitAppId()))
                .map(grant -> grant.getPermitType()).collect(Collectors.toList()));

        // The second request replaces the first: B disappears and A keeps only aApp.
        service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Collections.singletonList(app(appA, aApp))));
        assertEquals(Arrays.asList(appA, aApp), granted(service.getRoleAuthByRoleId(org, roleId)));
        // With only the type-2 option left, A's single grant now records permit type 2.
        assertEquals(2, appRoleRepository.findByRbacRoleId(roleId).get(0).getPermitType());
    }

    @Test
    void authToEmployeesReplacesEachEmployeesGrants() {
        String e1 = org + "-e1";
        String e2 = org + "-e2";
        // e1 first holds B alone; the second request names both employees and replaces e1's
        // grants, so neither of them keeps B.
        service.authPermitOption(new RbacPermitAuthRequestDto(org, Collections.singletonList(e1), null, Collections.singletonList(app(appB, bWeb))));
        service.authPermitOption(new RbacPermitAuthRequestDto(org, Arrays.asList(e1, e2), null, Collections.singletonList(app(appA, aWeb))));
        assertEquals(Arrays.asList(appA, aWeb), granted(service.getEmployeeAuthByEmployeeId(org, e1)));
        assertEquals(Arrays.asList(appA, aWeb), granted(service.getEmployeeAuthByEmployeeId(org, e2)));
    }

    @Test
    void getAllAuthByEmployeeIdJoinsOwnAndRoleGrants() {
        String employee = org + "-e1";
        roleService.addRole(org, "授权角色", "", 1);
        Long roleId = roleService.findOrgRoleList(org, "授权角色", null).get(0).getId();
        roleService.addRoleAndUsers(roleId, Collections.singletonList(employee));
        // The role gets B and the employee gets A directly, so the two sources can be told apart
        // below.
        service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Collections.singletonList(app(appB, bWeb))));
        service.authPermitOption(new RbacPermitAuthRequestDto(org, Collections.singletonList(employee), null, Collections.singletonList(app(appA, aApp))));

        RbacPermitAuthResponseDto all = service.getAllAuthByEmployeeId(org, employee);
        // The merged result joins the employee's own grants with the role's, still ordered B
        // before A.
        assertEquals(Arrays.asList(appB, bWeb, appA, aApp), granted(all));
        RbacPermitAppAuthResponseDto b = all.getAppList().get(0);
        // These fields come from B's rbac_permit_app row; category-1 follows from B's category_seq
        // of 1.
        assertEquals(Arrays.asList(org + "-B", org + "-B-name", "category-1"), Arrays.asList(b.getAppCode(), b.getAppName(), b.getCategory()));
        // The employee-only lookup leaves out the role's grant of B.
        assertEquals(Arrays.asList(appA, aApp), granted(service.getEmployeeAuthByEmployeeId(org, employee)));
    }

    @Test
    void authPermitOptionRefusals() {
        Long roleId = SnowFlakeUtil.getId();
        List<RbacPermitAppAuthRequestDto> grantA = Collections.singletonList(app(appA, aWeb));
        // An empty employee list with no role id is refused.
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, Collections.emptyList(), null, grantA)));
        // Refused: C is not bound to the organization.
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Collections.singletonList(app(appC, aWeb)))));
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Collections.singletonList(app(appA)))));
        // Refused: an app entry with a null app id; the next one uses an option id that has no
        // row.
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId,
                Collections.singletonList(new RbacPermitAppAuthRequestDto(null, Collections.singletonList(new RbacPermitOptionAuthRequestDto(aWeb)))))));
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Collections.singletonList(app(appA, -1L)))));
        // bWeb belongs to B, so listing it under A is refused even though the first entry is
        // valid.
        assertThrows(BadTenantException.class, () -> service.authPermitOption(new RbacPermitAuthRequestDto(org, null, roleId, Arrays.asList(app(appB, bWeb), app(appA, bWeb)))));
        // None of the refused requests left a grant behind, not even the last one, whose first
        // entry would have passed alone.
        assertEquals(Collections.emptyList(), granted(service.getRoleAuthByRoleId(org, roleId)));
    }
}
