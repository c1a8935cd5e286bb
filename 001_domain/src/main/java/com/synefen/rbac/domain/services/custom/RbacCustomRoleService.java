/*
 * Manages organization-scoped custom roles and which employees belong to them. Read queries are
 * passed straight to RbacCustomDbReader. Each write method first validates through repository
 * lookups and throws BadTenantException at the first failure, then builds entities with SnowFlake
 * ids and the current operator's id. It saves them only at the end, inside a single
 * unitWork.executeTran call, so nothing is written unless every check has passed. The membership
 * methods skip employee-role pairs that already exist instead of failing, and importMember turns
 * spreadsheet rows into employee ids and passes the new ones to addRoleAndUsers.
 */
package com.synefen.rbac.domain.services.custom;

import cn.hutool.core.collection.CollectionUtil;

import com.synefen.Infrastructures.Pageable;
import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.Infrastructures.utils.SnowFlakeUtil;
import com.synefen.rbac.domain.RbacCustomDbReader;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserSearchDto;
import com.synefen.rbac.domain.entities.RbacCustomRoleEntity;
import com.synefen.rbac.domain.entities.RbacCustomRoleUserEntity;
import com.synefen.rbac.domain.entities.RbacPermitAppRoleEntity;
import com.synefen.rbac.domain.entities.RbacPermitOptionRoleEntity;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacCustomRoleUserRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitAppRoleRepository;
import com.synefen.rbac.domain.repositories.custom.RbacPermitOptionRoleRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Spring builds this bean through the constructor at the bottom, which receives all six
 * collaborators; each is held in a final field and never reassigned.
 */
@Service
public class RbacCustomRoleService {
    private final RbacCustomRoleRepository rbacCustomRoleRepository;
    private final RbacCustomRoleUserRepository rbacCustomRoleUserRepository;
    private final RbacPermitAppRoleRepository rbacPermitAppRoleRepository;
    private final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository;
    /**
     * Only the read methods use this; every write goes through the repositories.
     */
    private final RbacCustomDbReader rbacCustomDbReader;
    /**
     * Each write method passes its persistence steps to this as one lambda, after all its lookups
     * and checks are done.
     */
    private final UnitWork unitWork;

    /**
     * 查询机构及角色列表
     *
     * @param organizationId 机构id
     * @param roleName       角色名称
     * @param employeeId     员工id
     * @return 角色列表
     */
    public List<RbacCustomRoleDto> findOrgRoleList(String organizationId, String roleName, String employeeId) {
        // Does no filtering of its own; how organizationId, roleName and employeeId narrow the
        // list is decided entirely by the reader.
        return this.rbacCustomDbReader.findOrgRoleList(organizationId, roleName, employeeId);
    }

    /**
     * 根据机构id查员工信息列表
     *
     * @param searchDto 搜索dto
     * @return Pageable<RbacUserDto>
     */
    public Pageable<RbacUserDto> getRbacUserDtoList(RbacUserSearchDto searchDto) {
        // Paging and filter values travel inside searchDto unchanged, and the reader's Pageable is
        // returned as is.
        return this.rbacCustomDbReader.getRbacUserDtoList(searchDto);
    }

    /**
     * 新增角色
     *
     * @param organizationId 机构id
     * @param roleName       角色名称
     * @param remark         备注
     * @param seq            顺序
     */
    public void addRole(String organizationId, String roleName, String remark, Integer seq) {
        // Role names must be unique within one organization only, so the same name may exist under
        // a different organizationId.
        Optional<RbacCustomRoleEntity> existByName = this.rbacCustomRoleRepository.findByOrganizationIdAndRoleName(organizationId, roleName);
        if (existByName.isPresent()) {
            throw new BadTenantException("该角色名称已存在，不能重复添加");
        }
        // The sort number is a second per-organization uniqueness key, checked only after the name
        // check passes, so a clash on both reports the name error.
        Optional<RbacCustomRoleEntity> existBySeq = this.rbacCustomRoleRepository.findByOrganizationIdAndSeq(organizationId, seq);
        if (existBySeq.isPresent()) {
            throw new BadTenantException("该排序已存在，不能重复添加");
        }
        // The operator's id is stamped on the new entity as the one who created it.
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();

        // The id comes from SnowFlakeUtil here, before saving, so the entity already has its id
        // when saved.
        RbacCustomRoleEntity entity = RbacCustomRoleEntity.create(SnowFlakeUtil.getId(), organizationId, roleName, remark, seq, currentOperator.getId());
        // Only the save runs inside executeTran; the two lookups above run before it.
        unitWork.executeTran(() -> rbacCustomRoleRepository.save(entity));
    }

