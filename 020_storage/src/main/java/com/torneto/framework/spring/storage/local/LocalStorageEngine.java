/*
 * Saves uploaded streams as files under the location chosen by LocalStorageConfig, and serves them
 * back either to a caller's stream or to a servlet response. The config supplies each path and
 * returns null when a path would leave the root, and every method here turns that into a failure
 * result. A successful upload reports both the absolute location and the path relative to the
 * upload prefix.
 */
package com.torneto.framework.spring.storage.local;

import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.utils.IoUtils;
import com.torneto.framework.core.utils.ServletUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.spring.storage.AbstractStorageEngine;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.DownloadResult;
import com.torneto.framework.spring.storage.result.UploadResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 本地存储实现
 */
public class LocalStorageEngine extends AbstractStorageEngine {

	@Override
	public LocalStorageConfig getConfig() {
		// The constructors only ever pass a LocalStorageConfig, and this cast relies on that.
		return (LocalStorageConfig) super.getConfig();
	}

	public LocalStorageEngine() {
		super(new LocalStorageConfig());
	}
	
	public LocalStorageEngine(LocalStorageConfig config) {
		super(config);
	}

	@Override
	public R<UploadResult> uploadFile(final UploadParam uploadParam, final InputStream inputStream,
			final boolean closeStream) {

		final String location = getConfig().getUploadPath(uploadParam);
		// The empty check also catches the null that the config returns for a path outside the
		// root.
		if (StringUtils.isEmpty(location)) {
			return R.fail("获取文件上传位置失败");
		}

		final File file = new File(location);
		// Names carry a sequence id, so an existing file here means a collision, and it is never
		// overwritten.
		if (file.exists()) {
			return R.fail("当前上传的文件已存在");
		}
		if (file.isDirectory()) {
			return R.fail("文件路径不符合要求");
		}
		// Date directories are created on the first upload into them.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		Integer bufferSize = uploadParam.getBufferSize();
		if (bufferSize == null) {
			bufferSize = ServletUtils.DEFAULT_BUFFER_SIZE;
		}

		// FileOutputStream creates the file, and the buffered stream is flushed and closed when
		// the try exits, which includes the return inside it.
		try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
			long fileSize = IoUtils.copyLarge(inputStream, outputStream, bufferSize, null);

			final UploadResult result = new UploadResult();

			result.setLocation(file.getAbsolutePath());
			result.setFileSize(fileSize);
			final String prefix = getConfig().getUploadPrefix();
			// This relies on the location starting with the prefix, which holds because
			// getUploadPath builds it from getUploadPrefix: prefix "/srv/up" and location
			// "/srv/up/import/a_1.txt" give "/import/a_1.txt".
			String filePath = location.substring(prefix.length());

			result.setPath(filePath);
			result.setFilename(file.getName());

			return R.ok(result, null);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return R.fail(e.getMessage());
		} finally {
			// The caller's input is closed after success or failure, but only when closeStream is
			// set.
			if (closeStream) {
				IoUtils.closeQuietly(inputStream);
			}
		}

	}

	@Override
	public R<DownloadResult> downloadFile(final DownloadParam downloadParam, final OutputStream outputStream,
			final boolean closeStream) {
		final String location = getConfig().getDownloadFile(downloadParam);
		if (StringUtils.isEmpty(location)) {
			return R.fail("获取文件下载位置失败");
		}

		final File file = new File(location);
		if (!file.exists()) {
			return R.fail("当前下载的文件不存在");
		}

		Integer bufferSize = downloadParam.getBufferSize();
		if (bufferSize == null) {
			bufferSize = ServletUtils.DEFAULT_BUFFER_SIZE;
		}

		try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {

			long writeBytes = IoUtils.copyLarge(inputStream, outputStream, bufferSize, null);

			// A negative count from copyLarge is treated as a failed download.
			if (writeBytes < 0L) {
				return R.fail("下载文件失败");
			}

			return R.ok(new DownloadResult(), null);

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return R.fail(e.getMessage());
		} finally {

			// The caller's output stream is closed even when the copy failed, if closeStream is
			// set.
			if(closeStream) {
				IoUtils.closeQuietly(outputStream);
			}
		}
	}

	@Override
	public R<DownloadResult> downloadFile(final DownloadParam downloadParam, final HttpServletRequest request,
			final HttpServletResponse response) {

		final String location = getConfig().getDownloadFile(downloadParam);
		if (StringUtils.isEmpty(location)) {
			return R.fail("获取文件下载位置失败");
		}

		final File file = new File(location);
		if (!file.exists()) {
			return R.fail("当前下载的文件不存在");
		}

		// The name falls back to the stored file's name, the type is then guessed from that name,
		// and octet-stream is the last resort.
		String fileName = downloadParam.getFileName();
		if (StringUtils.isEmpty(fileName)) {
			fileName = file.getName();
		}

		String contentType = downloadParam.getContentType();

		if (StringUtils.isEmpty(contentType)) {
			contentType = new MimetypesFileTypeMap().getContentType(fileName);
		}

		if (StringUtils.isEmpty(contentType)) {
			contentType = "application/octet-stream;charset=UTF-8";
		}

		// Taking the response stream in try-with-resources closes it once renderFile has written
		// the file.
		try (OutputStream outputStream = response.getOutputStream();) {

			long writeBytes = ServletUtils.renderFile(response, contentType, file, fileName);

			if (writeBytes < 0L) {
				return R.fail("下载文件失败");
			}

			return R.ok(new DownloadResult(), null);

		} catch (Exception e) {
			// Failures here come back with the message only and are not logged.
			return R.fail(e.getMessage());
		}

	}

	public static void main(String[] args) {

		new LocalStorageEngine();

	}

}
