/*
 * Stores and fetches files on a go-fastdfs style HTTP server. Each upload overload puts its
 * payload into the parameter map of the UploadParam under "file" and hands off to internalUpload.
 * internalUpload adds "output" and an optional "scene", posts the map as a multipart request and
 * turns the JSON reply into an UploadResult. Both downloads GET a URL taken from the config and
 * stream the body either to a caller's OutputStream or into a servlet response. Every request
 * builds a fresh OkHttpClient from the config's timeouts, and the param objects are changed in
 * place along the way.
 */
package com.torneto.framework.spring.storage.gofastdfs;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.utils.FileUtils;
import com.torneto.framework.core.utils.IoUtils;
import com.torneto.framework.core.utils.ServletUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.okhttp.OkHttpConfig;
import com.torneto.framework.core.utils.okhttp.OkHttpRequest;
import com.torneto.framework.core.utils.okhttp.OkHttpResponse;
import com.torneto.framework.core.utils.okhttp.OkHttpUtils;
import com.torneto.framework.spring.storage.AbstractStorageEngine;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.DownloadResult;
import com.torneto.framework.spring.storage.result.UploadResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import okhttp3.OkHttpClient;

import org.springframework.web.multipart.MultipartFile;

/**
 * Gofastdfs 存储引擎
 */
public class GofastdfsStorageEngine extends AbstractStorageEngine {


	@Override
	public GofastdfsStorageConfig getConfig() {
		// Both constructors here give the superclass a GofastdfsStorageConfig, and this cast
		// depends on that.
		return (GofastdfsStorageConfig) super.getConfig();
	}

	public GofastdfsStorageEngine() {
		super(new GofastdfsStorageConfig());
	}

	public GofastdfsStorageEngine(GofastdfsStorageConfig config) {
		super(config);
	}

	@Override
	public R<UploadResult> uploadFile(final UploadParam uploadParam, final byte[] data) {

		// A failed validation result is handed back unchanged, and nothing is sent.
		R<UploadResult> ret = uploadValidate(uploadParam, data);

		if (!R.isSuccess(ret)) {
			return ret;
		}

		// This mutates the caller's UploadParam: the payload joins the same map that
		// internalUpload extends and posts, so reusing the param carries these entries over.
		uploadParam.getRequestParams().put("file", data);

		return internalUpload(uploadParam);
	}

	@Override
	public R<UploadResult> uploadFile(final UploadParam uploadParam, final File file) {

		R<UploadResult> ret = uploadValidate(uploadParam, file);

		if (!R.isSuccess(ret)) {
			return ret;
		}

		uploadParam.getRequestParams().put("file", file);

		return internalUpload(uploadParam);

	}

	@Override
	public R<UploadResult> uploadFile(final UploadParam uploadParam, final MultipartFile file) {

		R<UploadResult> ret = uploadValidate(uploadParam, file);

		if (!R.isSuccess(ret)) {
			return ret;
		}

		uploadParam.getRequestParams().put("file", file);

		return internalUpload(uploadParam);
	}

	@Override
	public R<UploadResult> uploadFile(final UploadParam uploadParam, final InputStream inputStream,
			final boolean closeStream) {

		// Only the param is validated here; the stream itself is not checked before upload.
		R<UploadResult> ret = uploadValidate(uploadParam);

		if (!R.isSuccess(ret)) {
			return ret;
		}

		uploadParam.getRequestParams().put("file", inputStream);

		// The finally runs whether internalUpload returns or throws, so the stream is closed on
		// failure too, but only when closeStream is set.
		try {
			return internalUpload(uploadParam);
		} finally {
			if (closeStream) {
				IoUtils.closeQuietly(inputStream);
			}
		}
	}

	@Override
	public R<DownloadResult> downloadFile(final DownloadParam downloadParam, final OutputStream outputStream,
			final boolean closeStream) {

		R<DownloadResult> retValid = downloadValidate(downloadParam);
		if (!R.isSuccess(retValid)) {
			// Only the message of the validation failure is carried into the new failure result.
			return R.fail(retValid.getMsg());
		}

		final String downloadUrl = getConfig().getDownloadFile(downloadParam);
		if (StringUtils.isEmpty(downloadUrl)) {
			return R.fail("获取文件下载位置失败");
		}

		final OkHttpClient client = createOkHttpClient();

		final OkHttpRequest httpRequest = new OkHttpRequest();
		httpRequest.setUrl(downloadUrl);
		// The caller's request params are sent as the GET query string.
		httpRequest.setQueryParams(downloadParam.getRequestParams());

		final R<OkHttpResponse> retGet = OkHttpUtils.get(client, httpRequest, (resp, body) -> {
			// The upstream body stream is closed by try-with-resources, while the caller's stream
			// is closed in the finally only when asked, even if the copy fails.
			try (InputStream inputStream = body.byteStream()) {
				IoUtils.copyLarge(inputStream, outputStream, ServletUtils.DEFAULT_BUFFER_SIZE, null);
			} finally {
				if(closeStream) {
					IoUtils.closeQuietly(outputStream);
				}
			}
		});

		if (!R.isSuccess(retGet)) {
			return R.fail(retGet.getMsg());
		}

		// The result carries no byte count, because the copy happens inside the callback.
		return R.ok(new DownloadResult(), null);
	}

