/*
 * Serializable row for one permit option together with its owning app, given as permit app id and
 * app code, plus category, type, code and name. The custom reader returns lists of these for one
 * app id.
 */
package com.synefen.rbac.domain.dtos.custom;

import lombok.Data;

import java.io.Serializable;

@Data
public class RbacPermitOptionDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long optionId;
    private Long permitAppId;
    private String appCode;
    private String category;
    private Integer optionType;
    private String optionCode;
    private String optionName;

    /**
     * Leaves all fields null until Lombok setters fill them.
     */
    public RbacPermitOptionDto(){

    }
    /**
     * All seven arguments are positional and stored unchecked, so swapping any of the four String
     * arguments still compiles.
     */
    public RbacPermitOptionDto(Long optionId,
                               Long permitAppId,
                               String appCode,
                               String category,
                               Integer optionType,
                               String optionCode,
                               String optionName){
        this.optionId=optionId;
        this.permitAppId=permitAppId;
        this.appCode=appCode;
        this.category=category;
        this.optionType=optionType;
        this.optionCode=optionCode;
        this.optionName=optionName;
    }
}
