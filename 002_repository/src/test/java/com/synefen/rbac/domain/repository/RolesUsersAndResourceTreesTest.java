/*
 * Runs the role, user and reader services against the database with a fresh subject and a
 * four-resource category tree inserted by hand before each test. Roles are created, changed and
 * deleted by passing command objects to dispatch, then read back through RbacDbReader. The reader
 * returns selected resources nested as trees, not as flat lists. Users are assigned roles by a
 * referenced employee id, and their own id is looked up through UserRepository before their
 * details are read. Refused commands are checked to leave no subject and no role behind.
 */
package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.exceptions.BadTenantException;
import com.synefen.Infrastructures.exceptions.NotFoundTenantException;
import com.synefen.rbac.domain.RbacDbReader;
import com.synefen.rbac.domain.dtos.CategoryTreeDto;
import com.synefen.rbac.domain.dtos.ResourceDto;
import com.synefen.rbac.domain.dtos.RoleDetailDto;
import com.synefen.rbac.domain.dtos.RoleDetailDto.RoleSelectedResourceDto;
import com.synefen.rbac.domain.dtos.RoleDto;
import com.synefen.rbac.domain.dtos.UserDetailDto;
import com.synefen.rbac.domain.repositories.SubjectRepository;
import com.synefen.rbac.domain.repositories.UserRepository;
import com.synefen.rbac.domain.services.RoleService;
import com.synefen.rbac.domain.services.UserService;
import com.synefen.rbac.domain.services.commands.roles.CreateRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.DeleteRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.ResourceItem;
import com.synefen.rbac.domain.services.commands.roles.UpdateRoleCommand;
import com.synefen.rbac.domain.services.commands.users.AssignUserCommand;
import com.synefen.rbac.domain.services.commands.users.AssignUserCommand.UserCommandItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * RoleService, UserService and RbacDbReader on a category whose tree is top → (a → a1, b).
 */
@SpringBootTest
class RolesUsersAndResourceTreesTest {
    @Autowired
    private RoleService roleService;
    @Autowired
    private UserService userService;
    @Autowired
    private RbacDbReader reader;
    @Autowired
    private SubjectRepository subjectRepository;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private JdbcTemplate jdbc;

    private final String subject = UUID.randomUUID().toString();
    private final String category = UUID.randomUUID().toString();
    private final String top = category + "-top";
    private final String a = category + "-a";
    private final String a1 = category + "-a1";
    private final String b = category + "-b";

    @BeforeEach
    void insertCategoryTree() {
        jdbc.update("insert into rbac_categories (id, name) values (?, ?)", category, "菜单");
        // Parents are inserted before children: top has no parent, a and b hang under top, and a1
        // hangs under a.
        insertResource(top, null, 1);
        insertResource(a, top, 2);
        insertResource(b, top, 2);
        insertResource(a1, a, 3);
    }

    private void insertResource(String id, String parentId, int level) {
        // parent_id and level carry the tree shape the reader rebuilds; tree_path_id is just the
        // resource's own id here.
        jdbc.update("insert into rbac_resources (id, category_id, parent_id, code, name, level, tree_path_id) values (?, ?, ?, ?, ?, ?, ?)",
                id, category, parentId, id + "-code", id + "-name", level, id);
    }

    private String createRole(String name, String... resourceIds) {
        roleService.dispatch(new CreateRoleCommand(subject, name, Collections.singletonList(new ResourceItem(Arrays.asList(resourceIds)))));
        // Dispatch's result is not used; the role is found by name, so names must be unique within
        // the subject, and get() throws if no role was created.
        return reader.getAllRoles(subject).stream().filter(role -> role.getName().equals(name)).findFirst().get().getId();
    }

    private static List<String> ids(Collection<RoleSelectedResourceDto> resources) {
        // Sorting makes the assertions independent of the order in which the reader returns
        // resources.
        return resources.stream().map(RoleSelectedResourceDto::getId).sorted().collect(Collectors.toList());
    }

