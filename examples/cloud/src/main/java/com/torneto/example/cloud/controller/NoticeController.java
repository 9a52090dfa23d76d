package com.torneto.example.cloud.controller;

import com.torneto.example.cloud.domain.Notice;
import com.torneto.framework.core.web.domain.AjaxResult;
import com.torneto.framework.spring.datadict.annotation.DictTrans;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Previews a notice with its dictionary labels; /notice/raw is left out of the XSS filter.
 */
@RestController
public class NoticeController {

    @DictTrans
    @PostMapping({ "/notice", "/notice/raw" })
    public AjaxResult preview(@RequestBody Notice notice) {
        return AjaxResult.success().put("data", notice);
    }
}
