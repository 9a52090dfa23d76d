/*
 * Exercises the local-disk storage engine under a JUnit temporary root: each upload overload, the
 * validation messages it returns, and downloads back to a stream or a servlet response.
 * assertStored checks that a result lies under the root, then the sub path, then today's date
 * path. It also checks that the name is the base name, an underscore and fifteen digits, and that
 * the bytes on disk match. The four-argument assertStored fixes the directory to files for the
 * java.io.File upload.
 */
package com.torneto.framework.spring.storage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.exception.file.FileNameLengthLimitExceededException;
import com.torneto.framework.core.utils.DateUtils;
import com.torneto.framework.spring.storage.local.LocalStorageConfig;
import com.torneto.framework.spring.storage.local.LocalStorageEngine;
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

class LocalStorageEngineTest {

    private static final byte[] TEXT = "hello".getBytes(StandardCharsets.UTF_8);

    /**
     * The raw-bytes upload expects the extension jpg from these leading bytes alone, because no
     * name is given.
     */
    private static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2 };

    @TempDir
    Path root;

    private LocalStorageEngine engine() {
        LocalStorageConfig config = new LocalStorageConfig();
        config.setRootPath(root.toString());
        return new LocalStorageEngine(config);
    }

    private void assertStored(R<UploadResult> ret, String dir, String baseName, String extension, byte[] data) throws Exception {
        assertTrue(R.isSuccess(ret), ret.getMsg());
        UploadResult result = ret.getData();
        // Any forward slashes in the date path are changed to the platform separator before the
        // comparison with the stored path.
        String expectedDir = File.separator + dir + File.separator + DateUtils.datePath().replace("/", File.separator) + File.separator;
        assertTrue(result.getPath().startsWith(expectedDir), result.getPath());
        // With base b and extension jpg, the name must be b_, then fifteen digits, then .jpg.
        assertTrue(result.getFilename().matches(baseName + "_\\d{15}\\." + extension), result.getFilename());
        // The path starts with a separator and is relative to the root. Dropping that first
        // character and resolving it against the root must give the location.
        assertEquals(root.resolve(result.getPath().substring(1)).toString(), result.getLocation());
        assertEquals(data.length, result.getFileSize());
        assertArrayEquals(data, Files.readAllBytes(new File(result.getLocation()).toPath()));
    }

    @Test
    void uploadsOfEachKindLandUnderRootPathDate() throws Exception {
        File source = Files.write(Files.createTempFile("a", ".txt"), TEXT).toFile();
        // The File upload keeps the temp file's own base name.
        assertStored(engine().uploadFile(new UploadParam("files", null), source), source.getName().replace(".txt", ""), "txt", TEXT);
        UploadParam param = new UploadParam("img", null);
        assertStored(engine().uploadFile(param, new MockMultipartFile("file", "b.jpg", "image/jpeg", JPEG)), "img", "b", "jpg", JPEG);
        // The multipart upload is expected to copy the part's content type into the param.
        assertEquals("image/jpeg", param.getContentType());
        // Raw bytes have no name, so a 36-character hex-and-dash name is expected.
        assertStored(engine().uploadFile(new UploadParam("raw", null), JPEG), "raw", "[0-9a-f-]{36}", "jpg", JPEG);
        AtomicBoolean closed = new AtomicBoolean();
        InputStream stream = new ByteArrayInputStream(TEXT) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
        assertStored(engine().uploadFile(new UploadParam("s", "c.txt"), stream, true), "s", "c", "txt", TEXT);
        assertTrue(closed.get());
    }

    private void assertStored(R<UploadResult> ret, String baseName, String extension, byte[] data) throws Exception {
        assertStored(ret, "files", baseName, extension, data);
    }

    @Test
    void uploadErrors() throws Exception {
        assertEquals("无效的上传参数", engine().uploadValidate(null).getMsg());
        assertEquals("无效的上传文件名", engine().uploadValidate(new UploadParam("x", "")).getMsg());
        // A 101-character name is expected to throw rather than return a failure message.
        char[] longName = new char[101];
        java.util.Arrays.fill(longName, 'n');
        assertThrows(FileNameLengthLimitExceededException.class, () -> engine().uploadFile(new UploadParam("x", new String(longName)), TEXT));
        UploadParam onlyPng = new UploadParam("x", null);
        onlyPng.setAllowedExtension(new String[] { "png" });
        assertEquals("不允许上传的文件类型：jpg", engine().uploadFile(onlyPng, JPEG).getMsg());
        long sizeLimit = CoreProperties.getInstance().getUploadFileSizeLimit();
        // One byte over the limit set in CoreProperties triggers the size message, and that
        // message quotes the limit.
        assertEquals("上传的文件大小超出限制的" + sizeLimit + "字节", engine().uploadFile(new UploadParam("x", "big.bin"), new byte[(int) sizeLimit + 1]).getMsg());
        File text = Files.write(Files.createTempFile("d", ".txt"), TEXT).toFile();
        // With the name cleared, the engine takes the extension from the source File, here txt.
        onlyPng.setFileName(null);
        assertEquals("不允许上传的文件类型：txt", engine().uploadFile(onlyPng, text).getMsg());
        // A sub path that climbs out of the root makes the engine refuse to resolve an upload
        // location.
        assertEquals("获取文件上传位置失败", engine().uploadFile(new UploadParam("../out", "a.txt"), TEXT).getMsg());
        // The upload path is forced onto a file that already exists, so the engine reports that
        // the target exists.
        LocalStorageConfig fixed = new LocalStorageConfig() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getUploadPath(UploadParam uploadParam) {
                return text.getAbsolutePath();
            }
        };
        assertEquals("当前上传的文件已存在", new LocalStorageEngine(fixed).uploadFile(new UploadParam("x", "a.txt"), TEXT).getMsg());
    }

    @Test
    void downloadsToStreamAndResponse() throws Exception {
        String path = engine().uploadFile(new UploadParam("docs", "report.txt"), TEXT).getData().getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stored paths use the platform separator, so this one is changed to forward slashes and
        // given the /profile prefix before the download.
        assertTrue(R.isSuccess(engine().downloadFile(new DownloadParam("/profile" + path.replace('\\', '/')), out, true)));
        assertArrayEquals(TEXT, out.toByteArray());

        MockHttpServletResponse response = new MockHttpServletResponse();
        DownloadParam param = new DownloadParam(path);
        param.setFileName("report.txt");
        // The request may be null here, and the content type is expected to come from the download
        // file name report.txt.
        assertTrue(R.isSuccess(engine().downloadFile(param, null, response)));
        assertEquals("text/plain", response.getContentType());
        assertTrue(response.getHeader("Content-Disposition").contains("filename=report.txt"));
        assertArrayEquals(TEXT, response.getContentAsByteArray());

        assertEquals("当前下载的文件不存在", engine().downloadFile(new DownloadParam("/docs/none.txt"), out, false).getMsg());
        // A path that escapes the root is refused with its own message, which differs from the
        // missing-file message.
        assertEquals("获取文件下载位置失败", engine().downloadFile(new DownloadParam("../../x.txt"), out, false).getMsg());
    }
}
