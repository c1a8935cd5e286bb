/*
 * Read-only queries for custom roles, tenant employees, bound apps and permit options, all run
 * through one injected EntityManager. Each method builds its query text step by step and adds a
 * join or condition only when its filter argument is set. At the same time it records each named
 * parameter in a map, and one loop then binds the map, so only placeholders present in the text
 * get values. Typed JPQL queries project straight into DTO constructors, while native SQL over the
 * tenant tables is mapped onto RbacUserDto by column alias. The paged user search runs a second
 * count query with the same joins and filters to fill the page total.
 */
package com.synefen.rbac.domain.repository;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.synefen.Infrastructures.Pageable;
import com.synefen.rbac.domain.RbacCustomDbReader;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserSearchDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * 自定义的dbReader接口实现
 */
@Repository
public class RbacCustomDbReaderImpl implements RbacCustomDbReader {

    /**
     * Injected through the constructor and shared by every method; each call creates its own
     * queries on it.
     */
    private final EntityManager entityManager;

    /**
     * 根据参数获取角色列表
     *
     * @param organizationId 组织机构id
     * @param roleName       角色名称
     * @param employeeId     职员id
     * @return 角色列表
     */
    @Override
    public List<RbacCustomRoleDto> findOrgRoleList(String organizationId, String roleName, String employeeId) {
        Map<String, String> params = new HashMap<>();
        // The constructor expression needs the DTO's full class name and a constructor taking
        // these seven values in this order.
        String sql = "select new com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto" +
                "(t.id, t.roleName, t.roleType, t.remark, t.seq, t.createTime, t.updateTime) " +
                " from RbacCustomRoleEntity t ";
        // The user-link join is added only when an employee id is given, because the employee
        // condition appended below refers to its alias u.
        if (StringUtils.isNotBlank(employeeId)) {
            sql += " left join RbacCustomRoleUserEntity u on u.rbacRoleId = t.id ";
        }
        sql += " where t.organizationId = :organizationId ";
        // The organization condition is unconditional, so results are always scoped to one
        // organization.
        params.put("organizationId", organizationId);
        if (StringUtils.isNotBlank(employeeId)) {
            sql += " and u.tenantEmployeeId = :employeeId ";
            params.put("employeeId", employeeId);
        }
        if (StringUtils.isNotBlank(roleName)) {
            sql += " and t.roleName like :roleName ";
            // Wrapped for a contains match: roleName "adm" binds "%adm%", which matches "sysadmin"
            // as well as "admin".
            params.put("roleName", "%" + roleName + "%");
        }
        // Highest seq first.
        sql += " order by t.seq desc ";

        TypedQuery<RbacCustomRoleDto> query = entityManager
                .createQuery(sql, RbacCustomRoleDto.class);

        // Binding from the map sets exactly the parameters added above; JPA rejects a name that is
        // absent from the query, so each condition and its parameter must stay paired.
        for (String key : params.keySet()) {
            query.setParameter(key, params.get(key));
        }

        return query.getResultList();
    }

