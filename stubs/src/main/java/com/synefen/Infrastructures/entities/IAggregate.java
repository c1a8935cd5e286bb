// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.entities;

/**
 * Marks an aggregate root.
 */
public interface IAggregate {
}
