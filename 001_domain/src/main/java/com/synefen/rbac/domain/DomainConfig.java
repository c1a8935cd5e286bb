/*
 * Spring configuration for the domain layer: it registers beans found in the domain services
 * package and imports the subject event handler directly.
 */
package com.synefen.rbac.domain;

import com.synefen.rbac.domain.events.handlers.EnsureSubjectEventHandler;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan(basePackages = {"com.synefen.rbac.domain.services"})
@Import(EnsureSubjectEventHandler.class)
public class DomainConfig {
}