    /**
     * 根据参数获取用户列表
     *
     * @param searchDto 查询参数
     * @return 用户列表
     */
    @Override
    @SuppressWarnings("all")
    public Pageable<RbacUserDto> getRbacUserDtoList(RbacUserSearchDto searchDto) {
        Map<String, Object> parameters = new HashMap<>();
        // Column aliases must match RbacUserDto property names, because the result transformer
        // maps by alias.
        String sqlStr = "select e.id as employeeId, e.occupation_type as occupationType, " +
                "t.name as userName, t.telephone as mobile, d.id as departId, d.name as departName ";
        if (searchDto.getRoleId() != null) {
            // addRoleTime comes from the role-link table, so it is selected only when the role
            // join below is present.
            sqlStr += ", ru.create_time as addRoleTime ";
        }
        sqlStr += "from tenant_employees e left join tenant_users t on e.tenant_user_id = t.id " +
                "left join tenant_departments d on e.department_id = d.id " +
                "left join tenant_user_credentials c on t.id = c.tenant_user_id and c.selected = 1 ";
        if (searchDto.getRoleId() != null) {
            sqlStr += "left join rbac_custom_role_user ru on e.id = ru.tenant_employee_id ";
        }
        sqlStr += " where e.status = 0 and e.organization_id = :organizationId ";
        parameters.put("organizationId", searchDto.getOrganizationId());

        // The count query repeats the row query's joins and conditions so the total matches the
        // rows paging walks through; a change to one must be made to both.
        String sqlCount = "select count(1) from tenant_employees e left join tenant_users t on e.tenant_user_id = t.id " +
                "left join tenant_departments d on e.department_id = d.id " +
                "left join tenant_user_credentials c on t.id = c.tenant_user_id and c.selected = 1 ";
        if (searchDto.getRoleId() != null) {
            sqlCount += "left join rbac_custom_role_user ru on e.id = ru.tenant_employee_id ";
        }
        sqlCount += " where e.status = 0 and e.organization_id = :organizationId ";

        // Each optional filter is appended to both queries, and its value is stored once in the
        // shared map.
        if (searchDto.getRoleId() != null) {
            sqlStr += " and ru.rbac_role_id = :roleId ";
            sqlCount += " and ru.rbac_role_id = :roleId ";
            parameters.put("roleId", searchDto.getRoleId());
        }
        if (StringUtils.isNotBlank(searchDto.getKeyWord())) {
            sqlStr += " and (t.name like :keyword or t.telephone like :keyword or c.number like :keyword) ";
            sqlCount += " and (t.name like :keyword or t.telephone like :keyword or c.number like :keyword) ";
            parameters.put("keyword", "%" + searchDto.getKeyWord() + "%");
        }
        if (StringUtils.isNotBlank(searchDto.getDepartId())) {
            sqlStr += " and d.id = :departId ";
            sqlCount += " and d.id = :departId ";
            parameters.put("departId", searchDto.getDepartId());
        }
        if (searchDto.getOccupationType() != null) {
            sqlStr += " and e.occupation_type =:occupationType ";
            sqlCount += " and e.occupation_type =:occupationType ";
            // The enum is bound as its ordinal, so the first constant binds 0 and the second 1;
            // reordering the enum constants changes which rows match.
            parameters.put("occupationType", searchDto.getOccupationType().ordinal());
        }

        Query query = this.entityManager.createNativeQuery(sqlStr);

        Query cquery = this.entityManager.createNativeQuery(sqlCount);

        // Both queries use the same placeholders, so one loop binds both.
        for (String key : parameters.keySet()) {
            query.setParameter(key, parameters.get(key));
            cquery.setParameter(key, parameters.get(key));
        }

        // Hibernate-specific: unwraps the native query to attach an alias-to-bean transformer, so
        // each row becomes an RbacUserDto instead of an Object array.
        query.unwrap(SQLQuery.class).setResultTransformer(Transformers.aliasToBean(RbacUserDto.class));
        // Paging applies to the row query only; for example, skip 20 with pageSize 10 returns the
        // 21st to 30th matching rows.
        query.setFirstResult(searchDto.getSkip()).setMaxResults(searchDto.getPageSize());
        List<RbacUserDto> resultList = query.getResultList();

        // The native count comes back as a driver-specific number type, so it is read through
        // toString; a count always returns exactly one row.
        int sum = Integer.valueOf(cquery.getResultList().get(0).toString());

        // Page index, page size, total count and the current slice are packed into the Pageable.
        return Pageable.create(searchDto.getPageIndex(), searchDto.getPageSize(), sum, resultList);
    }