    /**
     * 修改角色
     *
     * @param organizationId 机构id
     * @param id             角色id
     * @param roleName       角色名称
     * @param remark         备注
     * @param seq            顺序
     */
    public void editRole(String organizationId, Long id, String roleName, String remark, Integer seq) {
        // Existence is checked first, so an unknown id reports "角色不存在" even when the name or sort
        // number would also clash.
        Optional<RbacCustomRoleEntity> entity = this.rbacCustomRoleRepository.findById(id);
        if (!entity.isPresent()) {
            throw new BadTenantException("角色不存在");
        }
        // The uniqueness checks use the organizationId passed in, not the organizationId stored on
        // the loaded role.
        Optional<RbacCustomRoleEntity> existByName = this.rbacCustomRoleRepository.findByOrganizationIdAndRoleName(organizationId, roleName);
        // A hit is rejected only when it is a different role; ids are compared as primitive longs,
        // because comparing Long objects with != compares references. Example: editing role 7
        // while keeping its name "A" finds role 7 itself and passes, but if role 9 is named "A"
        // the edit is rejected.
        if (existByName.isPresent() && existByName.get().getId().longValue() != id.longValue()) {
            throw new BadTenantException("该角色名称已存在，不能重复添加");
        }
        Optional<RbacCustomRoleEntity> existBySeq = this.rbacCustomRoleRepository.findByOrganizationIdAndSeq(organizationId, seq);
        // Same self-exclusion rule as for the name, so resubmitting a role's current sort number
        // is allowed.
        if (existBySeq.isPresent() && existBySeq.get().getId().longValue() != id.longValue()) {
            throw new BadTenantException("该排序已存在，不能重复添加");
        }
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();

        RbacCustomRoleEntity customRoleEntity = entity.get();
        // Changes the loaded entity in memory; it is written only by the save in the next step.
        customRoleEntity.update(roleName, remark, seq, currentOperator.getId());
        unitWork.executeTran(() -> rbacCustomRoleRepository.save(customRoleEntity));
    }

    /**
     * 根据id查询角色
     *
     * @param id 角色id
     * @return RbacCustomRoleDto
     */
    public RbacCustomRoleDto findById(Long id) {
        // Unlike the reader queries, this goes through the repository and throws instead of
        // returning null for a missing id.
        Optional<RbacCustomRoleEntity> entity = this.rbacCustomRoleRepository.findById(id);
        if (!entity.isPresent()) {
            throw new BadTenantException("角色不存在");
        }
        RbacCustomRoleDto dto = new RbacCustomRoleDto();
        // Spring's copyProperties copies properties whose names match on both sides; entity
        // properties with no counterpart on the DTO are ignored.
        BeanUtils.copyProperties(entity.get(), dto);
        return dto;
    }

