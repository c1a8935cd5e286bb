/*
 * A mutable, serializable view of an app together with its option list. The no-arg constructor
 * leaves every field null until it is set, optionList included.
 */
package com.synefen.rbac.domain.dtos.custom;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One granted app, with its granted options.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RbacPermitAppAuthResponseDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long appId;
    private String appCode;
    private String appName;
    private String appLogo;
    private String category;
    private List<RbacPermitOptionAuthResponseDto> optionList;
}
