/*
 * Receives each BaseSysOperLog published as a Spring application event, logs its title, URL and
 * status, and keeps it in a list for later reading.
 */
package com.torneto.example.admin;

import com.torneto.framework.boot.core.web.domain.entity.BaseSysOperLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Keeps the operation logs that the boot LogAspect publishes.
 */
@Component
public class OperLogListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(OperLogListener.class);

    /**
     * A copy-on-write list lets events be added while other threads read getOperLogs.
     */
    private final List<BaseSysOperLog> operLogs = new CopyOnWriteArrayList<>();

    @EventListener
    public void onOperLog(BaseSysOperLog operLog) {
        LOGGER.info("operation log: {} {} status {}", operLog.getTitle(), operLog.getOperUrl(), operLog.getStatus());
        operLogs.add(operLog);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseSysOperLog> getOperLogs() {
        return operLogs;
    }
}
