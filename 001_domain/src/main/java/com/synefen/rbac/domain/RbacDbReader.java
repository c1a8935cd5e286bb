/*
 * Read-only query contract for resources, roles, users and category trees. Role and user lookups
 * are scoped by organization id, while resource and category queries take no organization.
 */
package com.synefen.rbac.domain;

import com.synefen.rbac.domain.dtos.CategoryTreeDto;
import com.synefen.rbac.domain.dtos.ResourceDto;
import com.synefen.rbac.domain.dtos.RoleDetailDto;
import com.synefen.rbac.domain.dtos.RoleDto;
import com.synefen.rbac.domain.dtos.UserDetailDto;

import java.util.Collection;

public interface RbacDbReader {
    /**
     * Returns the resources of one category id as tree entries.
     */
    Collection<ResourceDto> getAllTreeResources(String categoryId);

    /**
     * Looks up one role by id within the given organization.
     */
    RoleDetailDto getRoleById(String organizationId,String id);

    Collection<RoleDto> getAllRoles(String organizationId);

    UserDetailDto getUserDetailById(String organizationId,String id);

    /**
     * Category trees limited to the given category ids, while the method below returns every
     * tree.
     */
    Collection<CategoryTreeDto> getTreeCategories(Collection<String> categoryIds);

    Collection<CategoryTreeDto> getAllTreeCategories();
}
