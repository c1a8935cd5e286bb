/*
 * Manages which apps, and which option items inside those apps, a role or an individual employee
 * of an organization may use. The organization's app list and each app's option list are read
 * through a Redis cache, with RbacCustomDbReader as the fallback source. authPermitOption first
 * validates the request and, for each requested app, works out a web/app permit type while loading
 * option lookups into shared maps. authToRole or authToUser then build grant rows from those maps,
 * and inside one UnitWork transaction per target they delete the target's old rows before saving
 * the new ones. The three query methods rebuild an app-to-options tree from the stored grant rows.
 */
package com.synefen.rbac.domain.services.custom;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.Infrastructures.utils.RedisUtil;
import com.synefen.Infrastructures.utils.SnowFlakeUtil;
import com.synefen.rbac.domain.RbacCustomDbReader;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionAuthResponseDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionDto;
import com.synefen.rbac.domain.entities.RbacPermitAppEntity;
import com.synefen.rbac.domain.entities.RbacPermitAppRoleEntity;
import com.synefen.rbac.domain.entities.RbacPermitAppUserEntity;
import com.synefen.rbac.domain.entities.RbacPermitOptionEntity;
import com.synefen.rbac.domain.entities.RbacPermitOptionRoleEntity;
import com.synefen.rbac.domain.entities.RbacPermitOptionUserEntity;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppUserRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionUserRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Spring creates this through the single constructor at the bottom, so all nine collaborators are
 * required. The service keeps no per-request state in fields, and each call passes its working
 * maps from method to method as arguments.
 */
@Service
public class RbacPermitAppService {
    /**
     * Loads app rows by a list of ids when answering grant queries.
     */
    private final RbacPermitAppRepository rbacPermitAppRepository;
    /**
     * Loads option rows by a list of ids. Each option row carries the id of its app, which the
     * queries use to group options under apps.
     */
    private final RbacPermitOptionRepository rbacPermitOptionRepository;
    /**
     * Holds role-to-app grant rows, which authToRole clears and rewrites per role.
     */
    private final RbacPermitAppRoleRepository rbacPermitAppRoleRepository;
    /**
     * Holds role-to-option grant rows, which authToRole replaces together with the app rows.
     */
    private final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository;
    /**
     * Holds employee-to-app grant rows, which authToUser clears and rewrites per employee.
     */
    private final RbacPermitAppUserRepository rbacPermitAppUserRepository;
    /**
     * Holds employee-to-option grant rows, which authToUser replaces together with the app rows.
     */
    private final RbacPermitOptionUserRepository rbacPermitOptionUserRepository;
    /**
     * Uncached source of the organization's app list, each app's option list and the roles an
     * employee holds.
     */
    private final RbacCustomDbReader rbacCustomDbReader;
    /**
     * Stores the JSON-serialized app and option lists. Only findOrgAppList and findAppOptionList
     * read or write these entries.
     */
    private final RedisUtil redisUtil;
    /**
     * Runs each target's delete-then-save steps as one executeTran call.
     */
    private final UnitWork unitWork;

    /**
     * The Rbac permit app redis key.
     */
    private static final String RBAC_PERMIT_APP_REDIS_KEY = "synefen:rbac:permit:app:%s";
    /**
     * The Rbac permit option redis key.
     */
    private static final String RBAC_PERMIT_OPTION_REDIS_KEY = "synefen:rbac:permit:option:%s";

    /**
     * 查询组织应用列表
     *
     * @param organizationId the organization id
     * @return the list
     */
    public List<RbacPermitAppDto> findOrgAppList(String organizationId) {
        //先从redis里面拿缓存
        Object redisCache = redisUtil.get(String.format(RBAC_PERMIT_APP_REDIS_KEY, organizationId));
        // Any non-null cached value is parsed as a JSON array. A cached empty list ("[]") is still
        // a hit, so an organization with no apps is not queried again until the entry expires.
        if (redisCache != null) {
            //从缓存中直接读取
            return JSONObject.parseArray(redisCache.toString(), RbacPermitAppDto.class);
        }

        //组织应用列表
        List<RbacPermitAppDto> list = rbacCustomDbReader.findOrgAppList(organizationId);
        // The database result is cached with an expiry of 5 * 60 = 300 in RedisUtil's time unit.
        // Nothing in this class removes the entry, so a changed app list is seen here only after
        // the entry lapses.
        redisUtil.set(String.format(RBAC_PERMIT_APP_REDIS_KEY, organizationId), JSONObject.toJSONString(list), 5 * 60L);
        return list;
    }

