/*
 * Request entry for one permit app id and the options asked for under it. Lombok generates its
 * accessors, equals and hashCode.
 */
package com.synefen.rbac.domain.dtos.custom;

import com.synefen.rbac.domain.dtos.CriteriaAbstract;
import lombok.Data;

import java.util.List;

@Data
public class RbacPermitAppAuthRequestDto  extends CriteriaAbstract {
    private Long appId;
    private List<RbacPermitOptionAuthRequestDto> optionList;
    public RbacPermitAppAuthRequestDto(Long appId,  List<RbacPermitOptionAuthRequestDto> optionList) {
        this.appId = appId;
        this.optionList=optionList;
    }
}
