/*
 * Stand-in for the remote HEIC-to-JPEG conversion service that the app's main module calls.
 * It serves the same protocol (upload / convert / status / download) on 127.0.0.1 and does
 * the real conversion locally with Debian's heif-convert. Only the JDK is used.
 */
package convertserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Stream;

public final class ConversionServer {
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_]+");
    private static final Pattern SEGMENT = Pattern.compile("[A-Za-z0-9._-]+");

    /** State of one uploaded file. */
    private static final class Job {
        final String name;
        String status = "waiting", reason = "";

        Job(String name) { this.name = name; }
        synchronized void set(String status, String reason) { this.status = status; this.reason = reason; }

        String baseName() {
            int dot = name.lastIndexOf('.');
            String base = (dot > 0 ? name.substring(0, dot) : name).replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("\\.{2,}", "_");
            return base.replace(".", "").isEmpty() ? "image" : base;
        }
        String outName() { return baseName() + ".jpg"; }
    }

    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path root;
    private final HttpServer server;

    private ConversionServer(int port) throws IOException {
        root = Files.createTempDirectory("convertserver");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static ConversionServer start(int port) throws IOException {
        return new ConversionServer(port);
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(root)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) { /* best-effort cleanup of the temp directory */ }
    }

    public static void main(String[] args) throws Exception {
        ConversionServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(cs.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String[] seg = ex.getRequestURI().getPath().substring(1).split("/", -1);
            String method = ex.getRequestMethod();
            if (method.equals("POST") && seg.length == 2 && seg[0].equals("upload")) upload(ex, seg[1]);
            else if (method.equals("GET") && seg.length == 4 && seg[0].equals("download")) download(ex, seg);
            else if (method.equals("GET") && seg.length == 3 && (seg[0].equals("convert") || seg[0].equals("status"))) {
                Job job = ID.matcher(seg[1]).matches() && ID.matcher(seg[2]).matches() ? jobs.get(seg[1] + "/" + seg[2]) : null;
                if (job == null) send(ex, 404, "application/json", "{\"status\":\"error\"}");
                else if (seg[0].equals("convert")) convert(ex, seg[1], seg[2], job);
                else status(ex, seg[1], seg[2], job);
            } else send(ex, 404, "text/plain", "not found");
        }
    }

    private void upload(HttpExchange ex, String idJob) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!ID.matcher(idJob).matches() || !m.find()) {
            sendUploadResult(ex, "", "invalid job id or not a multipart request");
            return;
        }
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Search from a virtual CRLF before the body so the first boundary matches the same delimiter.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start = indexOf(data, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 2;
            int next = indexOf(data, delim, start);
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (start < 2 || next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(data, headerEnd + 4, next));
            pos = next;
        }
        String id = parts.containsKey("id") ? new String(parts.get("id"), StandardCharsets.UTF_8).trim() : "";
        byte[] file = parts.get("file");
        if (id.isEmpty() || !ID.matcher(id).matches()) {
            sendUploadResult(ex, "", "missing or invalid id");
        } else if (file == null || file.length == 0) {
            sendUploadResult(ex, "", "missing or empty file");
        } else {
            String name = new String(parts.getOrDefault("name", "image".getBytes()), StandardCharsets.UTF_8);
            Path dir = Files.createDirectories(root.resolve(idJob).resolve(id));
            Files.write(dir.resolve("input"), file);
            jobs.put(idJob + "/" + id, new Job(name));
            sendUploadResult(ex, id, "");
        }
    }

    private void convert(HttpExchange ex, String idJob, String idFile, Job job) throws IOException {
        int quality = 100;
        Matcher q = Pattern.compile("(?:^|&)quality=([^&]*)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
        if (q.find()) {
            try { quality = Math.max(1, Math.min(100, Integer.parseInt(q.group(1).trim()))); }
            catch (NumberFormatException ignored) { quality = 100; }
        }
        synchronized (job) {
            if (!job.status.equals("processing")) {
                job.set("processing", "");
                Path dir = root.resolve(idJob).resolve(idFile);
                int qual = quality;
                Thread worker = new Thread(() -> runHeifConvert(dir, job, qual), "heif-convert");
                worker.setDaemon(true);
                worker.start();
            }
        }
        send(ex, 200, "application/json", "{\"status\":\"processing\"}");
    }

    private static void runHeifConvert(Path dir, Job job, int quality) {
        Path out = dir.resolve(job.outName());
        try { // output is merged and drained so heif-convert never blocks on a full pipe
            Files.deleteIfExists(out);
            Process p = new ProcessBuilder("heif-convert", "-q", String.valueOf(quality),
                    dir.resolve("input").toString(), out.toString()).redirectErrorStream(true).start();
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            int code = p.waitFor();
            String last = output.isEmpty() ? "" : ": " + output.substring(output.lastIndexOf('\n') + 1);
            if (code == 0 && Files.isRegularFile(out)) job.set("success", "");
            else job.set("error", "conversion failed (heif-convert exit " + code + ")" + last);
        } catch (IOException | InterruptedException e) { job.set("error", "conversion failed: " + e.getMessage()); }
    }

    private void status(HttpExchange ex, String idJob, String idFile, Job job) throws IOException {
        String status, reason;
        synchronized (job) { status = job.status; reason = job.reason; }
        String progress = status.equals("success") ? "100" : status.equals("processing") ? "50" : "0";
        String text = status.equals("error") ? reason : status;
        String fileName = job.outName();
        send(ex, 200, "application/json", "{\"status\":\"" + esc(status) + "\",\"progress\":\"" + progress
                + "\",\"status_text\":\"" + esc(text) + "\",\"title\":\"" + esc(job.name)
                + "\",\"sid\":\"" + idJob + "\",\"fid\":\"" + idFile + "\",\"file_path\":\"" + idJob + "/" + idFile
                + "\",\"file_name\":\"" + esc(fileName) + "\",\"thumb_url\":\"download/" + idJob + "/" + idFile + "/"
                + esc(fileName) + "\"}");
    }

    private void download(HttpExchange ex, String[] seg) throws IOException {
        boolean safe = Arrays.stream(seg).skip(1).allMatch(x -> !x.contains("..") && SEGMENT.matcher(x).matches());
        Job job = safe ? jobs.get(seg[1] + "/" + seg[2]) : null;
        Path file = safe ? root.resolve(seg[1]).resolve(seg[2]).resolve(seg[3]) : root;
        if (job == null || !seg[3].equals(job.outName()) || !Files.isRegularFile(file)) send(ex, 404, "text/plain", "not found");
        else send(ex, 200, "image/jpeg", Files.readAllBytes(file));
    }

    private static void sendUploadResult(HttpExchange ex, String id, String error) throws IOException {
        send(ex, 200, "application/json", "{\"id\":\"" + esc(id) + "\",\"error\":{\"message\":\"" + esc(error) + "\"}}");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }
}