    /**
     * 查询应用操作项列表
     *
     * @param appId the app id
     * @return the list
     */
    public List<RbacPermitOptionDto> findAppOptionList(Long appId) {
        //先从redis里面拿缓存
        Object redisCache = redisUtil.get(String.format(RBAC_PERMIT_OPTION_REDIS_KEY, appId));
        // Same cache pattern as findOrgAppList, keyed by app id; for example, app 42 uses the key
        // synefen:rbac:permit:option:42.
        if (redisCache != null) {
            //从缓存中直接读取
            return JSONObject.parseArray(redisCache.toString(), RbacPermitOptionDto.class);
        }

        //应用操作项列表
        List<RbacPermitOptionDto> list = rbacCustomDbReader.findAppOptionList(appId);
        // Stored with the same expiry of 300. initAuthDataMap calls this once per requested app,
        // so repeated grants on the same app are served from the cache.
        redisUtil.set(String.format(RBAC_PERMIT_OPTION_REDIS_KEY, appId), JSONObject.toJSONString(list), 5 * 60L);
        return list;
    }


    /**
     * 授权应用操作项
     *
     * @param request the request
     */
    public void authPermitOption(RbacPermitAuthRequestDto request) {
        // A request must name a role or a non-empty employee list. If it names both, the role
        // branch below runs and the employee list is ignored.
        if (request.getRoleId() == null && CollectionUtil.isEmpty(request.getEmployeeIdList())) {
            throw new BadTenantException("角色id和职员id列表，至少需要传一个");
        }

        // 应用赋权的类别: 1：web  2：app 3：web+app
        Map<Long, Integer> appPermitTypeMap = new HashMap<>();

        // 组织应用列表
        List<RbacPermitAppDto> appDtoList = findOrgAppList(request.getOrganizationId());
        // Indexes the organization's apps by id, for validation and for building entities.
        // Collectors.toMap throws IllegalStateException if the list holds the same app id twice.
        Map<Long, RbacPermitAppDto> appMap = appDtoList.stream().collect(Collectors.toMap(RbacPermitAppDto::getAppId, Function.identity()));

        // 应用的操作项
        Map<Long, RbacPermitOptionDto> optionMap = new HashMap<>();

        // 初始化赋权数据
        this.initAuthDataMap(request, appPermitTypeMap, appMap, optionMap);

        // 当前登入操作人
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();

        // Whichever branch runs, it replaces the target's grants with exactly the apps and options
        // in the request.
        if (request.getRoleId() != null) {
            // 授权给指定角色
            this.authToRole(request, appPermitTypeMap, appMap, optionMap, currentOperator);
        } else {
            // 授给指定员工
            for (String employeeId : request.getEmployeeIdList()) {
                // Each employee gets a separate executeTran call with its own delete-and-save, all
                // built from the same validated maps.
                this.authToUser(request, employeeId, appPermitTypeMap, appMap, optionMap, currentOperator);
            }
        }
    }

