/*
 * Works out on-disk locations for local storage under one root directory. An upload path is built
 * as root, then the optional sub-path from the param, then a date-formatted directory, then a name
 * of the form base_sequence.extension. A download path first has the storage mapping prefix
 * removed and is then resolved under the same root. Both return null when the normalised result
 * falls outside the root. getFilePath goes the other way, turning a stored relative path into a
 * URI prefixed with that mapping.
 */
package com.torneto.framework.spring.storage.local;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.utils.DateUtils;
import com.torneto.framework.core.utils.FileUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.uuid.Seq;
import com.torneto.framework.spring.storage.StorageConfig;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

/**
 * 本地存储配置
 */
public class LocalStorageConfig implements StorageConfig {

	private static final long serialVersionUID = 1L;

	// 根路径
	public static final String PARAM_ROOT_PATH = "rootPath";
	/**
	 * This is resolved once, when the class loads, against the working directory of the process.
	 */
	public final static String DEFAULT_ROOT_PATH = System.getProperty("user.dir") + File.separator + "uploadPath";
	private String rootPath;

	public String getRootPath() {
		// A null root, from the start or after setRootPath(null), reverts to the default on the
		// next read.
		if (rootPath == null) {
			rootPath = DEFAULT_ROOT_PATH;
		}
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	// 文件上传的路径格式化
	public static final String PARAM_PATH_FORMAT = "pathFormat";
	public final static String DEFAULT_PATH_FORMAT = "yyyy/MM/dd";
	private String pathFormat = DEFAULT_PATH_FORMAT;

	public String getPathFormat() {
		return pathFormat;
	}

	public void setPathFormat(String pathFormat) {
		this.pathFormat = pathFormat;
	}

	@Override
	public void loadParams(Map<String, String> params) {

		// An empty map keeps the current values, but in a non-empty map any missing key resets its
		// field to the default rather than keeping it.
		if (null == params || params.isEmpty()) {
			return;
		}

		this.rootPath = params.getOrDefault(PARAM_ROOT_PATH, DEFAULT_ROOT_PATH);
		this.pathFormat = params.getOrDefault(PARAM_PATH_FORMAT, DEFAULT_PATH_FORMAT);
	}

	@Override
	public String getUploadPrefix() {

		return new File(getRootPath()).getAbsolutePath();
	}

	@Override
	public String getUploadPath(final UploadParam uploadParam) {

		final File base = new File(getUploadPrefix());
		File dir = base;
		if (StringUtils.isNotEmpty(uploadParam.getPath())) {
			dir = new File(dir, uploadParam.getPath());
		}

		final String fmPath;
		// The default format gives one directory each for year, month and day, and an empty format
		// falls back to DateUtils.datePath.
		if (!StringUtils.isEmpty(getPathFormat())) {
			fmPath = DateUtils.parseDateToStr(getPathFormat(), DateUtils.getNowDate());
		} else {
			fmPath = DateUtils.datePath();
		}

		dir = new File(dir, fmPath);

		// For "a.txt" this gives "a_<id>.txt", where the Seq id keeps repeated names apart and the
		// extension may come from the content type.
		final String uploadFileName = StringUtils.format("{}_{}.{}",
				FileUtils.getFileBaseName(uploadParam.getFileName()), Seq.getId("UPLOAD"),
				FileUtils.getFileExtension(uploadParam.getFileName(), uploadParam.getContentType()));

		final File target = new File(dir, uploadFileName);
		// A sub-path such as "../x" normalises outside the root, so null is returned and
		// LocalStorageEngine reports it as a failure.
		if (!isInside(base, target)) {
			return null;
		}

		return target.getAbsolutePath();
	}

	@Override
	public String getDownloadPrefix() {

		return new File(getRootPath()).getAbsolutePath();
	}

	@Override
	public String getDownloadFile(DownloadParam downloadParam) {

		final String mappingPath = CoreProperties.getInstance().getStorageMappingPath();

		// The mapping prefix is stripped and written back into downloadParam, so the caller's
		// param changes.
		if (!StringUtils.isEmpty(mappingPath) && downloadParam.getFilePath().startsWith(mappingPath)) {
			downloadParam.setFilePath(StringUtils.stripStart(downloadParam.getFilePath(), mappingPath));

		}

		final File prefix = new File(getDownloadPrefix());

		final File target = new File(prefix, downloadParam.getFilePath());
		if (!isInside(prefix, target)) {
			return null;
		}

		return target.getAbsolutePath();
	}

	private static boolean isInside(File base, File target) {
		// Path.startsWith compares whole name elements, so "/data/root2" does not count as inside
		// "/data/root".
		final Path basePath = base.getAbsoluteFile().toPath().normalize();
		return target.getAbsoluteFile().toPath().normalize().startsWith(basePath);
	}

	@Override
	public String getFilePath(String filePath) {
		StringBuilder uri = new StringBuilder();

		CoreProperties coreProperties = CoreProperties.getInstance();

		if (coreProperties != null) {
			final String mapping = coreProperties.getStorageMappingPath();
			if (!StringUtils.isEmpty(mapping)) {
				uri.append(mapping);
			}
		}

		// Backslashes become "/" and the mapping is prepended as is, with no separator added:
		// "/profile" with "\a\b.txt" gives "/profile/a/b.txt".
		uri.append(filePath.replace("\\", "/"));

		return uri.toString();
	}

	@Override
	public String getStorageMappingLocation() {

		// Unlike the prefixes, this returns the root as configured, which may be relative.
		return getRootPath();
	}

	public static void main(String[] args) {

		LocalStorageConfig config = new LocalStorageConfig();

		System.out.println(config.getDownloadFile(new DownloadParam("test.txt")));
		System.out.println(config.getUploadPath(new UploadParam("import", "a.txt")));

	}
}
