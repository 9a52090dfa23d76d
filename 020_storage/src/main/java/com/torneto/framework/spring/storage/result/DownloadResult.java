/*
 * A serializable download result type that declares no fields of its own.
 */
package com.torneto.framework.spring.storage.result;

import java.io.Serializable;

/**
 * 下载结果
 */
public class DownloadResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
