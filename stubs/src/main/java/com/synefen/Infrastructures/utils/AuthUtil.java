// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.utils;

import com.synefen.Infrastructures.entities.OperatorValueType;

/**
 * Sign-in is not rebuilt: the calling layer sets the operator of the current thread.
 */
public class AuthUtil {
    private static final ThreadLocal<OperatorValueType> CURRENT = new ThreadLocal<>();

    public static void setCurrentOperator(OperatorValueType operator) {
        CURRENT.set(operator);
    }

    public static OperatorValueType getCurrentOperator() {
        return CURRENT.get();
    }
}