    /**
     * 初始化赋权数据
     *
     * @param request        the request
     * @param appPermitTypeMap the app permit type map
     * @param appMap         the app map
     * @param optionMap      the option map
     */
    private void initAuthDataMap(RbacPermitAuthRequestDto request, Map<Long, Integer> appPermitTypeMap, Map<Long, RbacPermitAppDto> appMap, Map<Long, RbacPermitOptionDto> optionMap) {
        // A null or empty app list skips all validation and leaves appPermitTypeMap and optionMap
        // empty. The later steps then save nothing but still delete, so the target ends up with no
        // grants.
        if (CollectionUtil.isNotEmpty(request.getAppList())) {
            for (RbacPermitAppAuthRequestDto authRequestDto : request.getAppList()) {
                if (authRequestDto.getAppId() == null) {
                    throw new BadTenantException("授权应用id不能为空");
                }
                if (CollectionUtil.isEmpty(authRequestDto.getOptionList())) {
                    throw new BadTenantException("授权操作项列表不能为空");
                }
                // Only apps returned by findOrgAppList for the request's organization can be
                // granted. This check also makes sure the appMap lookups in authToRole and
                // authToUser find an app.
                if (appMap.get(authRequestDto.getAppId()) == null) {
                    throw new BadTenantException(String.format("授权应用id:%s，不存在对应的应用", authRequestDto.getAppId()));
                }

                // 应用的操作项
                List<RbacPermitOptionDto> optionDtoList = this.findAppOptionList(authRequestDto.getAppId());
                // Loads every option of the app, not only the requested ones, and adds them to the
                // shared optionMap across apps. toMap throws IllegalStateException if one app's
                // list repeats an option id.
                optionMap.putAll(optionDtoList.stream().collect(Collectors.toMap(RbacPermitOptionDto::getOptionId, Function.identity())));

                // 是否已授权web
                boolean isAuthWeb = false;
                // 是否已授权app
                boolean isAuthApp = false;
                // 循环所有的授权操作项
                for (RbacPermitOptionAuthRequestDto optionRequestDto : authRequestDto.getOptionList()) {
                    // optionMap holds the options of every app processed so far, so an option id
                    // that belongs to an earlier app can be found here. The next check rejects it.
                    RbacPermitOptionDto optionDto = optionMap.get(optionRequestDto.getOptionId());
                    if (optionDto == null) {
                        throw new BadTenantException(String.format("授权操作项id:%s，不存在对应的操作项", optionRequestDto.getOptionId()));
                    }
                    // Makes sure each requested option belongs to the app it was listed under.
                    // Using longValue() compares the numeric values rather than Long references.
                    if (optionDto.getPermitAppId().longValue() != authRequestDto.getAppId().longValue()) {
                        throw new BadTenantException(String.format("授权应用id:%s与授权操作项id:%s，不匹配", authRequestDto.getAppId(), optionRequestDto.getOptionId()));
                    }
                    // Option type 1 sets the web flag and type 2 sets the app flag. Any other type
                    // sets neither flag.
                    if (optionDto.getOptionType() == 1) {
                        // web应用
                        isAuthWeb = true;
                    } else if (optionDto.getOptionType() == 2) {
                        // app应用
                        isAuthApp = true;
                    }
                }
                // Example: options of types 1 and 2 give 3, type 1 alone gives 1, and type 2 alone
                // gives 2. If no option has type 1 or 2, the app gets no entry, and the later
                // appPermitTypeMap.get returns null, which is passed to the entity factory
                // unchanged.
                if (isAuthWeb && isAuthApp) {
                    // web + app
                    appPermitTypeMap.put(authRequestDto.getAppId(), 3);
                } else if (isAuthWeb) {
                    appPermitTypeMap.put(authRequestDto.getAppId(), 1);
                } else if (isAuthApp) {
                    appPermitTypeMap.put(authRequestDto.getAppId(), 2);
                }
            }
        }
    }

