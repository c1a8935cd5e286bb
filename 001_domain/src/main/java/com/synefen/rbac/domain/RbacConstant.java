/*
 * String constants used as type tags for functions and for role resources.
 */
package com.synefen.rbac.domain;

public class RbacConstant {
    public static final String FUNCTION = "FUNCTION";
    public static final String RESOURCE_DATATYPE_ROLE = "ROLE";
}
