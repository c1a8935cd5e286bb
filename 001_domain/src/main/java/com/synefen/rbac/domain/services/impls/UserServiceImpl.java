/*
 * Assigns roles to the users of a subject and creates any user that does not exist yet. It
 * dispatches an EnsureSubjectEvent and reads the resulting subject from TenantContext, keyed by
 * that event. It then checks that every requested role id exists and loads the subject's stored
 * users. Finally, in one executeTran call, it creates or reuses each item's user, gives it the
 * selected roles and saves it.
 */
package com.synefen.rbac.domain.services.impls;

import com.synefen.Infrastructures.TenantContext;
import com.synefen.Infrastructures.UnitWork;
import com.synefen.Infrastructures.components.EventDispatcher;
import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.exceptions.NotFoundTenantException;
import com.synefen.rbac.domain.entities.RoleEntity;
import com.synefen.rbac.domain.entities.SubjectEntity;
import com.synefen.rbac.domain.entities.UserEntity;
import com.synefen.rbac.domain.events.EnsureSubjectEvent;
import com.synefen.rbac.domain.repositories.RoleRepository;
import com.synefen.rbac.domain.repositories.UserRepository;
import com.synefen.rbac.domain.services.UserService;
import com.synefen.rbac.domain.services.commands.users.AssignUserCommand;

import java.util.Collection;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 说明: 用户服务实现
 */
@Service
public class UserServiceImpl implements UserService {
  private final UserRepository userRepository;
  private final RoleRepository roleRepository;
  private final EventDispatcher eventDispatcher;
  private final UnitWork unitWork;

  public UserServiceImpl(UserRepository userRepository,
                         RoleRepository roleRepository,
                         EventDispatcher eventDispatcher,
                         UnitWork unitWork) {
    this.userRepository = userRepository;
    this.roleRepository = roleRepository;
    this.eventDispatcher = eventDispatcher;
    this.unitWork = unitWork;
  }

  @Override
  public void dispatch(AssignUserCommand command) {
    command.validate(); //验证
    //确保subject存在
    EnsureSubjectEvent ensureSubjectEvent = EnsureSubjectEvent.create(
        command.getSubjectReferencedId(), String.format("组织:%s", new Date()));
    eventDispatcher.dispatch(ensureSubjectEvent);
    // This read must come after the dispatch, because the subject is looked up under the event
    // object and removed in the same call. A null result means nothing was stored for this event.
    SubjectEntity subject = (SubjectEntity) TenantContext.getInstance().getValueAndRemove(ensureSubjectEvent);
    if (subject == null)
      throw new BadTenantException("组织(Subject)初始化出错");
    Collection<String> roleIds = command.getItems().stream().flatMap(item ->
        item.getRoleIds().stream()).collect(Collectors.toList());
    //找到对应的角色信息
    Collection<RoleEntity> wholeRoles = roleRepository.getByIds(roleIds);
    // For example, requested ids [r1,r2] with only r1 found give [r2], and the message shows the
    // list as "[r2]". No user is touched in that case.
    Collection<String> notExistRoleIds = roleIds.stream().filter(roleId -> !wholeRoles.stream().anyMatch(role ->
        role.getId().equals(roleId))).collect(Collectors.toList());
    if (notExistRoleIds.size() > 0)
      throw new NotFoundTenantException(String.format("找不到角色(%s)信息", notExistRoleIds));
    //找寻对应的用户信息
    Collection<String> userReferencedIds = command.getItems().stream().map(
        item -> item.getReferencedId()).collect(Collectors.toList());
    // The existing users are fetched in one query, scoped by the subject's referenced id, and then
    // matched in memory for each item.
    Collection<UserEntity> wholeUsers =
        userRepository.getByIds(command.getSubjectReferencedId(), userReferencedIds);
    // Every item's create-or-update and save runs within this single transaction call.
    unitWork.executeTran(() -> {
      for (AssignUserCommand.UserCommandItem commandItem : command.getItems()) {
        // An item is matched to a stored user by referencedId. When there is no match, a new user
        // is created under the ensured subject.
        Optional<UserEntity> userOptional = wholeUsers.stream()
            .filter(user -> user.getReferencedId().equals(commandItem.getReferencedId())).findFirst();
        //如果user不存在,则创建.
        UserEntity user = null;
        if (!userOptional.isPresent())
          user = UserEntity.create(subject,
              commandItem.getReferencedId(), commandItem.getName());
        else
          user = userOptional.get();
        // Only the roles listed on this item are given to the user. For example, item ids [r1]
        // against loaded {r1,r2} select just r1.
        Collection<RoleEntity> selectedRoles =
            wholeRoles.stream().filter(role -> commandItem.getRoleIds().contains(role.getId()))
                .collect(Collectors.toList());
        user.assignRoles(selectedRoles);
        userRepository.save(user);
      }
    });
  }
}
