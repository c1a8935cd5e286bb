/*
 * Request entry that names a single permit option by id, nested inside an app entry.
 */
package com.synefen.rbac.domain.dtos.custom;

import com.synefen.rbac.domain.dtos.CriteriaAbstract;
import lombok.Data;

@Data
public class RbacPermitOptionAuthRequestDto extends CriteriaAbstract {
    private Long optionId;

    public RbacPermitOptionAuthRequestDto( Long optionId) {
        this.optionId = optionId;
    }
}
