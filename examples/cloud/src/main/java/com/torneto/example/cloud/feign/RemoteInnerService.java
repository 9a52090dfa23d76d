package com.torneto.example.cloud.feign;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * Calls the inner endpoint of a cloud-example service at cloud-example.url.
 */
@FeignClient(name = "cloud-example", url = "${cloud-example.url}")
public interface RemoteInnerService {

    @GetMapping("/inner/ping")
    String ping(@RequestHeader("from-source") String source);
}
