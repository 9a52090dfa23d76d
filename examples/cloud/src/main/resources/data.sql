-- Example data; every password is 123456 (plain text, for trying out only).
-- Departments: 100 > 101 > 103, 100 > 102.
insert into sys_dept (dept_id, parent_id, ancestors, dept_name) values
    (100, 0, '0', 'Head office'), (101, 100, '0,100', 'Research'), (102, 100, '0,100', 'Sales'), (103, 101, '0,100,101', 'Lab');

-- data_scope: 1 all, 2 custom departments, 3 own department, 4 own department and below, 5 own rows.
insert into sys_role (role_id, role_key, data_scope, perms) values
    (1, 'admin', '1', 'system:user:list'), (2, 'custom', '2', 'system:user:list'), (3, 'dept', '3', 'system:user:list'),
    (4, 'dept_child', '4', 'system:user:list'), (5, 'self', '5', ''), (6, 'all', '1', 'system:user:list');

insert into sys_role_dept (role_id, dept_id) values (2, 101);

insert into sys_user (user_id, dept_id, user_name, password) values
    (1, 100, 'admin', '123456'), (2, 101, 'alice', '123456'), (3, 103, 'bob', '123456'),
    (4, 102, 'carol', '123456'), (5, 102, 'dave', '123456'), (6, 101, 'erin', '123456');

insert into sys_user_role (user_id, role_id) values (1, 1), (2, 4), (3, 3), (4, 2), (5, 5), (6, 6);

-- Dictionaries, cached in Redis at start by DictCacheLoader.
insert into sys_dict_data (dict_type, dict_value, dict_label) values
    ('sys_notice_type', '1', 'Notice'), ('sys_notice_type', '2', 'Announcement'),
    ('sys_notice_status', '0', 'Normal'), ('sys_notice_status', '1', 'Closed');
