/*
 * Supplies metadata about external apps, in nesting order: apps per tenant, then roles and modules
 * per app id, then functions per app and module pair.
 */
package com.synefen.rbac.domain.components;

import com.synefen.rbac.domain.components.dtos.AppMetaDto;
import com.synefen.rbac.domain.components.dtos.FunctionMetaDto;
import com.synefen.rbac.domain.components.dtos.ModuleMetaDto;
import com.synefen.rbac.domain.components.dtos.RoleMetaDto;

import java.util.Collection;

public interface ThirdAppMetaProvider {

    Collection<AppMetaDto> getAppMetas(String tenantId);

    Collection<RoleMetaDto> getRoleMetas(String appId);

    Collection<ModuleMetaDto> getModuleMetas(String appId);

    Collection<FunctionMetaDto> getFunctionMetas(String appId, String moduleId);
}
