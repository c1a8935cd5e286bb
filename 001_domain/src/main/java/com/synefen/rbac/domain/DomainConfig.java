package com.synefen.rbac.domain;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Only the services package is scanned, so beans placed elsewhere in the domain need their own
 * registration.
 */
@Configuration
@ComponentScan(basePackages = {"com.synefen.rbac.domain.services"})
public class DomainConfig {
}