    /**
     * 授权给指定角色
     *
     * @param request          the request
     * @param appPermitTypeMap the app permit type map
     * @param appMap           the app map
     * @param optionMap        the option map
     * @param currentOperator  the current operator
     */
    private void authToRole(RbacPermitAuthRequestDto request, Map<Long, Integer> appPermitTypeMap, Map<Long, RbacPermitAppDto> appMap, Map<Long, RbacPermitOptionDto> optionMap, OperatorValueType currentOperator) {
        // Entities and snowflake ids are all built before the transaction opens, so the
        // transaction only runs deletes and saves. The appDto and optionDto lookups always
        // succeed, because initAuthDataMap already checked every app and option id.
        Long roleId = request.getRoleId();
        List<RbacPermitAppRoleEntity> permitAppRoleList = new ArrayList<>();
        List<RbacPermitOptionRoleEntity> permitOptionRoleList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(request.getAppList())) {
            for (RbacPermitAppAuthRequestDto appRequestDto : request.getAppList()) {
                RbacPermitAppDto appDto = appMap.get(appRequestDto.getAppId());
                // Creates one app-role row per requested app, holding the organization id, the app
                // code, the permit type worked out in initAuthDataMap and the operator id.
                permitAppRoleList.add(RbacPermitAppRoleEntity.create(SnowFlakeUtil.getId(), request.getOrganizationId(),
                                                                     appDto.getAppId(), roleId, appDto.getAppCode(), appPermitTypeMap.get(appDto.getAppId()), currentOperator.getId()));

                // Creates one option-role row per requested option. The app id, app code, option
                // type and option code come from the cached option DTO, not from the request.
                for (RbacPermitOptionAuthRequestDto optionRequestDto : appRequestDto.getOptionList()) {
                    RbacPermitOptionDto optionDto = optionMap.get(optionRequestDto.getOptionId());
                    permitOptionRoleList.add(RbacPermitOptionRoleEntity.create(SnowFlakeUtil.getId(), request.getOrganizationId(),
                                                                               optionDto.getPermitAppId(), optionDto.getOptionId(), roleId,
                                                                               optionDto.getAppCode(), optionDto.getOptionType(), optionDto.getOptionCode(), currentOperator.getId()));
                }
            }
        }

