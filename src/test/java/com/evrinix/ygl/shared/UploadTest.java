/*
 * Runs UploadManager against the server field and records each listener callback as a line of
 * text. A test can then check which files succeeded or failed, and that "done" came last. upload()
 * blocks until "done" is recorded. Successful answers are parsed as FileSuccessBean JSON and
 * checked against the bytes the server stored. Progress callbacks are ignored.
 */
package com.evrinix.ygl.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.common.bean.FileSuccessBean;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiConfig;
import app.upload.UploadManager;
import app.upload.listener.UploadProgressListener;
import server.StubServer;

/** UploadManager against the stand-in server: one report per file, then "all done". */
public class UploadTest extends AppTestSupport {
    /**
     * Holds one entry per callback, in arrival order: "ok name", "failed name: msg", "done" or
     * "interrupted".
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * Holds the raw responses from onSuccess, in the same order as the "ok" entries.
     */
    private final List<String> answers = new ArrayList<>();

    private FileUploadBean file(String name, String content) throws IOException {
        File file = new File(app.getCacheDir(), name);
        if (content != null) {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
        FileUploadBean bean = new FileUploadBean();
        bean.setName(name);
        bean.setUrl("file://" + file.getAbsolutePath());
        return bean;
    }

    private void upload(FileUploadBean... files) {
        UploadManager manager = new UploadManager();
        manager.setOnUploadListener(new UploadProgressListener() {
            @Override
            public void onSuccess(FileUploadBean file, String response) {
                reports.add("ok " + file.getName());
                answers.add(response);
            }

            @Override
            public void onFailure(FileUploadBean file, String msg) {
                reports.add("failed " + file.getName() + ": " + msg);
            }

            @Override
            public void onComplete() {
                reports.add("done");
            }

            @Override
            public void onInterrupted() {
                reports.add("interrupted");
            }

            @Override
            public void onProgress(FileUploadBean file, int percent) {
            }
        });
        ArrayList<FileUploadBean> list = new ArrayList<>(List.of(files));
        manager.uploadFiles(app, list);
        // Blocks until onComplete has been recorded, so every per-file report that came before it
        // is already in the list.
        waitUntil("the uploads to finish", () -> reports.contains("done"));
    }

    @Test
    public void eachFileIsStoredAndItsAddressReportedBeforeAllDone() throws IOException {
        upload(file("a.jpg", "picture a"), file("b.jpg", "picture b"));
        assertEquals(3, reports.size());
        // The order between the two files is not fixed. The test only requires both to report
        // before "done" at index 2.
        assertTrue(reports.containsAll(List.of("ok a.jpg", "ok b.jpg")));
        assertEquals("done", reports.get(2));
        List<String> stored = new ArrayList<>();
        for (String answer : answers) {
            FileSuccessBean bean = new Gson().fromJson(answer, FileSuccessBean.class);
            assertEquals(0, bean.getCode());
            String url = bean.getData().getFile_url();
            // Example: for a stored name n, url must be baseUrl + "/files/n" and file_path must be
            // "upload/n". The name is the part after the last slash, and it is then used to fetch
            // the stored bytes.
            assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
            String name = url.substring(url.lastIndexOf('/') + 1);
            assertEquals("upload/" + name, bean.getData().getFile_path());
            stored.add(new String(server.getFile(name), StandardCharsets.UTF_8));
        }
        assertTrue(stored.containsAll(List.of("picture a", "picture b")));
    }

    @Test
    public void aMissingFileFailsAndTheOthersStillUpload() throws IOException {
        upload(file("gone.jpg", null), file("c.jpg", "picture c"));
        // The missing file fails with "文件不存在" while c.jpg still succeeds, so there are two reports
        // before "done" at index 2.
        assertTrue(reports.containsAll(List.of("failed gone.jpg: 文件不存在", "ok c.jpg")));
        assertEquals("done", reports.get(2));
    }

    @Test
    public void noServerMeansEveryFileFails() throws IOException {
        // A second server is started only to obtain a gateway address. Stopping it right away
        // leaves nothing answering at that address, so the single upload must fail with some
        // message and then report done.
        StubServer gone = StubServer.start(0);
        ApiConfig.getInstance().setGatewayUrl(gone.gatewayUrl());
        gone.stop();
        upload(file("d.jpg", "picture d"));
        assertEquals(2, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("failed d.jpg: "));
        assertEquals("done", reports.get(1));
    }
}
