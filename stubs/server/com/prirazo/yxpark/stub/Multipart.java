/* Part of the stub server: reads a multipart/form-data body (the app's photo upload). */
package com.prirazo.yxpark.stub;

import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {

    static StubServer.Request parse(StubServer server, String contentType, byte[] body) {
        StubServer.Request request = new StubServer.Request(server);
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = field(head, "name");
            if (head.contains("filename=")) {
                request.files.put(name, content);
            } else {
                request.json.put(name, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            at = next;
        }
        return request;
    }

    private static String field(String head, String key) {
        int at = head.indexOf(" " + key + "=\"") + key.length() + 3;
        return head.substring(at, head.indexOf('"', at));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