    /**
     * 复制角色
     *
     * @param sourceId 原角色id
     * @param roleName 角色名称
     * @param remark   备注
     * @param seq      顺序
     */
    public void copyRole(Long sourceId, String roleName, String remark, Integer seq) {
        // The new role's organization is taken from the source role, so a copy always stays in the
        // source role's organization and the caller cannot pass one.
        Optional<RbacCustomRoleEntity> source = this.rbacCustomRoleRepository.findById(sourceId);
        if (!source.isPresent()) {
            throw new BadTenantException("原角色不存在");
        }
        RbacCustomRoleEntity sourceEntity = source.get();
        String organizationId = sourceEntity.getOrganizationId();
        Optional<RbacCustomRoleEntity> existByName = this.rbacCustomRoleRepository.findByOrganizationIdAndRoleName(organizationId, roleName);
        if (existByName.isPresent()) {
            throw new BadTenantException("该角色名称已存在，不能重复添加");
        }
        Optional<RbacCustomRoleEntity> existBySeq = this.rbacCustomRoleRepository.findByOrganizationIdAndSeq(organizationId, seq);
        if (existBySeq.isPresent()) {
            throw new BadTenantException("该排序已存在，不能重复添加");
        }
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();
        //新增角色
        RbacCustomRoleEntity entity = RbacCustomRoleEntity.create(SnowFlakeUtil.getId(), organizationId, roleName, remark, seq, currentOperator.getId());
        //复制角色权限菜单
        List<RbacPermitAppRoleEntity> permitAppRoleEntityList=new ArrayList<>();
        // Each app-permission row of the source role is cloned with a fresh SnowFlake id and with
        // its role id pointing to the new role; organization, app id, app code and permit type are
        // carried over from the source row. The new role's id is already known because create ran
        // above.
        List<RbacPermitAppRoleEntity> sourcePermitAppRoleEntityList=this.rbacPermitAppRoleRepository.findByRbacRoleId(sourceId);
        if(CollectionUtil.isNotEmpty(sourcePermitAppRoleEntityList)){
            for(RbacPermitAppRoleEntity appRoleEntity : sourcePermitAppRoleEntityList){
                permitAppRoleEntityList.add(RbacPermitAppRoleEntity.create(SnowFlakeUtil.getId(),appRoleEntity.getOrganizationId(),appRoleEntity.getPermitAppId(),entity.getId(),appRoleEntity.getAppCode(),appRoleEntity.getPermitType(),currentOperator.getId()));
            }
        }
        //复制角色权限操作
        List<RbacPermitOptionRoleEntity> permitOptionRoleEntityList=new ArrayList<>();
        // Operation-permission rows are cloned the same way, keeping the app id, option id, option
        // type and option code of each source row.
        List<RbacPermitOptionRoleEntity> sourcePermitOptionRoleEntityList=this.rbacPermitOptionRoleRepository.findByRbacRoleId(sourceId);
        if(CollectionUtil.isNotEmpty(sourcePermitOptionRoleEntityList)){
            for(RbacPermitOptionRoleEntity optionRoleEntity : sourcePermitOptionRoleEntityList){
                permitOptionRoleEntityList.add(RbacPermitOptionRoleEntity.create(SnowFlakeUtil.getId(),optionRoleEntity.getOrganizationId(),optionRoleEntity.getPermitAppId(),optionRoleEntity.getPermitOptionId(),entity.getId(),optionRoleEntity.getAppCode(),optionRoleEntity.getOptionType(),optionRoleEntity.getOptionCode(),currentOperator.getId()));
            }
        }

        // The role and all cloned rows are saved in one executeTran call, the role first. A source
        // role with no permissions produces only the role save. Example: a source role with 3 app
        // rows and 5 option rows gives 9 saves.
        unitWork.executeTran(() -> {
            rbacCustomRoleRepository.save(entity);
            //复制角色权限菜单
            if(CollectionUtil.isNotEmpty(permitAppRoleEntityList)){
                for(RbacPermitAppRoleEntity rbacPermitAppRoleEntity : permitAppRoleEntityList){
                    rbacPermitAppRoleRepository.save(rbacPermitAppRoleEntity);
                }
            }
            //复制角色权限操作
            if(CollectionUtil.isNotEmpty(permitOptionRoleEntityList)){
                for(RbacPermitOptionRoleEntity rbacPermitOptionRoleEntity : permitOptionRoleEntityList){
                    rbacPermitOptionRoleRepository.save(rbacPermitOptionRoleEntity);
                }
            }
        });
    }

