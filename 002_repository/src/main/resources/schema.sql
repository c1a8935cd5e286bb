-- Tables of the tenant and domain services that RbacCustomDbReaderImpl's native SQL reads; this library
-- does not write them. The tables of its own entities come from the JPA mapping.
CREATE TABLE IF NOT EXISTS tenant_users (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(128),
    telephone VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS tenant_departments (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS tenant_employees (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    organization_id VARCHAR(64) NOT NULL,
    tenant_user_id VARCHAR(64),
    department_id VARCHAR(64),
    occupation_type INT,
    status INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS tenant_user_credentials (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    tenant_user_id VARCHAR(64) NOT NULL,
    number VARCHAR(64),
    selected TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS t_domain (
    ID VARCHAR(64) NOT NULL PRIMARY KEY,
    BIND_APPLICATIONS TEXT
);
