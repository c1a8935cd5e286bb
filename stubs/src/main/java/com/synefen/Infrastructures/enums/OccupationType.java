// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.enums;

/**
 * An employee's occupation type; its ordinal is what tenant_employees.occupation_type stores.
 */
public enum OccupationType {
    FullTime,
    PartTime
}