    /**
     * 批量删除角色
     *
     * @param idList 角色id集合
     */
    public void deleteRole(List<Long> idList) {
        // Nothing is deleted until every id in the list has passed both checks, so one bad id
        // aborts the whole batch. Example: for [1, 2, 3] where role 2 still has members, the
        // exception is thrown and role 1 is not deleted.
        List<RbacCustomRoleEntity> deleteList = new ArrayList<>();
        if (CollectionUtil.isEmpty(idList)) {
            throw new BadTenantException("id不能为空");
        }
        for (Long id : idList) {
            Optional<RbacCustomRoleEntity> entity = this.rbacCustomRoleRepository.findById(id);
            if (!entity.isPresent()) {
                throw new BadTenantException("角色不存在");
            }
            // A role is refused while any membership row references it; members have to be removed
            // first through deleteRoleAndUsers.
            long userCount = this.rbacCustomRoleUserRepository.findCountByRbacRoleId(id);
            if (userCount > 0) {
                throw new BadTenantException("该角色还有成员关联，请先移除");
            }
            deleteList.add(entity.get());
        }
        // All the collected roles are deleted inside one executeTran call.
        if (CollectionUtil.isNotEmpty(deleteList)) {
            unitWork.executeTran(() -> {
                for (RbacCustomRoleEntity entity : deleteList) {
                    rbacCustomRoleRepository.delete(entity);
                }
            });
        }
    }

    /**
     * 添加角色及成员【用于角色新增成员】
     *
     * @param roleId         角色id
     * @param employeeIdList 员工id集合
     */
    public void addRoleAndUsers(Long roleId, List<String> employeeIdList) {
        // Both arguments are checked before any repository call, so null or empty input never
        // reaches a query.
        if (roleId == null) {
            throw new BadTenantException("角色id不能为空");
        }
        if (CollectionUtil.isEmpty(employeeIdList)) {
            throw new BadTenantException("职员id不能为空");
        }
        // The role is loaded once, both to confirm it exists and to supply the organizationId for
        // every new membership row.
        Optional<RbacCustomRoleEntity> role = this.rbacCustomRoleRepository.findById(roleId);
        if (!role.isPresent()) {
            throw new BadTenantException("角色不存在");
        }
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();
        List<RbacCustomRoleUserEntity> insertList = new ArrayList<>();

        for (String employeeId : employeeIdList) {
            // Employees already linked to this role are skipped silently rather than reported, so
            // calling this again with the same list saves nothing new.
            Optional<RbacCustomRoleUserEntity> roleUserExist = this.rbacCustomRoleUserRepository.findByRbacRoleIdAndTenantEmployeeId(roleId, employeeId);
            if (roleUserExist.isPresent()) {
                continue;
            }
            RbacCustomRoleUserEntity entity = RbacCustomRoleUserEntity.create(SnowFlakeUtil.getId(), role.get().getOrganizationId(), roleId, employeeId, currentOperator.getId());
            insertList.add(entity);
        }
        // When every employee is already a member, the list is empty and executeTran is not called
        // at all.
        if (CollectionUtil.isNotEmpty(insertList)) {
            unitWork.executeTran(() -> {
                for (RbacCustomRoleUserEntity entity : insertList) {
                    rbacCustomRoleUserRepository.save(entity);
                }
            });
        }
    }

    /**
     * 添加用户及角色【用于用户新增角色】
     *
     * @param employeeId 员工id
     * @param roleIdList 角色id集合
     */
    public void addUserAndRoles(String employeeId, List<Long> roleIdList) {
        // isBlank also rejects an id made only of whitespace, not just null and "".
        if (StringUtils.isBlank(employeeId)) {
            throw new BadTenantException("职员id不能为空");
        }
        if (CollectionUtil.isEmpty(roleIdList)) {
            throw new BadTenantException("角色id不能为空");
        }
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();
        List<RbacCustomRoleUserEntity> insertList = new ArrayList<>();

        for (Long roleId : roleIdList) {
            // Each role id is checked in turn, and an unknown id aborts the call before anything
            // is saved, even for roles that passed earlier.
            Optional<RbacCustomRoleEntity> role = this.rbacCustomRoleRepository.findById(roleId);
            if (!role.isPresent()) {
                throw new BadTenantException("角色不存在");
            }
            Optional<RbacCustomRoleUserEntity> roleUserExist = this.rbacCustomRoleUserRepository.findByRbacRoleIdAndTenantEmployeeId(roleId, employeeId);
            if (roleUserExist.isPresent()) {
                continue;
            }
            // Each membership takes the organizationId of its own role, so roles from different
            // organizations each get their own value.
            RbacCustomRoleUserEntity entity = RbacCustomRoleUserEntity.create(SnowFlakeUtil.getId(), role.get().getOrganizationId(), roleId, employeeId, currentOperator.getId());
            insertList.add(entity);
        }
        if (CollectionUtil.isNotEmpty(insertList)) {
            unitWork.executeTran(() -> {
                for (RbacCustomRoleUserEntity entity : insertList) {
                    rbacCustomRoleUserRepository.save(entity);
                }
            });
        }
    }

