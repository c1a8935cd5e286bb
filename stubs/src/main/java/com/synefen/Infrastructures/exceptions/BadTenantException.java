// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures.exceptions;

public class BadTenantException extends RuntimeException {
    public BadTenantException(String message) {
        super(message);
    }
}
