/*
 * Builds resource trees, role details and user details from flat JPQL projections. Each query
 * returns one row per resource, or one per user-role-resource combination, and the hierarchy is
 * rebuilt in memory. Roots are picked first, then buildChildResources or buildRoleResource
 * recursively attaches every row whose parent id equals the current node's id. Resource trees take
 * as roots the rows at the lowest level in the set, while role trees take as roots the resources
 * whose parent is not in the set. Category trees first group rows by category, then build one
 * resource forest per category.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.rbac.domain.RbacDbReader;
import com.synefen.rbac.domain.dtos.CategoryTreeDto;
import com.synefen.rbac.domain.dtos.ResourceDto;
import com.synefen.rbac.domain.dtos.RoleDetailDto;
import com.synefen.rbac.domain.dtos.RoleDto;
import com.synefen.rbac.domain.dtos.UserDetailDto;
import com.synefen.rbac.domain.repository.tmps.CategoryResourceTmpDto;
import com.synefen.rbac.domain.repository.tmps.ResourceTmpDto;
import com.synefen.rbac.domain.repository.tmps.RoleResourceTmpDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 从数据库中读取数据
 */
@Repository
public class RbacDbReaderImpl implements RbacDbReader {
  /**
   * Shared by all queries; each method creates its own query.
   */
  private final EntityManager entityManager;
  public RbacDbReaderImpl(EntityManager entityManager) {
    this.entityManager = entityManager;
  }

  /**
   * 获取全部资源
   * @param categoryId 类别id
   * @return 资源树
   */
  @Override
  public Collection<ResourceDto> getAllTreeResources(String categoryId) {
    // Loads every resource of the category as a flat list; the hierarchy is rebuilt below from
    // levels and parent ids.
    TypedQuery<ResourceTmpDto> resourceTmpDtoTypedQuery =
            entityManager.createQuery("select new com.synefen.rbac.domain.repository.tmps.ResourceTmpDto(d.id,d.category.id,d.name,d.data,d.dataType,d.metaId,d.metaConfig,d.metaData,d.level,d.parent.id, d.creator,d.lastModifier)" +
      " from ResourceEntity d where d.category.id=?1", ResourceTmpDto.class);
    resourceTmpDtoTypedQuery.setParameter(1, categoryId);
    Collection<ResourceTmpDto> resourceTmps = resourceTmpDtoTypedQuery.getResultList();
    // Returns the shared immutable empty list from Collections when the category has no resources.
    if (resourceTmps.size() == 0) return Collections.EMPTY_LIST;
    // Roots are the resources at the smallest level present: with levels 2, 3 and 4 in the set,
    // only the level-2 rows become roots.
    int minLevel = resourceTmps.stream().map(ii -> ii.getLevel()).min(Integer::compare).get();
    Collection<ResourceDto> rootResources = resourceTmps.stream()
            .filter(ii -> ii.getLevel() == minLevel)
            .map(ii -> ResourceDto.create(ii.getId(), ii.getCategoryId(), ii.getName(), ii.getData(), ii.getDataType(), ii.getMetaId(),
                    ii.getMetaConfig(), ii.getMetaData(), ii.getCreator(), ii.getLastModifier()))
            .collect(Collectors.toList());
    // Each root gets its descendants attached by a recursive parent-id match over the same flat
    // list.
    rootResources.forEach(ii -> buildChildResources(ii, resourceTmps));
    return rootResources;
  }