    /**
     * 添加用户们及角色们
     *
     * @param employeeIdList 员工id集合
     * @param roleIdList     角色id集合
     */
    public void addUsersAndRoles(List<String> employeeIdList, List<Long> roleIdList) {
        if (CollectionUtil.isEmpty(employeeIdList)) {
            throw new BadTenantException("职员id不能为空");
        }
        if (CollectionUtil.isEmpty(roleIdList)) {
            throw new BadTenantException("角色id不能为空");
        }
        OperatorValueType currentOperator = AuthUtil.getCurrentOperator();
        List<RbacCustomRoleUserEntity> insertList = new ArrayList<>();

        // Builds the cross product of roles and employees. Example: 2 roles and 3 employees give
        // up to 6 memberships, minus the pairs that already exist; an unknown role id stops
        // everything before any save.
        for (Long roleId : roleIdList) {
            Optional<RbacCustomRoleEntity> role = this.rbacCustomRoleRepository.findById(roleId);
            if (!role.isPresent()) {
                throw new BadTenantException("角色不存在");
            }
            for (String employeeId : employeeIdList) {
                Optional<RbacCustomRoleUserEntity> roleUserExist = this.rbacCustomRoleUserRepository.findByRbacRoleIdAndTenantEmployeeId(roleId, employeeId);
                if (roleUserExist.isPresent()) {
                    continue;
                }
                RbacCustomRoleUserEntity entity = RbacCustomRoleUserEntity.create(SnowFlakeUtil.getId(), role.get().getOrganizationId(), roleId, employeeId, currentOperator.getId());
                insertList.add(entity);
            }

        }
        if (CollectionUtil.isNotEmpty(insertList)) {
            unitWork.executeTran(() -> {
                for (RbacCustomRoleUserEntity entity : insertList) {
                    rbacCustomRoleUserRepository.save(entity);
                }
            });
        }
    }

    /**
     * 移除角色及成员【用于角色移除成员】
     *
     * @param roleId         角色id
     * @param employeeIdList 员工id集合
     */
    public void deleteRoleAndUsers(Long roleId, List<String> employeeIdList) {
        if (roleId == null) {
            throw new BadTenantException("角色id不能为空");
        }
        if (CollectionUtil.isEmpty(employeeIdList)) {
            throw new BadTenantException("职员id不能为空");
        }
        // The role must exist even for a removal, so an unknown role id throws instead of quietly
        // doing nothing.
        Optional<RbacCustomRoleEntity> role = this.rbacCustomRoleRepository.findById(roleId);
        if (!role.isPresent()) {
            throw new BadTenantException("角色不存在");
        }
        List<RbacCustomRoleUserEntity> deleteList = new ArrayList<>();
        for (String employeeId : employeeIdList) {
            Optional<RbacCustomRoleUserEntity> roleUserExist = this.rbacCustomRoleUserRepository.findByRbacRoleIdAndTenantEmployeeId(roleId, employeeId);
            // Employees who are not members of the role are skipped, so removing a non-member is
            // not an error.
            roleUserExist.ifPresent(deleteList::add);
        }
        if (CollectionUtil.isNotEmpty(deleteList)) {
            unitWork.executeTran(() -> {
                for (RbacCustomRoleUserEntity entity : deleteList) {
                    rbacCustomRoleUserRepository.delete(entity);
                }
            });
        }
    }

