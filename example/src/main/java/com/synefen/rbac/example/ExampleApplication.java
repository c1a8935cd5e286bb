/*
 * Boots the RBAC library in a Spring application; a command-line runner then drives it once under
 * an example operator. The runner adds a custom role, imports members into it and grants it an app
 * with two options, then prints one employee's merged grants. It then creates a resource-based
 * role, assigns it to the same employee and prints that user's details. Every result is printed as
 * JSON through fastjson.
 */
package com.synefen.rbac.example;

import com.alibaba.fastjson.JSONObject;
import com.synefen.Infrastructures.components.EventDispatcher;
import com.synefen.Infrastructures.entities.OperatorValueType;
import com.synefen.Infrastructures.utils.AuthUtil;
import com.synefen.Infrastructures.utils.RedisUtil;
import com.synefen.rbac.domain.DomainConfig;
import com.synefen.rbac.domain.RbacDbReader;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAuthRequestDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionAuthRequestDto;
import com.synefen.rbac.domain.repositories.UserRepository;
import com.synefen.rbac.domain.repository.RbacConfig;
import com.synefen.rbac.domain.services.RoleService;
import com.synefen.rbac.domain.services.UserService;
import com.synefen.rbac.domain.services.commands.roles.CreateRoleCommand;
import com.synefen.rbac.domain.services.commands.roles.ResourceItem;
import com.synefen.rbac.domain.services.commands.users.AssignUserCommand;
import com.synefen.rbac.domain.services.custom.RbacCustomRoleService;
import com.synefen.rbac.domain.services.custom.RbacPermitAppService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * The library's caller: imports its configurations, registers the stand-ins of stubs/, runs a few jobs,
 * prints what comes back and exits.
 */
@SpringBootApplication
@Import({DomainConfig.class, RbacConfig.class, EventDispatcher.class, RedisUtil.class})
public class ExampleApplication {
    private static final String ORGANIZATION = "example-org";

    public static void main(String[] args) {
        // SpringApplication.exit closes the context once the runner has finished and returns the
        // exit code, which System.exit hands to the process.
        System.exit(SpringApplication.exit(SpringApplication.run(ExampleApplication.class, args)));
    }

    // Builds one import row under the name and telephone keys; a null telephone is passed on as it
    // is.
    private static Map<String, String> row(String name, String telephone) {
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("telephone", telephone);
        return row;
    }

    private static void print(String title, Object value) {
        System.out.println(title + ": " + JSONObject.toJSONString(value));
    }

    @Bean
    CommandLineRunner run(RbacCustomRoleService customRoleService, RbacPermitAppService permitAppService,
                          RoleService roleService, UserService userService, RbacDbReader reader, UserRepository userRepository) {
        return args -> {
            AuthUtil.setCurrentOperator(new OperatorValueType("example-operator"));

            // Each run adds roles under new names and a new seq, so a second run does not clash.
            int seq = customRoleService.findOrgRoleList(ORGANIZATION, null, null).size() + 1;
            String roleName = "示例角色" + seq;
            customRoleService.addRole(ORGANIZATION, roleName, "示例", seq);
            // The new role is found again by its name; get(0) throws if the lookup finds nothing.
            Long customRoleId = customRoleService.findOrgRoleList(ORGANIZATION, roleName, null).get(0).getId();
            print("custom role", customRoleService.findById(customRoleId));

            print("import members", customRoleService.importMember(ORGANIZATION, customRoleId,
                    Arrays.asList(row("张三", null), row("李四", "13900000003"))));

            // authPermitOption throws BadTenantException for an app not bound to the organization
            // or an option id without a row, so app 9001 and options 9101 and 9102 must already
            // exist for ORGANIZATION or the runner stops here.
            permitAppService.authPermitOption(new RbacPermitAuthRequestDto(ORGANIZATION, null, customRoleId, Collections.singletonList(
                    new RbacPermitAppAuthRequestDto(9001L, Arrays.asList(new RbacPermitOptionAuthRequestDto(9101L), new RbacPermitOptionAuthRequestDto(9102L))))));
            print("grants of example-e1", permitAppService.getAllAuthByEmployeeId(ORGANIZATION, "example-e1"));

            String resourceRoleName = "资源角色" + seq;
            // Creating the role fails with NotFoundTenantException if either resource id has no
            // row, so example-top and example-child must exist.
            roleService.dispatch(new CreateRoleCommand(ORGANIZATION, resourceRoleName,
                    Collections.singletonList(new ResourceItem(Arrays.asList("example-top", "example-child")))));
            String roleId = reader.getAllRoles(ORGANIZATION).stream().filter(role -> role.getName().equals(resourceRoleName)).findFirst().get().getId();
            userService.dispatch(new AssignUserCommand(ORGANIZATION, Collections.singletonList(
                    new AssignUserCommand.UserCommandItem("example-e1", "张三", Collections.singletonList(roleId)))));
            // Details are read by the user's own id, so it is looked up from the referenced
            // employee id.
            String userId = userRepository.getByIds(ORGANIZATION, Collections.singletonList("example-e1")).iterator().next().getId();
            print("user detail", reader.getUserDetailById(ORGANIZATION, userId));
        };
    }
}
