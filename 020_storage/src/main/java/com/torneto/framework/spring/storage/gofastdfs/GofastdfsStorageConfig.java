/*
 * Holds the connection and path settings for a gofastdfs file server and turns them into URLs.
 * Defaults come from field initialisers; loadParams can replace them from a string map, and the
 * setters can change them individually. Uploads are sent to the internal server, with the group
 * and the upload action appended. Download URLs join the internal server, with one trailing slash
 * removed, to the file path. getStorageMappingLocation exposes the external server, which falls
 * back to the internal one. getFilePath adds the core storage mapping prefix to a relative path.
 */
package com.torneto.framework.spring.storage.gofastdfs;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.text.Convert;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.spring.storage.StorageConfig;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;

import java.util.Map;

/**
 * gofastdfs文件服务器存储配置
 */
public class GofastdfsStorageConfig implements StorageConfig
{

    private static final long serialVersionUID = 1L;

    public static final String PARAM_INTERNAL_SERVER = "internalServer";
    public static final String PARAM_EXTERNAL_SERVER = "externalServer";
    public static final String PARAM_GROUP = "group";
    public static final String PARAM_OUTPUT = "output";
    public static final String PARAM_SCENE = "scene";
    public static final String PARAM_CONNECT_TIMEOUT = "connectTimeout";
    public static final String PARAM_READ_TIMEOUT = "readTimeout";
    public static final String PARAM_WRITE_TIMEOUT = "writeTimeout";

    /**
     * 默认服务地址
     */
    private static final String DEFAULT_SERVER = "http://localhost";

    /**
     * 默认文件组
     */
    public static final String DEFAULT_GROUP = "group1";

    /**
     * 默认上传接口方法
     */
    public static final String DEFAULT_UPLOAD_ACTION = "/upload";

    /**
     * 默认结果输出格式
     */
    public static final String DEFAULT_OUTPUT = "json2";

    /**
     * 默认连接超时时间（15秒）
     */
    public static final Long DEFAULT_CONNECT_TIMEOUT = 15 * 1000L;

    /**
     * 默认读取超时时间（3分钟）
     */
    public static final Long DEFAULT_READ_TIMEOUT = 3 * 60 * 1000L;

    /**
     * 默认写入超时时间（3分钟）
     */
    public static final Long DEFAULT_WRITE_TIMEOUT = 3 * 60 * 1000L;

    /**
     * 服务内网地址
     */
    private String internalServer = DEFAULT_SERVER;

    public String getInternalServer()
    {
        return internalServer;
    }

    public void setInternalServer(String internalServer)
    {
        this.internalServer = internalServer;
    }

    /**
     * 服务外网地址,为空时取内网地址
     */
    private String externalServer;

    public String getExternalServer()
    {
        // When no external address is set, the internal one is copied into the field. After the
        // first call, later changes to internalServer no longer reach this getter unless
        // externalServer is cleared again.
        if (externalServer == null || externalServer.isEmpty())
        {
            this.externalServer = getInternalServer();
        }
        return externalServer;
    }

    public void setExternalServer(String externalServer)
    {
        this.externalServer = externalServer;
    }

    /**
     * 上传文件方法,默认值/upload
     */
    private String uploadAction = DEFAULT_UPLOAD_ACTION;

    public String getUploadAction()
    {
        return uploadAction;
    }

    public void setUploadAction(String uploadAction)
    {
        this.uploadAction = uploadAction;
    }

    /**
     * 组名,默认为group1
     */
    private String group = DEFAULT_GROUP;

    public String getGroup()
    {
        return group;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }

    /**
     * 请求的返回值格式,json或json2
     */
    private String output = DEFAULT_OUTPUT;
    /**
     * 服务器空间和本地空间的文件校验使用,只用于某些高级功能
     */
    private String googleCode;
    /**
     * http会话,commons平台httpRequest传递的值,只用于某些高级功能
     */
    private String authToken;

    public String getOutput()
    {
        return output;
    }

    public void setOutput(String output)
    {
        this.output = output;
    }

    public String getGoogleCode()
    {
        return googleCode;
    }

    public void setGoogleCode(String googleCode)
    {
        this.googleCode = googleCode;
    }

    public String getAuthToken()
    {
        return authToken;
    }

    public void setAuthToken(String authToken)
    {
        this.authToken = authToken;
    }

    /**
     * 连接超时时间
     */
    private Long connectTimeout = DEFAULT_CONNECT_TIMEOUT;

    public Long getConnectTimeout()
    {
        return connectTimeout;
    }