	@Override
	public R<DownloadResult> downloadFile(final DownloadParam downloadParam, final HttpServletRequest request,
			final HttpServletResponse response) {

		R<DownloadResult> retValid = downloadValidate(downloadParam);
		if (!R.isSuccess(retValid)) {
			return R.fail(retValid.getMsg());
		}

		// The incoming servlet request's parameters replace any params already on downloadParam,
		// before the URL is built and the query string is set.
		downloadParam.setRequestParams(ServletUtils.getParamMap(request));

		final String downloadUrl = getConfig().getDownloadFile(downloadParam);
		if (StringUtils.isEmpty(downloadUrl)) {
			return R.fail("获取文件下载位置失败");
		}

		final OkHttpClient client = createOkHttpClient();

		final OkHttpRequest httpRequest = new OkHttpRequest();
		httpRequest.setUrl(downloadUrl);
		httpRequest.setQueryParams(downloadParam.getRequestParams());

		final R<OkHttpResponse> retGet = OkHttpUtils.get(client, httpRequest, (resp, body) -> {

			// OkHttp reports -1 here when the server gave no length, and that value is passed to
			// renderDownload and renderStream as is.
			final long contentLength = body.contentLength();

			String contentType = downloadParam.getContentType();

			// Falls back to the upstream response's type, if it sent one, when the caller gave none.
			if (StringUtils.isEmpty(contentType) && body.contentType() != null) {
				contentType = body.contentType().toString();
			}

			String fileName = downloadParam.getFileName();
			if (StringUtils.isEmpty(fileName)) {
				// With no name given, the name comes from the download URL itself.
				fileName = FileUtils.getFileName(downloadUrl);
			}
			// Headers are written before the response output stream is taken, since they cannot
			// change once body bytes are sent.
			ServletUtils.renderDownload(response, contentType, contentLength, fileName);

			try (OutputStream outputStream = response.getOutputStream(); InputStream inputStream = body.byteStream();) {
				ServletUtils.renderStream(response, null, contentLength, inputStream,
						ServletUtils.DEFAULT_BUFFER_SIZE);
			}

		});

		if (!R.isSuccess(retGet)) {
			return R.fail(retGet.getMsg());
		}

		return R.ok(new DownloadResult(), null);
	}

	// 内部上传方法
	protected R<UploadResult> internalUpload(final UploadParam uploadParam) {

		// Every upload asks the server for the reply format set in the config, and the parsing
		// below reads that reply as JSON.
		uploadParam.getRequestParams().put("output", getConfig().getOutput());

		if (StringUtils.isNotEmpty(uploadParam.getPath())) {
			String scene = uploadParam.getPath();
			// One leading slash is dropped to form the scene: "/images" becomes "images", while a
			// bare "/" is kept because of the length check.
			if (scene.startsWith("/") && scene.length() > 1) {
				scene = scene.substring(1);
			}
			uploadParam.getRequestParams().put("scene", scene);
		}

		final String uploadUrl = getConfig().getUploadPath(uploadParam);

		final OkHttpRequest request = new OkHttpRequest();
		request.setUrl(uploadUrl);
		request.setContent(uploadParam.getRequestParams());

		// 创建http客户端
		final OkHttpClient client = createOkHttpClient();

		// The whole parameter map, payload included, is posted as the request body.
		final R<String> retPost = OkHttpUtils.postFile(client, request);

		if (!R.isSuccess(retPost)) {
			return R.fail(retPost.getMsg());
		}

		try {
			// Any exception from here on, such as malformed JSON, becomes a failure carrying the
			// exception's message.
			final JSONObject json = JSON.parseObject(retPost.getData());

			final String status = json.getString("status");
			final String message = json.getString("message");

			// The status is compared with "ok" ignoring case, and a missing status also fails with
			// the server's message.
			if (!"ok".equalsIgnoreCase(status)) {
				return R.fail(message);
			}

			final JSONObject data = json.getJSONObject("data");
			if (data == null) {
				return R.fail("获取上传结果失败");
			}

			final UploadResult result = new UploadResult();

			result.setPath(data.getString("path"));
			result.setLocation(data.getString("src"));
			result.setFileSize(data.getLong("size"));
			// The file name is taken from the stored path the server returned, not from the upload
			// param.
			result.setFilename(FileUtils.getFileName(data.getString("path")));
			result.setMd5(data.getString("md5"));

			return R.ok(result, message);
		} catch (Exception e) {
			return R.fail(e.getMessage());
		}

	}

	// 创建 OkHttpClient
	protected OkHttpClient createOkHttpClient() {

		// Only the three timeouts come from the config; a new client is made for each call.
		final OkHttpConfig config = new OkHttpConfig();
		config.setConnectTimeout(getConfig().getConnectTimeout());
		config.setReadTimeout(getConfig().getReadTimeout());
		config.setWriteTimeout(getConfig().getWriteTimeout());

		return config.createClient();
	}

	public static void main(String[] args) {

	}

}
