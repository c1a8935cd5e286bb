// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.entities;

import javax.persistence.Embeddable;

/**
 * The operator who made a change, embedded in the rows it touched.
 */
@Embeddable
public class OperatorValueType {
    private String id;

    protected OperatorValueType() {
    }

    public OperatorValueType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
