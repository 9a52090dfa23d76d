-- Tables the data-scope SQL reads (H2 in MySQL mode); find_in_set comes from H2Functions.
CREATE ALIAS IF NOT EXISTS FIND_IN_SET FOR 'com.torneto.example.cloud.H2Functions.findInSet';

create table if not exists sys_dept (
    dept_id bigint primary key,
    parent_id bigint default 0,
    ancestors varchar(50) default '',
    dept_name varchar(30),
    status char(1) default '0',
    del_flag char(1) default '0'
);

create table if not exists sys_user (
    user_id bigint primary key,
    dept_id bigint,
    user_name varchar(30) not null,
    password varchar(100) default '',
    status char(1) default '0',
    del_flag char(1) default '0'
);

create table if not exists sys_role (
    role_id bigint primary key,
    role_key varchar(100) not null,
    data_scope char(1) default '1',
    perms varchar(500) default '',
    status char(1) default '0',
    del_flag char(1) default '0'
);

create table if not exists sys_user_role (
    user_id bigint not null,
    role_id bigint not null,
    primary key (user_id, role_id)
);

create table if not exists sys_role_dept (
    role_id bigint not null,
    dept_id bigint not null,
    primary key (role_id, dept_id)
);

create table if not exists sys_dict_data (
    dict_type varchar(100) not null,
    dict_value varchar(100) not null,
    dict_label varchar(100) not null,
    primary key (dict_type, dict_value)
);
