/*
 * Runs as its own Spring Boot app, on port 8080 unless server.port is set. Each upload is named by
 * its MD5, extension and the current date, so the same bytes with the same extension, sent under
 * one scene on one day, overwrite one file. A download maps the request URI straight onto the root
 * folder and answers 404 for a path outside that folder or one that is not a regular file.
 */
package stubs.gofastdfs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in of a go-fastdfs file server, for the storage tests and tries: a multipart upload to
 * /{group}/upload (field "file", optional "scene") stores the file under gofastdfs.stub.root and
 * answers status, message and data (path, src, url, size, md5); GET of a stored path answers the
 * file. Only the group set by gofastdfs.stub.group (default group1) exists.
 */
@SpringBootApplication
@RestController
public class GofastdfsStub {

    @Value("${gofastdfs.stub.root:${java.io.tmpdir}/gofastdfs-stub}")
    private String root;

    @Value("${gofastdfs.stub.group:group1}")
    private String group;

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(GofastdfsStub.class);
        application.setDefaultProperties(Collections.singletonMap("server.port", "8080"));
        application.run(args);
    }

    @PostMapping("/{group}/upload")
    public ResponseEntity<Map<String, Object>> upload(HttpServletRequest request, @PathVariable String group,
            @RequestParam(required = false) MultipartFile file, @RequestParam(defaultValue = "default") String scene) throws Exception {
        if (!this.group.equals(group)) {
            return ResponseEntity.notFound().build();
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (file == null || file.isEmpty()) {
            answer.put("status", "fail");
            answer.put("message", "file is empty");
            return ResponseEntity.ok(answer);
        }
        byte[] bytes = file.getBytes();
        String md5 = DigestUtils.md5DigestAsHex(bytes);
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        String path = "/" + group + "/" + scene + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + md5
                + (extension != null ? "." + extension : "");
        Path target = Paths.get(root, path);
        Files.createDirectories(target.getParent());
        Files.write(target, bytes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("path", path);
        data.put("src", path);
        data.put("url", request.getRequestURL().toString().replace(request.getRequestURI(), path));
        data.put("size", bytes.length);
        data.put("md5", md5);
        answer.put("status", "ok");
        answer.put("message", "");
        answer.put("data", data);
        return ResponseEntity.ok(answer);
    }

    @GetMapping("/{group}/**")
    public ResponseEntity<Resource> download(HttpServletRequest request) throws Exception {
        Path base = Paths.get(root).toAbsolutePath().normalize();
        Path file = Paths.get(root, request.getRequestURI()).toAbsolutePath().normalize();
        if (!file.startsWith(base) || !Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        MediaType type = MediaTypeFactory.getMediaType(file.getFileName().toString()).orElse(MediaType.APPLICATION_OCTET_STREAM);
        return ResponseEntity.ok().contentType(type).contentLength(Files.size(file)).body(new FileSystemResource(file));
    }
}
