// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.exceptions;

public class NotFoundTenantException extends RuntimeException {
    public NotFoundTenantException(String message) {
        super(message);
    }
}
