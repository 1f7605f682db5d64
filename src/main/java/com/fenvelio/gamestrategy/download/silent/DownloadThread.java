package com.fenvelio.gamestrategy.download.silent;

import com.fenvelio.gamestrategy.db.SilentDownloadDatabase;
import com.fenvelio.gamestrategy.util.AndroidUtil;
import com.fenvelio.gamestrategy.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

    final SilentDownloadManager manager;

    DownloadThread(final SilentDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            while (manager.running) {
                if (manager.tasks != null && manager.tasks.size() > 0) {
                    final DownloadTask task = manager.tasks.get(0);
                    final String downloadUrl = task.getUrl();
                    URL url = new URL(downloadUrl);
                    boolean resume = false;
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    int httpLen = task.getTotalSize() > 0 ? task.getTotalSize() - task.getDownloadedSize() : conn.getContentLength();
                    if (!AndroidUtil.isSdcardAvailable(httpLen)) {
                        manager.running = false;
                        return;
                    }
                    File file = new File(manager.downloadDir, task.getFileName() + ".temp");
                    if (!isInsideDir(manager.downloadDir, file)) {
                        conn.disconnect();
                        manager.tasks.remove(0);
                        continue;
                    }
                    task.setPath(file.getAbsolutePath());
                    FileUtil.createNewFileAndParentDir(file);
                    // Partial file matches the stored progress: continue from there
                    if (task.getDownloadedSize() > 0 && task.getDownloadedSize() == file.length()) {
                        try {
                            resume = true;
                            conn.setRequestProperty("User-Agent", "NetFox");
                            conn.setRequestProperty("RANGE", "bytes=" + task.getDownloadedSize() + "-" + task.getTotalSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int responseCode = conn.getResponseCode();
                    if ((responseCode == HttpURLConnection.HTTP_OK) || (responseCode == HttpURLConnection.HTTP_PARTIAL)) {
                        int len = conn.getContentLength();
                        if (task.getTotalSize() == 0) {
                            task.setTotalSize(len);
                        }
                        InputStream stream = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(file, resume);
                        byte[] buffer = new byte[1024];
                        int writeLen = 0;
                        int downloadSize = task.getDownloadedSize();
                        while (((writeLen = stream.read(buffer)) != -1) && (manager.running)) {
                            synchronized (manager.lock) {
                                fos.write(buffer, 0, writeLen);
                                downloadSize += writeLen;
                                task.setDownloadedSize(downloadSize);
                            }
                        }
                        fos.close();
                        stream.close();
                    } else {
                        manager.running = false;
                    }
                    if (task.getTotalSize() > 0 && task.getDownloadedSize() == task.getTotalSize()) {
                        File apkFile = new File(manager.downloadDir, task.getFileName() + ".apk");
                        file.renameTo(apkFile);
                        task.setPath(apkFile.getAbsolutePath());
                        task.setState(1);
                        manager.tasks.remove(0);
                        SilentDownloadManager.collectDownloadSuccess(task, manager.context);
                    }
                    SilentDownloadDatabase.getInstance(manager.context).saveTask(task);
                } else {
                    manager.running = false;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            manager.running = false;
            super.run();
        }
    }

    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        String basePath = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