    /**
     * 移除用户及角色【用于用户删除角色】
     *
     * @param employeeId 员工id
     * @param roleIdList 角色id集合
     */
    public void deleteUserAndRoles(String employeeId, List<Long> roleIdList) {
        if (StringUtils.isBlank(employeeId)) {
            throw new BadTenantException("职员id不能为空");
        }
        if (CollectionUtil.isEmpty(roleIdList)) {
            throw new BadTenantException("角色id不能为空");
        }
        // Unlike deleteRoleAndUsers, role ids are not checked for existence here; an unknown role
        // id just finds no membership and is skipped.
        List<RbacCustomRoleUserEntity> deleteList = new ArrayList<>();

        for (Long roleId : roleIdList) {
            Optional<RbacCustomRoleUserEntity> roleUserExist = this.rbacCustomRoleUserRepository.findByRbacRoleIdAndTenantEmployeeId(roleId, employeeId);
            roleUserExist.ifPresent(deleteList::add);
        }
        if (CollectionUtil.isNotEmpty(deleteList)) {
            // All the found memberships are deleted inside one executeTran call.
            unitWork.executeTran(() -> {
                for (RbacCustomRoleUserEntity entity : deleteList) {
                    rbacCustomRoleUserRepository.delete(entity);
                }
            });
        }
    }

    /**
     * 根据角色id与员工id集合查询员工角色关系集合
     *
     * @param roleId         角色id
     * @param employeeIdList 员工id集合
     * @return List<RbacCustomRoleUserDto> 员工角色关系集合
     */
    public List<RbacCustomRoleUserDto> findRoleUserListByRoleIdAndEmployeeIdList(Long roleId, List<String> employeeIdList) {
        List<RbacCustomRoleUserDto> resultList = new ArrayList<>();
        // Both the role id and the employee id list are passed to the repository query unchanged.
        List<RbacCustomRoleUserEntity> roleUserEntityList = this.rbacCustomRoleUserRepository.findListByRbacRoleIdAndEmployeeIdList(roleId, employeeIdList);
        // isNotEmpty also treats null as empty, so the method returns an empty list, never null,
        // when nothing matches.
        if (CollectionUtil.isNotEmpty(roleUserEntityList)) {
            for (RbacCustomRoleUserEntity roleUserEntity : roleUserEntityList) {
                resultList.add(new RbacCustomRoleUserDto(roleUserEntity.getId(), roleUserEntity.getRbacRoleId(), roleUserEntity.getTenantEmployeeId(), roleUserEntity.getCreateTime()));
            }
        }
        return resultList;
    }

