/*
 * Serializable response that holds per-app results.
 */
package com.synefen.rbac.domain.dtos.custom;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RbacPermitAuthResponseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<RbacPermitAppAuthResponseDto> appList;

    /**
     * Leaves appList null until a setter fills it.
     */
    public RbacPermitAuthResponseDto(){

    }

    /**
     * Stores the given list reference as it is.
     */
    public RbacPermitAuthResponseDto(List<RbacPermitAppAuthResponseDto> appList) {
        this.appList=appList;
    }
}
