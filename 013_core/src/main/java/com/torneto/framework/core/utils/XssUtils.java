/*
 * Strips HTML from plain strings and from every string value inside JSON. cleanJson parses the
 * bytes into a tree, cleanNode walks that tree in place and applies clean to each text node, and
 * the tree is then written back as bytes.
 */
package com.torneto.framework.core.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Safelist;

/**
 * 去除文本与 JSON 字符串值中的 HTML（jsoup），供 XSS 过滤器使用
 */
public class XssUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Document.OutputSettings OUTPUT = new Document.OutputSettings().prettyPrint(false);

    /**
     * 去掉标签只留文本，如 {@code <b>a</b><script>x</script>} 得到 a
     */
    public static String clean(String value) {
        // Values without '<' skip jsoup entirely, so entities in them, such as "&amp;", stay as
        // written.
        if (value == null || value.indexOf('<') < 0) {
            return value;
        }
        // jsoup escapes the text it keeps, and unescaping restores the characters. "a < b" comes
        // out as "a < b", not "a &lt; b".
        return Parser.unescapeEntities(Jsoup.clean(value, "", Safelist.none(), OUTPUT), false);
    }

    /**
     * 清理 JSON 中的每个字符串值；不是 JSON 时原样返回
     */
    public static byte[] cleanJson(byte[] json) {
        try {
            // The output is re-serialized, so the original spacing is not kept.
            return MAPPER.writeValueAsBytes(cleanNode(MAPPER.readTree(json)));
        } catch (IOException e) {
            // Jackson reports parse failures as IOException subclasses, so input that is not JSON
            // comes back unchanged.
            return json;
        }
    }

    private static JsonNode cleanNode(JsonNode node) {
        if (node == null) {
            return null;
        }
        if (node.isTextual()) {
            return TextNode.valueOf(clean(node.asText()));
        }
        if (node.isObject()) {
            // Only values are cleaned, not field names. Setting an existing key replaces its value
            // without adding or removing entries, so this iteration can continue.
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                ((ObjectNode) node).set(field.getKey(), cleanNode(field.getValue()));
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                ((ArrayNode) node).set(i, cleanNode(node.get(i)));
            }
        }
        return node;
    }
}
