package com.torneto.example.admin.controller;

import com.torneto.example.admin.domain.Demo;
import com.torneto.example.admin.service.DemoService;
import com.torneto.framework.admin.controller.BaseAdminController;
import com.torneto.framework.mybatis.common.AbstractService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CRUD endpoints of Demo: /demo/list, /demo/info, /demo/save, /demo/update, /demo/delete.
 */
@RestController
@RequestMapping("/demo")
public class DemoController extends BaseAdminController<Demo> {

    @Autowired
    private DemoService demoService;

    @Override
    public AbstractService<Demo> getTargetService() {
        return demoService;
    }
}
