/*
 * Spring resource transformer that copies the width, height and download request parameters onto
 * the query string of a URL-backed resource, so the gofastdfs server receives them with the file
 * request. Other resource kinds are returned unchanged.
 */
package com.torneto.framework.spring.storage.gofastdfs;

import com.torneto.framework.core.utils.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import okhttp3.HttpUrl;

import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.web.servlet.resource.ResourceTransformer;
import org.springframework.web.servlet.resource.ResourceTransformerChain;

/**
 * 定义本地文件RUL和单片文件URL的映射处理
 */
public class GofastdfsResourceTransformer implements ResourceTransformer
{

    /**
     * 原图片默认宽
     */
    public static final String PARAM_WIDTH = "width";
    /**
     * 原图片默认高
     */
    public static final String PARAM_HEIGHT = "height";
    /**
     * 是否下载文件
     */
    public static final String PARAM_DOWNLOAD = "download";

    /**
     * A new UrlResource is built instead of changing the one passed in. Parameters absent or empty
     * in the request are left off.
     */
    @Override
    public Resource transform(HttpServletRequest request, Resource resource, ResourceTransformerChain transformerChain) throws IOException
    {
        if (resource instanceof UrlResource)
        {
            UrlResource urlResource = (UrlResource) resource;
            HttpUrl.Builder builder = HttpUrl.parse(urlResource.getURL().toString()).newBuilder();
            // gofastdfs提供的图片在线处理能力
            String width = request.getParameter(PARAM_WIDTH);
            if (StringUtils.isNotEmpty(width))
            {
                // setQueryParameter replaces any existing width on the URL rather than adding a
                // second one. The same holds for height and download below.
                builder.setQueryParameter(PARAM_WIDTH, width);
            }
            String height = request.getParameter(PARAM_HEIGHT);
            if (StringUtils.isNotEmpty(height))
            {
                builder.setQueryParameter(PARAM_HEIGHT, height);
            }
            String download = request.getParameter(PARAM_DOWNLOAD);
            if (StringUtils.isNotEmpty(download))
            {
                builder.setQueryParameter(PARAM_DOWNLOAD, download);
            }
            String url = builder.build().toString();
            return new UrlResource(url);
        }
        // Anything that is not a UrlResource is returned unchanged.
        return resource;
    }
}
