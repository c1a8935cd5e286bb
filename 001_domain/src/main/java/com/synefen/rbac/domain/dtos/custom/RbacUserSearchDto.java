/*
 * Holds the filters for a paged RBAC user search (tenant, role, keyword, department, occupation
 * type) on top of the paging state kept by CriteriaAbstract. The constructor records the page
 * first, then the filters, and getSkip turns that page into a row offset.
 */
package com.synefen.rbac.domain.dtos.custom;

import com.synefen.Infrastructures.enums.OccupationType;
import com.synefen.rbac.domain.dtos.CriteriaAbstract;
import lombok.Data;

/**
 * <p>
 *  RBAC用户信息查询
 * </p>
 *
 * @PackagePath com.synefen.rbac.domain.dtos.custom.RbacUserSearchDto
 */
@Data
public class RbacUserSearchDto extends CriteriaAbstract {
    /**
     * 租户编码
     */
    private String organizationId;
    /**
     * 角色Id
     */
    private Long roleId;
    /**
     * 搜索关键字，员工姓名、手机号码
     */
    private String keyWord;
    /**
     * 部门编码
     */
    private String departId;
    /**
     * 岗位类型
     */
    private OccupationType occupationType;

    public RbacUserSearchDto(final int pageIndex,
                             final int pageSize,
                             final String organizationId,
                             final Long roleId,
                             final String keyWord,
                             final String departId,
                             final OccupationType occupationType){
        // Paging goes through the base class, and getSkip later reads it back via getPageIndex and
        // getPageSize.
        super.changePage(pageIndex, pageSize);
        this.organizationId = organizationId;
        this.roleId = roleId;
        this.keyWord = keyWord;
        this.departId = departId;
        this.occupationType = occupationType;
    }

    /**
     * 分页跳过的记录数，页码小于1时按第1页计算
     */
    public int getSkip() {
        // Pages are 1-based: pageIndex 3 with pageSize 20 gives a skip of 40, while pageIndex 0 or
        // below is clamped and gives 0.
        int index = getPageIndex() - 1;
        if (index < 0) {
            index = 0;
        }
        return getPageSize() * index;
    }
}
