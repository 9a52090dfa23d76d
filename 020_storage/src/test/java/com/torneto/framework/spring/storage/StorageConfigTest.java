/*
 * Checks the storage config objects without any server. The tests cover how loadParams reads a
 * string map and how each config builds upload, download and public paths. They also cover
 * StorageType parsing and how the gofastdfs resource transformer rewrites query strings.
 */
package com.torneto.framework.spring.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torneto.framework.spring.storage.gofastdfs.GofastdfsResourceTransformer;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageConfig;
import com.torneto.framework.spring.storage.local.LocalStorageConfig;
import com.torneto.framework.spring.storage.param.DownloadParam;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.mock.web.MockHttpServletRequest;

class StorageConfigTest {

    @Test
    void gofastdfsParamsAndUrls() {
        GofastdfsStorageConfig config = new GofastdfsStorageConfig();
        Map<String, String> params = new HashMap<>();
        params.put(GofastdfsStorageConfig.PARAM_INTERNAL_SERVER, "http://files:8080/");
        params.put(GofastdfsStorageConfig.PARAM_GROUP, "g2");
        params.put(GofastdfsStorageConfig.PARAM_CONNECT_TIMEOUT, "1000");
        params.put(GofastdfsStorageConfig.PARAM_READ_TIMEOUT, "soon");
        config.loadParams(params);
        // Loading an empty map afterwards keeps the earlier values, so absent keys do not reset
        // settings.
        config.loadParams(Collections.emptyMap());
        assertEquals(1000L, config.getConnectTimeout());
        // The unparsable value soon leaves the read timeout at its default instead of failing the
        // load.
        assertEquals(GofastdfsStorageConfig.DEFAULT_READ_TIMEOUT, config.getReadTimeout());
        assertEquals("http://files:8080/", config.getStorageMappingLocation());
        // The upload URL is joined without trimming, so a server ending in a slash gives a double
        // slash before the group.
        assertEquals("http://files:8080//g2/upload", config.getUploadPath(null));
        assertEquals("http://files:8080/g2/a.jpg", config.getDownloadFile(new DownloadParam("g2/a.jpg")));
        // Backslashes become forward slashes, and the /profile prefix is added.
        assertEquals("/profile/a/b.jpg", config.getFilePath("\\a\\b.jpg"));
    }

    @Test
    void localPaths() {
        LocalStorageConfig config = new LocalStorageConfig();
        config.loadParams(Collections.singletonMap(LocalStorageConfig.PARAM_ROOT_PATH, "store"));
        // A relative root path is expected to resolve against the working directory.
        assertEquals(new File("store").getAbsolutePath(), config.getUploadPrefix());
        assertEquals(LocalStorageConfig.DEFAULT_PATH_FORMAT, config.getPathFormat());
        // The /profile prefix is removed, and the rest is resolved under the root.
        assertEquals(new File("store", "x/y.txt").getAbsolutePath(), config.getDownloadFile(new DownloadParam("/profile/x/y.txt")));
        assertEquals("/profile/a/b.txt", config.getFilePath("\\a\\b.txt"));
        // Parsing ignores case and returns null for unknown names rather than throwing.
        assertEquals(StorageType.GOFASTDFS, StorageType.parse("GoFastDfs"));
        assertNull(StorageType.parse("ftp"));
    }

    @Test
    void transformerAddsImageParamsToUrlResources() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("width", "10");
        request.addParameter("height", "20");
        request.addParameter("download", "1");
        GofastdfsResourceTransformer transformer = new GofastdfsResourceTransformer();
        Resource url = transformer.transform(request, new UrlResource("http://files/g/a.jpg?width=5"), null);
        // Request parameters replace the URL's own query, so width 5 becomes 10 and the others are
        // appended in order.
        assertEquals("http://files/g/a.jpg?width=10&height=20&download=1", url.getURL().toString());
        Resource bytes = new ByteArrayResource(new byte[1]);
        // Resources that are not URL-based come back as the same instance.
        assertSame(bytes, transformer.transform(request, bytes, null));
    }
}