    /**
     * 根据机构id获取机构绑定的应用列表
     *
     * @param organizationId 组织机构id
     * @return 应用列表
     */
    @Override
    @SuppressWarnings("all")
    public List<RbacPermitAppDto> findOrgAppList(String organizationId) {
        // BIND_APPLICATIONS holds the organization's app codes as a JSON array.
        String findAppCodeListSql = "select BIND_APPLICATIONS from t_domain where ID = :organizationId ";

        Query findAppCodeListQuery = entityManager.createNativeQuery(findAppCodeListSql);

        findAppCodeListQuery.setParameter("organizationId", organizationId);

        // An unknown organization id gives an empty result, so get(0) throws
        // IndexOutOfBoundsException; a null column becomes null rather than the text "null".
        Object bindApplicationsValue = findAppCodeListQuery.getResultList().get(0);
        String bindApplications = bindApplicationsValue == null ? null : bindApplicationsValue.toString();

        List<String> authAppCodeList = new ArrayList<>();

        if (StringUtils.isNotBlank(bindApplications)) {
            // For example, ["a","b"] adds codes a and b.
            authAppCodeList.addAll(JSONObject.parseArray(bindApplications, String.class));
        }

        // 该应用编码始终加入
        authAppCodeList.add("__zidingyiyingyongPTJCGN");

        Map<String, Object> params = new HashMap<>();

        // Apps are ordered by category order first, then by their own seq within a category.
        String sql = "select new com.synefen.rbac.domain.dtos.custom.RbacPermitAppDto" +
                "(t.id, t.appCode, t.appName, t.appLogo, t.category) " +
                " from RbacPermitAppEntity t " +
                " where t.appCode in :authAppCodeList " +
                " order by t.categorySeq, t.seq asc ";

        // Because a fixed code is always appended, the list bound to IN is never empty.
        params.put("authAppCodeList", authAppCodeList);

        TypedQuery<RbacPermitAppDto> query = entityManager
                .createQuery(sql, RbacPermitAppDto.class);

        for (String key : params.keySet()) {
            query.setParameter(key, params.get(key));
        }

        return query.getResultList();
    }

    /**
     * 根据应用id获取对应的权限项目
     *
     * @param appId 应用id
     * @return 权限项目列表
     */
    @Override
    public List<RbacPermitOptionDto> findAppOptionList(Long appId) {
        Map<String, Object> params = new HashMap<>();
        // Returns every option of one app in seq order; an app with no options gives an empty
        // list.
        String sql = "select new com.synefen.rbac.domain.dtos.custom.RbacPermitOptionDto" +
                "(t.id, t.permitAppId, t.appCode, t.category, t.optionType, t.optionCode, t.optionName) " +
                " from RbacPermitOptionEntity t " +
                " where t.permitAppId = :appId " +
                " order by t.seq asc ";
        params.put("appId", appId);
        TypedQuery<RbacPermitOptionDto> query = entityManager
                .createQuery(sql, RbacPermitOptionDto.class);
        for (String key : params.keySet()) {
            query.setParameter(key, params.get(key));
        }
        return query.getResultList();
    }

    /**
     * 根据组织机构id,用户名称集合 获取RbacUserDto集合
     *
     * @param organizationId 组织机构id
     * @param names          用户名称集合
     * @return RbacUserDto
     */
    @Override
    public List<RbacUserDto> getRbacUserDtoList(String organizationId, List<String> names) {
        Map<String, Object> parameters = new HashMap<>();
        // Exact-name lookup of status-0 employees in one organization; a name shared by several
        // employees returns a row for each of them.
        String sqlStr = "select e.id as employeeId, t.name as userName, t.telephone as mobile " +
                " from tenant_employees e " +
                " left join tenant_users t on e.tenant_user_id = t.id " +
                " where e.status = 0 and e.organization_id = :organizationId and t.name in (:names) ";

        parameters.put("organizationId", organizationId);
        // The whole list is bound to the single IN placeholder and expanded by the provider.
        parameters.put("names", names);

        Query query = this.entityManager.createNativeQuery(sqlStr);

        for (String key : parameters.keySet()) {
            query.setParameter(key, parameters.get(key));
        }

        // Same alias-to-bean mapping as the paged search, so the three aliases must match
        // RbacUserDto properties.
        query.unwrap(SQLQuery.class).setResultTransformer(Transformers.aliasToBean(RbacUserDto.class));

        List<RbacUserDto> resultList = query.getResultList();

        // Never returns null: an empty result becomes a new empty list.
        return CollectionUtil.isNotEmpty(resultList) ? resultList : new ArrayList<>();
    }

    public RbacCustomDbReaderImpl(final EntityManager entityManager) {
        this.entityManager = entityManager;
    }
}
