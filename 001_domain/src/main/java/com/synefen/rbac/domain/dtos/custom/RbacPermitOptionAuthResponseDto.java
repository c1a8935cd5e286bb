/*
 * Serializable result for one permit option, holding its id, category, type code, option code and
 * name, with accessors generated by Lombok.
 */
package com.synefen.rbac.domain.dtos.custom;

import lombok.Data;

import java.io.Serializable;

@Data
public class RbacPermitOptionAuthResponseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long optionId;
    private String category;
    private Integer optionType;
    private String optionCode;
    private String optionName;

    /**
     * Leaves every field null until setters fill them.
     */
    public RbacPermitOptionAuthResponseDto(){

    }
    /**
     * Stores the arguments in the order declared, with no checks or defaults.
     */
    public RbacPermitOptionAuthResponseDto(Long optionId,
                                   String category,
                                   Integer optionType,
                                   String optionCode,
                                   String optionName){
        this.optionId=optionId;
        this.category=category;
        this.optionType=optionType;
        this.optionCode=optionCode;
        this.optionName=optionName;
    }
}
