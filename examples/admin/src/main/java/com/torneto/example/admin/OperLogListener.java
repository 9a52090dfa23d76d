package com.torneto.example.admin;

import com.torneto.framework.boot.core.web.domain.entity.BaseSysOperLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Keeps the operation logs that the boot LogAspect publishes.
 */
@Component
public class OperLogListener {

    private final List<BaseSysOperLog> operLogs = new CopyOnWriteArrayList<>();

    @EventListener
    public void onOperLog(BaseSysOperLog operLog) {
        operLogs.add(operLog);
    }

    public List<BaseSysOperLog> getOperLogs() {
        return operLogs;
    }
}
