/*
 * Top-level permit request with an organization, employee ids, one role id and per-app entries,
 * each of which nests option entries. Lombok supplies accessors, and paging comes from the
 * criteria base.
 */
package com.synefen.rbac.domain.dtos.custom;

import com.synefen.rbac.domain.dtos.CriteriaAbstract;
import lombok.Data;

import java.util.List;

@Data
public class RbacPermitAuthRequestDto  extends CriteriaAbstract {
    private String organizationId;
    private List<String> employeeIdList;
    private Long roleId;
    private List<RbacPermitAppAuthRequestDto> appList;

    public RbacPermitAuthRequestDto(String organizationId, List<String> employeeIdList, Long roleId,  List<RbacPermitAppAuthRequestDto> appList) {
        this.organizationId = organizationId;
        this.employeeIdList = employeeIdList;
        this.roleId = roleId;
        this.appList=appList;
    }
}
