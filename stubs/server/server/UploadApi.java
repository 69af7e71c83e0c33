package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * File upload (the app's ImageUploader): a multipart POST whose part "file" is kept and served at
 * /files/; the answer is {code, msg, data: {file_url, file_path}}, or code 1 without a file part.
 */
final class UploadApi {
    private UploadApi() {
    }

    static void upload(StubServer server, HttpExchange exchange) throws IOException {
        byte[] body = StubServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> answer = new LinkedHashMap<>();
        Part part = type == null || !type.contains("boundary=") ? null
                : findFilePart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        if (part == null) {
            answer.put("code", 1);
            answer.put("msg", "没有上传文件");
        } else {
            String name;
            synchronized (server.store) {
                name = server.store.next("upload") + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file_url", server.putFile(name, part.bytes));
            data.put("file_path", "upload/" + name);
            answer.put("code", 0);
            answer.put("msg", "success");
            answer.put("data", data);
        }
        StubServer.send(exchange, 200, StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The part named "file" of a multipart/form-data body, or null. */
    private static Part findFilePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                int at = headers.indexOf("filename=\"");
                String fileName = at < 0 ? "file" : headers.substring(at + 10, headers.indexOf('"', at + 10));
                return new Part(fileName, Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