    @Test
    void createUpdateAndDeleteRole() {
        String roleId = createRole("管理员", top, a);
        // Creating the first role also stored the subject.
        assertTrue(subjectRepository.findById(subject).isPresent());

        RoleDetailDto detail = reader.getRoleById(subject, roleId);
        assertEquals("管理员", detail.getName());
        // Selecting top and a yields one root, top, with a as its child, not two flat entries.
        RoleSelectedResourceDto root = detail.getSelectedResources().iterator().next();
        assertEquals(Collections.singletonList(top), ids(detail.getSelectedResources()));
        assertEquals(Collections.singletonList(a), ids(root.getChildResources()));

        // With top not selected, a and b become separate roots and a1 stays nested under a, so the
        // roots are [a, b].
        roleService.dispatch(new UpdateRoleCommand(roleId, "审核员", Collections.singletonList(new ResourceItem(Arrays.asList(a, a1, b)))));
        detail = reader.getRoleById(subject, roleId);
        assertEquals("审核员", detail.getName());
        assertEquals(Arrays.asList(a, b), ids(detail.getSelectedResources()));

        roleService.dispatch(new DeleteRoleCommand(roleId));
        // A deleted role reads back as null and drops out of the subject's role list.
        assertNull(reader.getRoleById(subject, roleId));
        assertTrue(reader.getAllRoles(subject).stream().map(RoleDto::getId).noneMatch(roleId::equals));
    }

    @Test
    void assignUserKeepsEachRoleResourcesUnderItsOwnRole() {
        String first = createRole("第一", top, a);
        String second = createRole("第二", b);
        userService.dispatch(new AssignUserCommand(subject, Collections.singletonList(
                new UserCommandItem("emp-1", "张三", Arrays.asList(first, second)))));
        // The user's own id differs from the referenced id emp-1, so it is fetched before the
        // details are read.
        String userId = userRepository.getByIds(subject, Collections.singletonList("emp-1")).iterator().next().getId();

        UserDetailDto user = reader.getUserDetailById(subject, userId);
        assertEquals("emp-1", user.getReferencedId());
        RoleDetailDto firstDetail = user.getRoleDetails().stream().filter(r -> r.getId().equals(first)).findFirst().get();
        RoleDetailDto secondDetail = user.getRoleDetails().stream().filter(r -> r.getId().equals(second)).findFirst().get();
        // Each role keeps its own tree: first shows top with child a, while second shows b alone
        // and does not merge b under first's top.
        assertEquals(Collections.singletonList(top), ids(firstDetail.getSelectedResources()));
        assertEquals(Collections.singletonList(a), ids(firstDetail.getSelectedResources().iterator().next().getChildResources()));
        assertEquals(Collections.singletonList(b), ids(secondDetail.getSelectedResources()));

        // A second assignment with only the second role replaces the user's roles instead of
        // adding to them.
        userService.dispatch(new AssignUserCommand(subject, Collections.singletonList(
                new UserCommandItem("emp-1", "张三", Collections.singletonList(second)))));
        user = reader.getUserDetailById(subject, userId);
        assertEquals(Collections.singletonList(second), user.getRoleDetails().stream().map(RoleDetailDto::getId).collect(Collectors.toList()));
    }

    @Test
    void resourceAndCategoryTrees() {
        // Only top has no parent, so it is the single root; a1 sits under a and is not among top's
        // direct children.
        Collection<ResourceDto> roots = reader.getAllTreeResources(category);
        assertEquals(1, roots.size());
        ResourceDto root = roots.iterator().next();
        assertEquals(top, root.getId());
        assertEquals(Arrays.asList(a, b), root.getChildResources().stream().map(ResourceDto::getId).sorted().collect(Collectors.toList()));

        Collection<CategoryTreeDto> trees = reader.getTreeCategories(Collections.singletonList(category));
        assertEquals(1, trees.size());
        assertEquals(top, trees.iterator().next().getResources().iterator().next().getId());
        // anyMatch is used because other tests leave their own categories in the same table.
        assertTrue(reader.getAllTreeCategories().stream().anyMatch(tree -> tree.getId().equals(category)));
    }

    @Test
    void refusals() {
        assertThrows(BadTenantException.class, () -> roleService.dispatch(new CreateRoleCommand(subject, " ", null)));
        assertThrows(BadTenantException.class, () -> userService.dispatch(new AssignUserCommand(subject, Collections.singletonList(
                new UserCommandItem("emp-1", "", Collections.emptyList())))));
        // Neither refused command created the subject.
        assertFalse(subjectRepository.findById(subject).isPresent());

        // One unknown resource id fails the whole create even though top exists, and no role is
        // left behind.
        assertThrows(NotFoundTenantException.class, () -> createRole("无资源", top, "no-such-resource"));
        assertTrue(reader.getAllRoles(subject).isEmpty());
    }
}
