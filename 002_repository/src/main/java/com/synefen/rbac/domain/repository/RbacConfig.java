/*
 * Spring configuration that enables JPA repositories in the impls and custom packages, registers
 * entities from the entities package, and component-scans this repository package so the reader
 * implementations become beans.
 */
package com.synefen.rbac.domain.repository;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories(basePackages = {"com.synefen.rbac.domain.repository.impls",
        "com.synefen.rbac.domain.repository.custom"})
@EntityScan(basePackages = "com.synefen.rbac.domain.entities")
@ComponentScan(basePackages = {"com.synefen.rbac.domain.repository"})
public class RbacConfig {

}
