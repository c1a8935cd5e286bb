package com.synefen.rbac.domain.dtos.custom;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 组织可授权的应用; the no-arg constructor lets it be read back from the Redis cache.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RbacPermitAppDto implements Serializable {
    /**
     * Changing this id makes copies already serialized with the old id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long appId;
    private String appCode;
    private String appName;
    private String appLogo;
    private String category;
}