    public void setConnectTimeout(Long connectTimeout)
    {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 读取超时时间
     */
    private Long readTimeout = DEFAULT_READ_TIMEOUT;

    public Long getReadTimeout()
    {
        return readTimeout;
    }

    public void setReadTimeout(Long readTimeout)
    {
        this.readTimeout = readTimeout;
    }

    /**
     * 写时超时时间
     */
    private Long writeTimeout = DEFAULT_WRITE_TIMEOUT;

    public Long getWriteTimeout()
    {
        return writeTimeout;
    }

    public void setWriteTimeout(Long writeTimeout)
    {
        this.writeTimeout = writeTimeout;
    }

    /**
     * 配置加载
     * 
     * @param params
     */
    @Override
    public void loadParams(Map<String, String> params)
    {
        // A null or empty map leaves every current value as it is.
        if (params == null || params.isEmpty())
        {
            return;
        }
        // A non-empty map resets every key it lacks to its default, and the external server to
        // null, so values from earlier setters are lost. uploadAction and the fields without a
        // PARAM constant are not read here.
        this.internalServer = params.getOrDefault(PARAM_INTERNAL_SERVER, DEFAULT_SERVER);
        this.externalServer = params.getOrDefault(PARAM_EXTERNAL_SERVER, null);
        this.group = params.getOrDefault(PARAM_GROUP, DEFAULT_GROUP);
        this.output = params.getOrDefault(PARAM_OUTPUT, DEFAULT_OUTPUT);
        // A missing key passes null to Convert.toLong, with the default supplied as the fallback
        // value.
        this.connectTimeout = Convert.toLong(params.getOrDefault(PARAM_CONNECT_TIMEOUT, null), DEFAULT_CONNECT_TIMEOUT);
        this.readTimeout = Convert.toLong(params.getOrDefault(PARAM_READ_TIMEOUT, null), DEFAULT_READ_TIMEOUT);
        this.writeTimeout = Convert.toLong(params.getOrDefault(PARAM_WRITE_TIMEOUT, null), DEFAULT_WRITE_TIMEOUT);
    }

    /**
     * 获取上传目标服务器前缀
     */
    @Override
    public String getUploadPrefix()
    {
        return getInternalServer();
    }

    /**
     * 上传地址
     */
    @Override
    public String getUploadPath(UploadParam uploadParam)
    {
        StringBuilder uploadUrl = new StringBuilder(getUploadPrefix());
        if (!StringUtils.isEmpty(getGroup()))
        {
            uploadUrl.append("/");
            uploadUrl.append(getGroup());
        }

        if (!StringUtils.isEmpty(getUploadAction()))
        {
            uploadUrl.append(getUploadAction());
        }

        return uploadUrl.toString();
    }

    /**
     * 获取文件访问服务器前缀
     */
    @Override
    public String getDownloadPrefix()
    {
        StringBuilder prefix = new StringBuilder();
        String server = getInternalServer();
        if (server.endsWith("/"))
        {
            prefix.append(server.substring(0, server.length() - 1));
        } else
        {
            prefix.append(server);
        }
        return prefix.toString();
    }

    /**
     * 文件访问地址
     * 
     * @param downloadParam
     * @return
     */
    @Override
    public String getDownloadFile(DownloadParam downloadParam)
    {
        StringBuilder downloadUrl = new StringBuilder(getDownloadPrefix());
        if (!downloadParam.getFilePath().startsWith("/"))
        {
            downloadUrl.append("/");
        }
        downloadUrl.append(downloadParam.getFilePath());

        return downloadUrl.toString();
    }

    /**
     * 文件访问物理路径
     * 
     * @param filePath
     * @return
     */
    @Override
    public String getFilePath(String filePath)
    {
        StringBuilder uri = new StringBuilder();
        CoreProperties coreProperties = CoreProperties.getInstance();
        // When there is no CoreProperties instance or no mapping, only the normalised path is
        // returned.
        if (coreProperties != null)
        {
            String mapping = coreProperties.getStorageMappingPath();
            if (!StringUtils.isEmpty(mapping))
            {
                uri.append(mapping);
            }
        }
        // Backslashes become forward slashes, and the path is joined with no separator between. A
        // mapping of "/files/" and "dir\x.jpg" gives "/files/dir/x.jpg".
        uri.append(filePath.replace("\\", "/"));
        return uri.toString();
    }

    /**
     * 获取存储静态资源定位地址信息
     * 
     * @return
     */
    @Override
    public String getStorageMappingLocation()
    {
        return getExternalServer();
    }

    public static void main(String[] args)
    {
        GofastdfsStorageConfig config = new GofastdfsStorageConfig();
        System.out.println(config.getDownloadFile(new DownloadParam("group1/default/20230712/08/45/0/41badcabf62acdcf2f6d06c54928faf7.jpg")));
        System.out.println(config.getUploadPath(new UploadParam("import", "a.txt")));
    }
}