  @Override
  public RoleDetailDto getRoleById(String subjectId, String id) {
    // The left join yields one row per resource of the role, or a single row with null resource
    // fields when the role has none.
    TypedQuery<Map> roleQuery = entityManager.createQuery("select new map(r.id as roleId, r.name as roleName,c.id as resourceId,c.code as resourceCode, c.name as resourceName, c.parent.id as resourceParentId,c.treePathId as resourceTreePathId,c.code as resourceCode,c.data as resourceData,c.dataType as resourceDataType,c.level as resourceLevel) " +
                    " from RoleEntity r left join r.resources c where r.subject.id=?1 and r.id=?2"
            , Map.class);
    roleQuery.setParameter(1, subjectId);
    roleQuery.setParameter(2, id);
    Collection<Map> roleRelationData = roleQuery.getResultList();
    // Null, not an empty DTO, signals that no role with this id exists under the subject.
    if (roleRelationData.size() == 0) return null;
    RoleDetailDto roleDetailDto = null;
    Collection<RoleResourceTmpDto> roleResourceTmpDtos=new ArrayList<>();
    for (Map map : roleRelationData) {
      // Role id and name repeat on every row, so they are read from the first row only.
      if(roleDetailDto == null){
        roleDetailDto = RoleDetailDto.create((String) map.get("roleId"),  (String) map.get("roleName"));
      }
      // Skips the null-resource row that the left join produces for a role without resources.
      if (map.get("resourceId") != null)
         roleResourceTmpDtos.add(RoleResourceTmpDto.create((String)  map.get("resourceId"), (String) map.get("resourceCode"),(String) map.get("resourceName"),
                (String) map.get("resourceData"),(String)  map.get("resourceDataType"), (String)  map.get("resourceParentId"), (String) map.get("resourceTreePathId"),  (Integer)  map.get("resourceLevel"),  (String) map.get("roleId")));
    }
    // A resource counts as a root when its parent is not among the collected resources; a top
    // resource has a null parent id and is always a root.
    Collection<RoleResourceTmpDto> rootResourceTmps= roleResourceTmpDtos.stream().filter(ii-> !roleResourceTmpDtos.stream().anyMatch(ix-> ix.getId().equals(ii.getParentId())))
            .collect(Collectors.toList());
    // Each root is added directly to the role, then its subtree is filled in from the same
    // collected list.
    for(RoleResourceTmpDto rt: rootResourceTmps){
      RoleDetailDto.RoleSelectedResourceDto newSelectedResourceDto = RoleDetailDto.RoleSelectedResourceDto.create(rt.getId(),rt.getCode(),rt.getName(), rt.getTreePathId());
      roleDetailDto.addSelectedResource(newSelectedResourceDto);
      buildRoleResource(newSelectedResourceDto, roleResourceTmpDtos);
    }
    return roleDetailDto;
  }

  @Override
  public Collection<RoleDto> getAllRoles(String subjectId) {
    // Only id and name are projected; resources are not loaded.
    TypedQuery<RoleDto> roleDtoTypedQuery = entityManager.createQuery("select new com.synefen.rbac.domain.dtos.RoleDto(d.id,d.name)" +
            " from RoleEntity d " +
            "where d.subject.id=?1", RoleDto.class);
    roleDtoTypedQuery.setParameter(1, subjectId);
    return roleDtoTypedQuery.getResultList();
  }

