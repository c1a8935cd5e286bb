package com.synefen.rbac.domain.repository;

import com.synefen.Infrastructures.components.EventDispatcher;
import com.synefen.Infrastructures.utils.RedisUtil;
import com.synefen.rbac.domain.DomainConfig;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * The library's Spring context as a caller builds it: DomainConfig, RbacConfig and the stand-ins of stubs/.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@Import({DomainConfig.class, RbacConfig.class, EventDispatcher.class, RedisUtil.class})
public class RbacTestApplication {
}