        //先删除后赋权
        unitWork.executeTran(() -> {
            // Deletes the role's existing rows by role id alone, so apps left out of the request
            // lose their grants. Without these deletes the saves would add to the old grants
            // instead of replacing them.
            rbacPermitAppRoleRepository.deleteByRbacRoleId(roleId);
            rbacPermitOptionRoleRepository.deleteByRbacRoleId(roleId);

            // Saves one row per call. An empty list, which comes from a request without apps,
            // leaves the role with no grants after the deletes.
            if (CollectionUtil.isNotEmpty(permitAppRoleList)) {
                for (RbacPermitAppRoleEntity appRoleEntity : permitAppRoleList) {
                    rbacPermitAppRoleRepository.save(appRoleEntity);
                }
            }
            // Option rows are saved after the app rows, in the same executeTran call as the
            // deletes.
            if (CollectionUtil.isNotEmpty(permitOptionRoleList)) {
                for (RbacPermitOptionRoleEntity optionRoleEntity : permitOptionRoleList) {
                    rbacPermitOptionRoleRepository.save(optionRoleEntity);
                }
            }
        });
    }

    /**
     * 授权给指定员工
     *
     * @param request          the request
     * @param employeeId       the employee id
     * @param appPermitTypeMap the app permit type map
     * @param appMap           the app map
     * @param optionMap        the option map
     * @param currentOperator  the current operator
     */
    private void authToUser(RbacPermitAuthRequestDto request, String employeeId, Map<Long, Integer> appPermitTypeMap, Map<Long, RbacPermitAppDto> appMap, Map<Long, RbacPermitOptionDto> optionMap, OperatorValueType currentOperator) {
        // Mirrors authToRole, using employeeId in place of roleId and writing app-user and
        // option-user rows.
        List<RbacPermitAppUserEntity> permitAppUserList = new ArrayList<>();
        List<RbacPermitOptionUserEntity> permitOptionUserList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(request.getAppList())) {
            for (RbacPermitAppAuthRequestDto appRequestDto : request.getAppList()) {
                RbacPermitAppDto appDto = appMap.get(appRequestDto.getAppId());
                // The permit type comes from the same appPermitTypeMap for every employee in the
                // request, so all of them receive identical rows apart from the employee id and
                // snowflake ids.
                permitAppUserList.add(RbacPermitAppUserEntity.create(SnowFlakeUtil.getId(), request.getOrganizationId(),
                                                                     appDto.getAppId(), employeeId, appDto.getAppCode(), appPermitTypeMap.get(appDto.getAppId()), currentOperator.getId()));

                for (RbacPermitOptionAuthRequestDto optionRequestDto : appRequestDto.getOptionList()) {
                    RbacPermitOptionDto optionDto = optionMap.get(optionRequestDto.getOptionId());
                    permitOptionUserList.add(RbacPermitOptionUserEntity.create(SnowFlakeUtil.getId(), request.getOrganizationId(),
                                                                               optionDto.getPermitAppId(), optionDto.getOptionId(), employeeId,
                                                                               optionDto.getAppCode(), optionDto.getOptionType(), optionDto.getOptionCode(), currentOperator.getId()));
                }
            }
        }

        //先删除后赋权
        unitWork.executeTran(() -> {
            // Deletes by employee id alone, so all of the employee's earlier individual grants are
            // replaced. Grants the employee receives through roles are stored in the role tables
            // and are not touched here.
            rbacPermitAppUserRepository.deleteByTenantEmployeeId(employeeId);
            rbacPermitOptionUserRepository.deleteByTenantEmployeeId(employeeId);

            // As in authToRole, rows are saved one at a time after both deletes.
            if (CollectionUtil.isNotEmpty(permitAppUserList)) {
                for (RbacPermitAppUserEntity appUserEntity : permitAppUserList) {
                    rbacPermitAppUserRepository.save(appUserEntity);
                }
            }
            if (CollectionUtil.isNotEmpty(permitOptionUserList)) {
                for (RbacPermitOptionUserEntity optionUserEntity : permitOptionUserList) {
                    rbacPermitOptionUserRepository.save(optionUserEntity);
                }
            }
        });
    }

    /**
     * 根据职员id查询独立授权信息
     *
     * @param organizationId the organization id
     * @param employeeId     the employee id
     * @return the employee auth by employee id
     */
    public RbacPermitAuthResponseDto getEmployeeAuthByEmployeeId(String organizationId, String employeeId) {
        // Reports only the grants stored directly for the employee. getAllAuthByEmployeeId also
        // adds the grants that come through the employee's roles.
        Set<Long> allAppIdSet = new HashSet<>();
        Set<Long> allOptionIdSet = new HashSet<>();
        // Both lookups filter by employee id alone. CollectionUtil.isNotEmpty treats a null list
        // the same as an empty one.
        List<RbacPermitAppUserEntity> appUserList = rbacPermitAppUserRepository.findByTenantEmployeeId(employeeId);
        if (CollectionUtil.isNotEmpty(appUserList)) {
            allAppIdSet.addAll(appUserList.stream().map(RbacPermitAppUserEntity::getPermitAppId).collect(Collectors.toSet()));
        }
        List<RbacPermitOptionUserEntity> optionUserList = rbacPermitOptionUserRepository.findByTenantEmployeeId(employeeId);
        if (CollectionUtil.isNotEmpty(optionUserList)) {
            allOptionIdSet.addAll(optionUserList.stream().map(RbacPermitOptionUserEntity::getPermitOptionId).collect(Collectors.toSet()));
        }

        List<RbacPermitAppAuthResponseDto> appResponseList = new ArrayList<>();
        // If either id set is empty the response holds an empty app list. For example, an employee
        // with app rows but no option rows gets nothing back.
        if (allAppIdSet.size() > 0 && allOptionIdSet.size() > 0) {
            List<RbacPermitAppEntity> appList = rbacPermitAppRepository.findByIds(new ArrayList<>(allAppIdSet));
            List<RbacPermitOptionEntity> optionList = rbacPermitOptionRepository.findByIds(new ArrayList<>(allOptionIdSet));
            // Groups the options by their own app id so the loop can attach them to apps. Options
            // whose app is not among the granted apps are left out of the response.
            Map<Long, List<RbacPermitOptionEntity>> appOptionMap = optionList.stream().collect(Collectors.groupingBy(RbacPermitOptionEntity::getPermitAppId));
            for (RbacPermitAppEntity app : appList) {
                List<RbacPermitOptionAuthResponseDto> optionResponseList = new ArrayList<>();
                // A granted app with no granted options still appears, with an empty option list.
                if (appOptionMap.get(app.getId()) != null) {
                    for (RbacPermitOptionEntity option : appOptionMap.get(app.getId())) {
                        optionResponseList.add(new RbacPermitOptionAuthResponseDto(option.getId(), option.getCategory(),
                                                                                   option.getOptionType(), option.getOptionCode(), option.getOptionName()));
                    }
                }
                // Apps come out in the order findByIds returns them, since the ids were held in a
                // HashSet, which has no order.
                appResponseList.add(new RbacPermitAppAuthResponseDto(app.getId(), app.getAppCode(), app.getAppName(), app.getAppLogo(), app.getCategory(), optionResponseList));
            }
        }
        return new RbacPermitAuthResponseDto(appResponseList);
    }

    /**
     * 根据角色id查询角色授权信息
     *
     * @param organizationId the organization id
     * @param roleId         the role id
     * @return the role auth by role id
     */
    public RbacPermitAuthResponseDto getRoleAuthByRoleId(String organizationId, Long roleId) {

        // Wraps the single role id so that the same In-queries used for many roles in
        // getAllAuthByEmployeeId can be reused here.
        List<Long> roleIds = Collections.singletonList(roleId);
        List<RbacPermitAppRoleEntity> appRoleList = rbacPermitAppRoleRepository.findByRbacRoleIdIn(roleIds);
        List<RbacPermitOptionRoleEntity> optionRoleList = rbacPermitOptionRoleRepository.findByRbacRoleIdIn(roleIds);
        // 全部权限应用id列表
        Set<Long> allAppIdSet = appRoleList.stream().map(RbacPermitAppRoleEntity::getPermitAppId).collect(Collectors.toSet());
        // 全部权限操作项id列表
        Set<Long> allOptionIdSet = optionRoleList.stream().map(RbacPermitOptionRoleEntity::getPermitOptionId).collect(Collectors.toSet());

        List<RbacPermitAppAuthResponseDto> appResponseList = new ArrayList<>();
        // Builds the tree the same way as getEmployeeAuthByEmployeeId: both id sets must be
        // non-empty, options are grouped under their app, and apps without options get an empty
        // list.
        if (allAppIdSet.size() > 0 && allOptionIdSet.size() > 0) {
            List<RbacPermitAppEntity> appList = rbacPermitAppRepository.findByIds(new ArrayList<>(allAppIdSet));
            List<RbacPermitOptionEntity> optionList = rbacPermitOptionRepository.findByIds(new ArrayList<>(allOptionIdSet));
            Map<Long, List<RbacPermitOptionEntity>> appOptionMap = optionList.stream().collect(Collectors.groupingBy(RbacPermitOptionEntity::getPermitAppId));
            for (RbacPermitAppEntity app : appList) {
                List<RbacPermitOptionAuthResponseDto> optionResponseList = new ArrayList<>();
                if (appOptionMap.get(app.getId()) != null) {
                    for (RbacPermitOptionEntity option : appOptionMap.get(app.getId())) {
                        optionResponseList.add(new RbacPermitOptionAuthResponseDto(option.getId(), option.getCategory(),
                                                                                   option.getOptionType(), option.getOptionCode(), option.getOptionName()));
                    }
                }
                appResponseList.add(new RbacPermitAppAuthResponseDto(app.getId(), app.getAppCode(), app.getAppName(), app.getAppLogo(), app.getCategory(), optionResponseList));
            }
        }
        return new RbacPermitAuthResponseDto(appResponseList);
    }

    /**
     * 根据职员id查询全部授权信息
     *
     * @param organizationId the organization id
     * @param employeeId     the employee id
     * @return all auth by employee id
     */
    public RbacPermitAuthResponseDto getAllAuthByEmployeeId(String organizationId, String employeeId) {

        // 全部权限应用id列表
        Set<Long> allAppIdSet = new HashSet<>();
        // 全部权限操作项id列表
        Set<Long> allOptionIdSet = new HashSet<>();

        // 查询角色授权
        List<RbacCustomRoleDto> roleList = rbacCustomDbReader.findOrgRoleList(organizationId, null, employeeId);
        // Roles come from findOrgRoleList, called with a null second argument and the employee id.
        // If the employee has no roles, only the individual grants count.
        if (CollectionUtil.isNotEmpty(roleList)) {
            // Every role id goes into a single query per table, so grants from several roles are
            // fetched together.
            List<Long> roleIds = roleList.stream().map(RbacCustomRoleDto::getId).collect(Collectors.toList());
            List<RbacPermitAppRoleEntity> appRoleList = rbacPermitAppRoleRepository.findByRbacRoleIdIn(roleIds);
            List<RbacPermitOptionRoleEntity> optionRoleList = rbacPermitOptionRoleRepository.findByRbacRoleIdIn(roleIds);

            // Role and individual grant ids go into the same sets, so an app or option granted
            // both ways appears once. For example, option 7 from a role and option 7 granted
            // directly give one entry.
            allAppIdSet.addAll(appRoleList.stream().map(RbacPermitAppRoleEntity::getPermitAppId).collect(Collectors.toSet()));
            allOptionIdSet.addAll(optionRoleList.stream().map(RbacPermitOptionRoleEntity::getPermitOptionId).collect(Collectors.toSet()));
        }

        // 查询员工独立授权
        List<RbacPermitAppUserEntity> appUserList = rbacPermitAppUserRepository.findByTenantEmployeeId(employeeId);
        // Individual grants are added whether or not the employee has any role.
        if (CollectionUtil.isNotEmpty(appUserList)) {
            allAppIdSet.addAll(appUserList.stream().map(RbacPermitAppUserEntity::getPermitAppId).collect(Collectors.toSet()));
        }
        List<RbacPermitOptionUserEntity> optionUserList = rbacPermitOptionUserRepository.findByTenantEmployeeId(employeeId);
        if (CollectionUtil.isNotEmpty(optionUserList)) {
            allOptionIdSet.addAll(optionUserList.stream().map(RbacPermitOptionUserEntity::getPermitOptionId).collect(Collectors.toSet()));
        }

        List<RbacPermitAppAuthResponseDto> appResponseList = new ArrayList<>();
        // Builds the combined tree with the same rules as the other two queries, so a result with
        // apps but no options still returns an empty list.
        if (allAppIdSet.size() > 0 && allOptionIdSet.size() > 0) {
            List<RbacPermitAppEntity> appList = rbacPermitAppRepository.findByIds(new ArrayList<>(allAppIdSet));
            List<RbacPermitOptionEntity> optionList = rbacPermitOptionRepository.findByIds(new ArrayList<>(allOptionIdSet));
            Map<Long, List<RbacPermitOptionEntity>> appOptionMap = optionList.stream().collect(Collectors.groupingBy(RbacPermitOptionEntity::getPermitAppId));
            for (RbacPermitAppEntity app : appList) {
                List<RbacPermitOptionAuthResponseDto> optionResponseList = new ArrayList<>();
                if (appOptionMap.get(app.getId()) != null) {
                    for (RbacPermitOptionEntity option : appOptionMap.get(app.getId())) {
                        optionResponseList.add(new RbacPermitOptionAuthResponseDto(option.getId(), option.getCategory(),
                                                                                   option.getOptionType(), option.getOptionCode(), option.getOptionName()));
                    }
                }
                appResponseList.add(new RbacPermitAppAuthResponseDto(app.getId(), app.getAppCode(), app.getAppName(), app.getAppLogo(), app.getCategory(), optionResponseList));
            }
        }
        return new RbacPermitAuthResponseDto(appResponseList);
    }


    /**
     * Spring injects all nine collaborators through this constructor, the only one in the class.
     */
    public RbacPermitAppService(final RbacPermitAppRepository rbacPermitAppRepository, final RbacPermitOptionRepository rbacPermitOptionRepository, final RbacPermitAppRoleRepository rbacPermitAppRoleRepository, final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository, final RbacPermitAppUserRepository rbacPermitAppUserRepository, final RbacPermitOptionUserRepository rbacPermitOptionUserRepository, final RbacCustomDbReader rbacCustomDbReader, final RedisUtil redisUtil, final UnitWork unitWork) {
        this.rbacPermitAppRepository = rbacPermitAppRepository;
        this.rbacPermitOptionRepository = rbacPermitOptionRepository;
        this.rbacPermitAppRoleRepository = rbacPermitAppRoleRepository;
        this.rbacPermitOptionRoleRepository = rbacPermitOptionRoleRepository;
        this.rbacPermitAppUserRepository = rbacPermitAppUserRepository;
        this.rbacPermitOptionUserRepository = rbacPermitOptionUserRepository;
        this.rbacCustomDbReader = rbacCustomDbReader;
        this.redisUtil = redisUtil;
        this.unitWork = unitWork;
    }
}
