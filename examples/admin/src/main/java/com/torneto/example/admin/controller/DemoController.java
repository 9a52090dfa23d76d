/*
 * Exposes Demo CRUD by handing DemoService to the inherited admin controller through
 * getTargetService, and adds one export endpoint.
 */
package com.torneto.example.admin.controller;

import com.torneto.example.admin.domain.Demo;
import com.torneto.example.admin.service.DemoService;
import com.torneto.framework.admin.controller.BaseAdminController;
import com.torneto.framework.core.logic.log.annotation.Log;
import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;

import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CRUD endpoints of Demo: /demo/list, /demo/info, /demo/save, /demo/update, /demo/delete, and
 * /demo/export under the boot operation log.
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

    /**
     * Names of the demo rows; only the format "text" is known.
     */
    @Log(title = "导出演示数据")
    @GetMapping("/export")
    public String export(String format) {
        // Any format other than text, including a missing one, is rejected with an
        // IllegalArgumentException.
        if (!"text".equals(format)) {
            throw new IllegalArgumentException("unknown format: " + format);
        }
        // Queries with a fresh default QueryPage and joins the row names with newlines. Two rows a
        // and b give a, a line break, then b, and an empty page gives an empty string.
        return demoService.getEntityByPage(new QueryPage<>()).getData().stream().map(Demo::getName).collect(Collectors.joining("\n"));
    }
}
