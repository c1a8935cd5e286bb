package com.synefen.rbac.domain;

import com.synefen.Infrastructures.Pageable;
import com.synefen.rbac.domain.dtos.custom.RbacCustomRoleDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitAppDto;
import com.synefen.rbac.domain.dtos.custom.RbacPermitOptionDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserDto;
import com.synefen.rbac.domain.dtos.custom.RbacUserSearchDto;

import java.util.List;

public interface RbacCustomDbReader {
    /**
     * Roles of one organization, narrowed by name and by an employee who holds them.
     */
    List<RbacCustomRoleDto> findOrgRoleList(String organizationId,String roleName,String employeeId);

    /**
     * Paged search; the page index and size come from the criteria object.
     */
    Pageable<RbacUserDto> getRbacUserDtoList(RbacUserSearchDto criteria);


    List<RbacPermitAppDto> findOrgAppList(String organizationId);

    /**
     * Options belonging to one permit app, looked up by its numeric id.
     */
    List<RbacPermitOptionDto> findAppOptionList(Long appId);

    /**
     * Overload that returns a plain list for the employees of one organization with the given
     * user names, with no paging.
     */
    List<RbacUserDto> getRbacUserDtoList(String organizationId,  List<String> names);
}