  @Override
  public UserDetailDto getUserDetailById(String subjectId, String id) {
    // Two left joins produce one row per user, role and resource combination; a user with no roles
    // yields one row whose role and resource fields are null.
    TypedQuery<Map> userQuery = entityManager.createQuery("select new map(u.id as userId, u.name as userName, u.referencedId as uReferencedId, r.id as roleId, r.name as roleName,c.id as resourceId,c.code as resourceCode, c.name as resourceName, c.parent.id as resourceParentId,c.treePathId as resourceTreePathId,c.code as resourceCode,c.data as resourceData,c.dataType as resourceDataType,c.level as resourceLevel) " +
            " from UserEntity u left join u.roles r left join r.resources c where u.subject.id=?1 and u.id=?2", Map.class);
    // Positional parameters are matched by index, so the order of binding does not matter.
    userQuery.setParameter(2, id);
    userQuery.setParameter(1, subjectId);
    Collection<Map> roleRelationData = userQuery.getResultList();
    // Null means no such user exists under the subject.
    if (roleRelationData.size() == 0) return null;
    UserDetailDto userDetailDto =null;
    Collection<RoleResourceTmpDto> roleResourceTmpDtos=new ArrayList<>();
    for (Map map : roleRelationData) {
      if (userDetailDto == null) {
        userDetailDto = UserDetailDto.create((String) map.get("userId"), (String) map.get("userName"), (String) map.get("uReferencedId"));
      }
      // Rows without a role carry only user data and add nothing else.
      if (map.get("roleId")!= null) {
        String roleId = (String) map.get("roleId");
        // Roles repeat across rows, so an existing RoleDetailDto with this id is looked up and
        // reused; a new one is created and assigned only the first time the id is seen.
        Optional<RoleDetailDto> roleDetailDtoOptional =userDetailDto.getRoleDetails().stream().filter(ii-> ii.getId().equals(roleId)).findFirst();
        RoleDetailDto roleDetailDto=null;
        if(roleDetailDtoOptional.isPresent()){
          roleDetailDto= roleDetailDtoOptional.get();
        }
        if (roleDetailDto == null) {
          roleDetailDto = RoleDetailDto.create(roleId, (String) map.get("roleName"));
          userDetailDto.assignRoleDetail(roleDetailDto);
        }
        // Each resource row is tagged with its role id, so the same resource under two roles stays
        // separate for each role.
        if (map.get("resourceId") != null)
          roleResourceTmpDtos.add(RoleResourceTmpDto.create((String) map.get("resourceId"), (String) map.get("resourceCode"), (String) map.get("resourceName"),
                  (String) map.get("resourceData"), (String) map.get("resourceDataType"), (String) map.get("resourceParentId"), (String) map.get("resourceTreePathId"), (Integer) map.get("resourceLevel"), roleId));
      }
    }
    for(RoleDetailDto selectedRoleDetail: userDetailDto.getRoleDetails()){
      // Roots and children of each role come from that role's own rows only: a root is a resource of
      // this role whose parent is not among this role's resources.
      Collection<RoleResourceTmpDto> selectedRoleResourceTmps = roleResourceTmpDtos.stream().filter(ii -> selectedRoleDetail.getId().equals(ii.getRoleId()))
              .collect(Collectors.toList());
      Collection<RoleResourceTmpDto> rootResourceTmps = selectedRoleResourceTmps.stream().filter(ii -> !selectedRoleResourceTmps.stream().anyMatch(ix -> ix.getId().equals(ii.getParentId())))
              .collect(Collectors.toList());
      // Trees attach to the role they were filtered for, so a resource held by two roles appears
      // in both roles' trees.
      for(RoleResourceTmpDto rt: rootResourceTmps){
        RoleDetailDto.RoleSelectedResourceDto newSelectedResourceDto = RoleDetailDto.RoleSelectedResourceDto.create(rt.getId(),rt.getCode(), rt.getName(), rt.getTreePathId());
        selectedRoleDetail.addSelectedResource(newSelectedResourceDto);
        buildRoleResource(newSelectedResourceDto, selectedRoleResourceTmps);
      }
    }
    return userDetailDto;
  }

  @Override
  public Collection<CategoryTreeDto> getTreeCategories(Collection<String> categoryIds) {
    // An empty collection behaves like the no-filter call and loads every category.
    return getCategoryTreeDtosByIds(categoryIds);
  }

  @Override
  public Collection<CategoryTreeDto> getAllTreeCategories() {
    // Null means no category filter: every category that has at least one resource is returned.
    return getCategoryTreeDtosByIds(null);
  }


  /**
   * 创建子资源
   * @param parent    父资源
   * @param allResources          所有资源
   */
  private void buildChildResources(ResourceDto parent, Collection<ResourceTmpDto> allResources){
    // Direct children are rows whose non-empty parent id equals this node's id; rows with a null
    // or empty parent id never match. Each call rescans the whole list.
    Collection<ResourceDto> selectedResources = allResources.stream()
            .filter(ii ->  StringUtils.hasLength(ii.getParentId()) && ii.getParentId().equals(parent.getId()))
            .map(ii -> ResourceDto.create(ii.getId(), ii.getCategoryId(), ii.getName(), ii.getData(), ii.getDataType(), ii.getMetaId(),
                    ii.getMetaConfig(), ii.getMetaData(), ii.getCreator(), ii.getLastModifier()))
            .collect(Collectors.toList());

    // Each child's own subtree is built before the child is attached, so recursion depth follows
    // tree depth.
    for (ResourceDto resourceDto : selectedResources) {
      buildChildResources(resourceDto, allResources);
      parent.addChildResource(resourceDto);
    }
  }
  /**
   * 创建子资源
   * @param roleSelectedResourceDto  父角色资源
   * @param allResourceTmpDtos      所有资源临时集合
   */
  private void buildRoleResource(RoleDetailDto.RoleSelectedResourceDto roleSelectedResourceDto, Collection<RoleResourceTmpDto> allResourceTmpDtos){
    // Uses the same parent-id match as buildChildResources, but over the role's collected
    // resources, and produces selected-resource nodes.
    Collection<RoleResourceTmpDto> selectedResourceTmps = allResourceTmpDtos.stream()
            .filter(ii ->  StringUtils.hasLength(ii.getParentId()) && ii.getParentId().equals(roleSelectedResourceDto.getId()))
            .collect(Collectors.toList());
    for(RoleResourceTmpDto rt: selectedResourceTmps){
      RoleDetailDto.RoleSelectedResourceDto newSelectedResourceDto = RoleDetailDto.RoleSelectedResourceDto.create(rt.getId(),
              rt.getCode(), rt.getName(), rt.getTreePathId());
      roleSelectedResourceDto.addChildResource(newSelectedResourceDto);
      buildRoleResource(newSelectedResourceDto,allResourceTmpDtos);
    }
  }


