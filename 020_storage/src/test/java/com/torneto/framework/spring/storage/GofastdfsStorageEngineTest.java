/*
 * Runs the gofastdfs storage engine against a stub server that starts once per class on a random
 * local port. The tests cover each upload overload and both download targets. Each call builds a
 * fresh engine pointed at that server through engine(group), and assertUploaded checks the path
 * shape and metadata the engine derives. The stub keeps its files under one JUnit temporary
 * directory shared by the class, so the download test uploads its file first.
 */
package com.torneto.framework.spring.storage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneto.framework.core.domain.R;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageConfig;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageEngine;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.UploadResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.DigestUtils;

import stubs.gofastdfs.GofastdfsStub;

class GofastdfsStorageEngineTest {

    /**
     * The same bytes are uploaded in every case, so assertUploaded can compute the expected MD5
     * from this constant.
     */
    private static final byte[] TEXT = "hello gofastdfs".getBytes(StandardCharsets.UTF_8);

    private static ConfigurableApplicationContext stub;

    private static String server;

    @BeforeAll
    static void startStub(@TempDir Path root) {
        // Port 0 lets the embedded server pick a free port, and the next line reads the real port
        // back to build the base URL.
        stub = new SpringApplicationBuilder(GofastdfsStub.class).run("--server.port=0", "--server.address=localhost",
                "--gofastdfs.stub.root=" + root);
        server = "http://localhost:" + ((WebServerApplicationContext) stub).getWebServer().getPort();
    }

    @AfterAll
    static void stopStub() {
        stub.close();
    }

    private GofastdfsStorageEngine engine(String group) {
        GofastdfsStorageConfig config = new GofastdfsStorageConfig();
        // Only the server and the group are set here, so every other setting keeps its default.
        config.setInternalServer(server);
        config.setGroup(group);
        return new GofastdfsStorageEngine(config);
    }

    private UploadResult assertUploaded(R<UploadResult> ret, String scene, String extension) {
        assertTrue(R.isSuccess(ret), ret.getMsg());
        UploadResult result = ret.getData();
        String md5 = DigestUtils.md5DigestAsHex(TEXT);
        // With scene docs and extension .txt, the path must be /group1/docs/, then an eight-digit
        // folder, then the content MD5 plus .txt. Location must equal this path, and the group
        // part is always group1.
        assertTrue(result.getPath().matches("/group1/" + scene + "/\\d{8}/" + md5 + extension), result.getPath());
        assertEquals(result.getPath(), result.getLocation());
        assertEquals(TEXT.length, result.getFileSize());
        assertEquals(md5, result.getMd5());
        assertEquals(md5 + extension, result.getFilename());
        return result;
    }

    @Test
    void uploadsOfEachKindGoThroughTheServer() throws Exception {
        File file = Files.write(Files.createTempFile("g", ".txt"), TEXT).toFile();
        assertUploaded(engine("group1").uploadFile(new UploadParam("/docs", null), file), "docs", ".txt");
        // With no path, the file is expected in scene default, and the multipart original name
        // supplies the .txt extension.
        assertUploaded(engine("group1").uploadFile(new UploadParam(null, null), new MockMultipartFile("f", "m.txt", "text/plain", TEXT)), "default", ".txt");
        // Raw bytes carry no name, so no extension is expected.
        assertUploaded(engine("group1").uploadFile(new UploadParam("raw", null), TEXT), "raw", "");
        AtomicBoolean closed = new AtomicBoolean();
        InputStream stream = new ByteArrayInputStream(TEXT) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
        // The name s.txt is given, yet no extension is expected in the stored name. Passing true
        // must close the stream, which the overridden close records.
        assertUploaded(engine("group1").uploadFile(new UploadParam("s", "s.txt"), stream, true), "s", "");
        assertTrue(closed.get());

        R<UploadResult> empty = engine("group1").uploadFile(new UploadParam(null, null), new byte[0]);
        assertEquals("file is empty", empty.getMsg());
        // An unknown group gets a 404 from the server, and the engine reports a failed result
        // whose message mentions that code.
        R<UploadResult> noGroup = engine("group9").uploadFile(new UploadParam(null, null), TEXT);
        assertFalse(R.isSuccess(noGroup));
        assertTrue(noGroup.getMsg().contains("404"), noGroup.getMsg());
    }

    @Test
    void downloadsToStreamAndResponse() throws Exception {
        File file = Files.write(Files.createTempFile("d", ".txt"), TEXT).toFile();
        String path = engine("group1").uploadFile(new UploadParam("dl", null), file).getData().getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(R.isSuccess(engine("group1").downloadFile(new DownloadParam(path), out, true)));
        assertArrayEquals(TEXT, out.toByteArray());

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("download", "1");
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertTrue(R.isSuccess(engine("group1").downloadFile(new DownloadParam(path), request, response)));
        assertTrue(response.getContentType().startsWith("text/plain"));
        // The Content-Disposition header must name the stored file, which is the last segment of
        // the path.
        assertTrue(response.getHeader("Content-Disposition").contains(path.substring(path.lastIndexOf('/') + 1)));
        assertArrayEquals(TEXT, response.getContentAsByteArray());

        // A path the stub never stored must give a failed result, not an empty stream.
        assertFalse(R.isSuccess(engine("group1").downloadFile(new DownloadParam("/group1/none.txt"), out, false)));
    }
}