    /**
     * 角色成员导入
     *
     * @param organizationId  机构Id
     * @param roleId          角色id
     * @param importDataList  导入后的格式化表格数据
     * @return 每行数据的导入结果
     */
    public List<Map<String, String>> importMember(String organizationId, Long roleId, List<Map<String, String>> importDataList) {
        List<Map<String, String>> result = new ArrayList<>();
        // An empty import is rejected up front; every other problem is reported per row in the
        // result instead of thrown.
        if (CollectionUtil.isEmpty(importDataList)) {
            throw new BadTenantException("导入的表格数据为空");
        }
        //表格数据中姓名集合
        List<String> names = importDataList.stream().map(data -> data.get("name")).collect(Collectors.toList());
        //根据机构id和用户名获取员工信息列表
        List<RbacUserDto> rbacUserDtoList = this.rbacCustomDbReader.getRbacUserDtoList(organizationId, names);
        //根据用户名分组
        Map<String, List<RbacUserDto>> userDtoListMap = rbacUserDtoList.stream().collect(Collectors.groupingBy(RbacUserDto::getUserName));
        //已经存在该角色下的员工id集合
        List<RbacCustomRoleUserEntity> roleUserList = this.rbacCustomRoleUserRepository.findByRbacRoleId(roleId);
        // The role's current members, loaded once and used to reject rows that would add an
        // existing member.
        List<String> existEmployeeIdList = roleUserList.stream().map(RbacCustomRoleUserEntity::getTenantEmployeeId).collect(Collectors.toList());
        //要新增的员工id集合
        List<String> employeeIdList = new ArrayList<>();

        // Each input row gets exactly one result map, in input order, echoing back the submitted
        // name and telephone under "paramName" and "paramTelephone" next to a "result" message.
        for (Map<String, String> data : importDataList) {
            Map<String, String> resultMap = new HashMap<>();
            String name = data.get("name");
            String telephone = data.get("telephone");
            resultMap.put("paramName", name);
            resultMap.put("paramTelephone", telephone);
            // A row with no name, or with a name no employee has, finds no group and gets the "not
            // in this organization's staff" result.
            List<RbacUserDto> dtoList = userDtoListMap.get(name);
            if (CollectionUtil.isEmpty(dtoList)) {
                resultMap.put("result", "该用户不在本企业职员列表里面");
            } else {
                // 查到多个用户，根据用户填写的手机号进行判断
                if (dtoList.size() > 1) {
                    // Duplicate names are only resolved by phone number, so a row without one
                    // cannot be imported.
                    if (StringUtils.isBlank(telephone)) {
                        resultMap.put("result", "该用户姓名出现重复，且未填手机号，无法导入，请先填写手机号");
                    } else {
                        // Picks the first employee in the group whose mobile equals the submitted
                        // telephone exactly; there is no trimming or format normalization.
                        Optional<RbacUserDto> userDto = dtoList.stream().filter(dto -> telephone.equals(dto.getMobile())).findFirst();
                        if (userDto.isPresent()) {
                            //判断该用户是否已有该角色
                            String employeeId = userDto.get().getEmployeeId();
                            // Checks both the role's saved members and ids already accepted
                            // earlier in this import. Example: two rows naming the same person
                            // give "导入成功" for the first and "already has this role" for the
                            // second.
                            if (existEmployeeIdList.contains(employeeId) || employeeIdList.contains(employeeId)) {
                                resultMap.put("result", "该用户已有该角色，无需重复导入");
                            } else {
                                employeeIdList.add(employeeId);
                                resultMap.put("result", "导入成功");
                            }
                        } else {
                            resultMap.put("result", "该用户姓名出现重复，且手机号匹配不上，请确认手机号是否正确");
                        }
                    }

                }
                //查到单个用户，直接导入
                else {
                    //判断该用户是否已有该角色
                    String employeeId = dtoList.get(0).getEmployeeId();
                    if (existEmployeeIdList.contains(employeeId) || employeeIdList.contains(employeeId)) {
                        resultMap.put("result", "该用户已有该角色，无需重复导入");
                    } else {
                        employeeIdList.add(employeeId);
                        resultMap.put("result", "导入成功");
                    }
                }
            }
            result.add(resultMap);
        }
        //添加该角色下的员工
        if (CollectionUtil.isNotEmpty(employeeIdList)) {
            // Membership rows are written through addRoleAndUsers, which also checks that the role
            // exists. An unknown roleId therefore throws only when at least one employee was
            // accepted; with none, the per-row results come back without error.
            this.addRoleAndUsers(roleId, employeeIdList);
        }
        return result;
    }

    /**
     * Constructor injection: Spring supplies each repository, the reader and the UnitWork when it
     * creates this service.
     */
    public RbacCustomRoleService(final RbacCustomRoleRepository rbacCustomRoleRepository,
                                final RbacCustomRoleUserRepository rbacCustomRoleUserRepository,
                                final RbacPermitAppRoleRepository rbacPermitAppRoleRepository,
                                final RbacPermitOptionRoleRepository rbacPermitOptionRoleRepository,
                                final RbacCustomDbReader rbacCustomDbReader,
                                final UnitWork unitWork) {
        this.rbacCustomRoleRepository = rbacCustomRoleRepository;
        this.rbacCustomRoleUserRepository = rbacCustomRoleUserRepository;
        this.rbacPermitAppRoleRepository = rbacPermitAppRoleRepository;
        this.rbacPermitOptionRoleRepository = rbacPermitOptionRoleRepository;
        this.rbacCustomDbReader = rbacCustomDbReader;
        this.unitWork = unitWork;
    }
}