  /**
   * 根据类别ids获取类别树形dto
   * @param categoryIds  类别ids
   * @return 类别树形结构
   */
  public Collection<CategoryTreeDto> getCategoryTreeDtosByIds(Collection<String> categoryIds){
    // The default query has no category filter and is replaced below when ids are given, so a null
    // or empty id collection selects all categories. The inner join leaves out categories that
    // have no resources.
    String qString = "select new com.synefen.rbac.domain.repository.tmps.CategoryResourceTmpDto(c.id,c.name,d.id,d.name,d.data,d.dataType,d.metaId,d.metaConfig,d.metaData,d.level,d.parent.id, d.creator,d.lastModifier)" +
            " from ResourceEntity d join d.category c ";
    Map<Integer, Object> parameters = new HashMap<>();
    if (!CollectionUtils.isEmpty(categoryIds)) {
      qString = "select new com.synefen.rbac.domain.repository.tmps.CategoryResourceTmpDto(c.id,c.name,d.id,d.name,d.data,d.dataType,d.metaId,d.metaConfig,d.metaData,d.level,d.parent.id, d.creator,d.lastModifier)" +
              " from ResourceEntity d join d.category c where c.id in (?1)";
      // The collection is bound to ?1 and expanded into the IN list.
      parameters.put(1, categoryIds);
    }
    TypedQuery<CategoryResourceTmpDto> categoryResourceTmpDtoTypedQuery = entityManager.createQuery(qString, CategoryResourceTmpDto.class);

    for (Integer key : parameters.keySet()) {
      categoryResourceTmpDtoTypedQuery.setParameter(key, parameters.get(key));
    }
    Collection<CategoryResourceTmpDto> categoryResourceTmps = categoryResourceTmpDtoTypedQuery.getResultList();
    if (categoryResourceTmps.size() == 0) return Collections.EMPTY_LIST;

    Collection<CategoryTreeDto> categoryTreeDtos = new ArrayList<>();
    // Collects distinct categories in the order they first appear in the rows; a linear lookup by
    // id keeps one CategoryTreeDto per category.
    for (CategoryResourceTmpDto crdt : categoryResourceTmps) {
      Optional<CategoryTreeDto> selectedCategoryOptional = categoryTreeDtos.stream().filter(ii -> ii.getId().equals(crdt.getCategoryId())).findFirst();
      CategoryTreeDto selectedCategory = null;
      if (!selectedCategoryOptional.isPresent()) {
        selectedCategory = new CategoryTreeDto(crdt.getCategoryId(), crdt.getCategoryName(), crdt.getCategoryName());
        categoryTreeDtos.add(selectedCategory);
      }
    }

    categoryTreeDtos.forEach(ctd -> {
      // CategoryResourceTmpDto rows are used as ResourceTmpDto here, so buildChildResources works
      // on them directly. Every listed category came from at least one row, so this subset is
      // never empty and the get() below always has a value.
      Collection<ResourceTmpDto> resourceTmps = categoryResourceTmps.stream().filter(ii -> ii.getCategoryId().equals(ctd.getId())).collect(Collectors.toList());
      // Each category's roots are again the rows at that category's lowest level.
      int minLevel = resourceTmps.stream().map(ii -> ii.getLevel()).min(Integer::compare).get();
      Collection<ResourceDto> rootResources = resourceTmps.stream()
              .filter(ii -> ii.getLevel() == minLevel)
              .map(ii -> ResourceDto.create(ii.getId(), ii.getCategoryId(), ii.getName(), ii.getData(), ii.getDataType(), ii.getMetaId(),
                      ii.getMetaConfig(), ii.getMetaData(), ii.getCreator(), ii.getLastModifier()))
              .collect(Collectors.toList());
      rootResources.forEach(ii -> buildChildResources(ii, resourceTmps));
      // The finished forest is assigned as the category's resources.
      ctd.assignResources(rootResources);
    });

    return categoryTreeDtos;
  }
}
