/*
 * Creates, updates and deletes roles. Creating first finds the subject for the command's
 * referenced id, or creates it, then builds the role, attaches the resources and saves it. Update
 * and delete load the role by id and throw NotFoundTenantException when it is missing. Both create
 * and update use assignRoleResources, which rejects unknown resource ids before the role is
 * changed.
 */
package com.synefen.rbac.domain.services.impls;

import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.exceptions.NotFoundTenantException;
import com.synefen.Infrastructures.utils.ExceptionUtil;
import com.synefen.rbac.domain.entities.ResourceEntity;
import com.synefen.rbac.domain.entities.RoleEntity;
import com.synefen.rbac.domain.entities.SubjectEntity;
import com.synefen.rbac.domain.repositories.ResourceRepository;
import com.synefen.rbac.domain.repositories.RoleRepository;
import com.synefen.rbac.domain.repositories.SubjectRepository;
import com.synefen.rbac.domain.services.RoleService;
import com.synefen.rbac.domain.services.commands.roles.CreateRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.DeleteRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.ResourceItem;
import com.synefen.rbac.domain.services.commands.roles.UpdateRoleCommand;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 说明: 角色服务实现
 */
@Service
public class RoleServiceImpl implements RoleService {
  private final UnitWork unitWork;
  private final RoleRepository roleRepository;
  private final SubjectRepository subjectRepository;
  private final ResourceRepository resourceRepository;

  public RoleServiceImpl(UnitWork unitWork,
                         RoleRepository roleRepository,
                         SubjectRepository subjectRepository,
                         ResourceRepository resourceRepository) {
    this.unitWork = unitWork;
    this.roleRepository = roleRepository;
    this.subjectRepository = subjectRepository;
    this.resourceRepository = resourceRepository;
  }

  @Override
  public void dispatch(CreateRoleCommand command) {
    command.validate();
    Optional<SubjectEntity> subjectOptional = subjectRepository.findById(command.getSubjectReferencedId());
    // The lambda given to executeTran cannot assign a local variable, so this holder lets the
    // transaction body pass the newly created subject back out.
    AtomicReference<SubjectEntity> subjectAto = new AtomicReference<>();
    if (subjectOptional.isPresent())
      subjectAto.set(subjectOptional.get());
    if (subjectAto.get() == null) {
      try {
        // The subject is saved in its own transaction, ahead of the role, and is named with the
        // "组:" prefix and the formatted current date.
        unitWork.executeTran(() -> {
          subjectAto.set(SubjectEntity.create(String.format("组:%s", new SimpleDateFormat("yyyMMdd").format(new Date())),
              command.getSubjectReferencedId()));
          subjectRepository.save(subjectAto.get());
        });
      } catch (Exception ex) {
        // A message containing "PRIMARY" is taken as a duplicate key, meaning the same subject was
        // inserted concurrently, so it is read again. Any other failure leaves the holder empty,
        // which ends in the exception below.
        if (ExceptionUtil.getStackMessage(ex).contains("PRIMARY")) { //主键重复
          subjectOptional = subjectRepository.findById(command.getSubjectReferencedId());
          if (subjectOptional.isPresent())
            subjectAto.set(subjectOptional.get());
        }
      }
    }
    // This is reached when neither the lookup nor the creation produced a subject.
    if (subjectAto.get() == null)
      throw new BadTenantException("角色创建失败");
    //生成角色
    RoleEntity role = RoleEntity.create(subjectAto.get(), command.getName());
    //分配角色资源
    assignRoleResources(role, command.getResources());
    // The role is saved in a separate transaction from the subject, so a failure at this step
    // leaves an already created subject in place.
    unitWork.executeTran(() -> roleRepository.save(role));
  }

  /**
   * A null collection leaves the role's resources untouched. Otherwise every item's ids are
   * flattened into one list and checked against the repository. For example, items [a,b] and [c]
   * with only a and c stored give the missing list [b], and the call throws "找不到目标资源(b)" before
   * anything is assigned.
   */
  private void assignRoleResources(RoleEntity role, Collection<ResourceItem> resourceItems) {
    if (resourceItems != null) {
      //找寻对应的资源信息
      Collection<String> resourceIds = resourceItems.stream().flatMap(
          item -> item.getResourceIds().stream()).collect(Collectors.toList());
      Collection<ResourceEntity> resources = resourceRepository.getByIds(resourceIds);
      Collection<String> notExistsResourceIds = resourceIds.stream().filter(
          resourceId -> !resources.stream().anyMatch(resource -> resource.getId().equals(resourceId)))
          .collect(Collectors.toList());
      if (notExistsResourceIds.size() > 0)
        throw new NotFoundTenantException(String.format("找不到目标资源(%s)", notExistsResourceIds.stream().collect(Collectors.joining(","))));
      // Only the loaded entities are assigned, and this happens only after every requested id was
      // found.
      role.assignResources(resources);
    }
  }

  @Override
  public void dispatch(UpdateRoleCommand command) {
    // A missing role fails before any resource lookup runs.
    Optional<RoleEntity> roleOptional = roleRepository.findById(command.getId());
    if (!roleOptional.isPresent())
      throw new NotFoundTenantException("找不到该角色信息");
    RoleEntity role = roleOptional.get();
    // Resources are reassigned before the rename, and both changes are persisted together by the
    // single save that follows.
    assignRoleResources(role, command.getResources());
    role.change(command.getName());
    unitWork.executeTran(() -> roleRepository.save(role));
  }

  @Override
  public void dispatch(DeleteRoleCommand command) {
    Optional<RoleEntity> roleOptional = roleRepository.findById(command.getId());
    if(!roleOptional.isPresent())
      throw new NotFoundTenantException("找不到角色信息");
    // The entity loaded above is the one passed to delete, so the existence check and the deletion
    // act on the same role.
    unitWork.executeTran(() -> roleRepository.delete(roleOptional.get()));
  }
}
