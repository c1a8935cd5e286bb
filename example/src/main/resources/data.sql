-- What the example reads and the library does not write. INSERT IGNORE lets a second run keep the rows.
INSERT IGNORE INTO t_domain (ID, BIND_APPLICATIONS) VALUES ('example-org', '["example-crm","example-oa"]');

INSERT IGNORE INTO rbac_permit_app (id, app_code, app_name, app_logo, category, category_seq, seq) VALUES
    (9001, 'example-crm', '客户管理', 'crm.png', '业务', 1, 1),
    (9002, 'example-oa', '协同办公', 'oa.png', '办公', 2, 1);
INSERT IGNORE INTO rbac_permit_option (id, permit_app_id, app_code, category, option_type, option_code, option_name, seq) VALUES
    (9101, 9001, 'example-crm', '客户', 1, 'crm-customer-web', '客户列表(web)', 1),
    (9102, 9001, 'example-crm', '客户', 2, 'crm-customer-app', '客户列表(app)', 2),
    (9201, 9002, 'example-oa', '审批', 1, 'oa-approval-web', '审批(web)', 1);

INSERT IGNORE INTO tenant_departments (id, name) VALUES ('example-d1', '销售部');
INSERT IGNORE INTO tenant_users (id, name, telephone) VALUES
    ('example-u1', '张三', '13900000001'),
    ('example-u2', '李四', '13900000002'),
    ('example-u3', '李四', '13900000003');
INSERT IGNORE INTO tenant_employees (id, organization_id, tenant_user_id, department_id, occupation_type, status) VALUES
    ('example-e1', 'example-org', 'example-u1', 'example-d1', 0, 0),
    ('example-e2', 'example-org', 'example-u2', 'example-d1', 0, 0),
    ('example-e3', 'example-org', 'example-u3', 'example-d1', 1, 0);

INSERT IGNORE INTO rbac_categories (id, name) VALUES ('example-menu', '示例菜单');
INSERT IGNORE INTO rbac_resources (id, category_id, parent_id, code, name, level, tree_path_id) VALUES
    ('example-top', 'example-menu', NULL, 'top', '系统管理', 1, 'example-top'),
    ('example-child', 'example-menu', 'example-top', 'child', '用户管理', 2, 'example-top/example-child');
