package com.fenvelio.gamestrategy.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Head;
import com.fenvelio.gamestrategy.bean.LoginRespBody;
import com.fenvelio.gamestrategy.config.AppConfig;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.SessionRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ReleaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static Random random = new Random(System.currentTimeMillis());

    public static AppConfig config = AppConfig.getInstance();

    public static String readStream(final InputStream inputstream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputstream));
        String temp = "";
        StringBuilder sbResponse = new StringBuilder();
        try {
            while ((temp = br.readLine()) != null) {
                sbResponse.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "FAIL";
        } finally {
            ReleaseUtils.releaseInputstream(inputstream);
        }
        return sbResponse.toString();
    }

    public static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        return connection;
    }

    public static HttpGet createGet(final String url) {
        return new HttpGet(url);
    }

    public static HttpPost createPost(Context context, String url, Data data) {
        HttpPost httpPost = new HttpPost(url);
        StringEntity reqEntity;
        try {
            fillHead(context, url, data, true);
            String encodeTxt = DataCipher.encode(data, context.getResources().getString(R.string.key), context.getResources().getString(R.string.need_des));
            reqEntity = new StringEntity(encodeTxt);
            httpPost.setEntity(reqEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    public static DefaultHttpClient createHttpClient() {
        BasicHttpParams httpParameters = new BasicHttpParams();
        final int timeoutConnection = 30 * 1000;
        final int timeoutSocket = 30 * 1000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        return new DefaultHttpClient(httpParameters);
    }

    static void autoLogin(Context context) {
        LoginCallbackTask task = new LoginCallbackTask(context, null, false,
                PreferenceUtils.getStringValue("userName", ""),
                PreferenceUtils.getStringValue("password", ""),
                context);
        AsyncUtils.execute(task, new Void[0]);
    }

    @SuppressWarnings("unchecked")
    static void fillHead(Context context, String url, Data data, boolean force) {
        try {
            Head head = data.getHead();
            if (head == null) {
                head = new Head();
                data.setHead(head);
            }
            if (force && !(IApiUrl.URL_BASE + IApiUrl.URL_SESSION).equals(url)) {
                if (TextUtils.isEmpty(PreferenceUtils.getStringValue(AppConfig.KEY_SESSION_ID, ""))) {
                    Data<LoginRespBody> result = requestSession(context);
                    if (result != null && result.getHead() != null) {
                        PreferenceUtils.setStringValue(AppConfig.KEY_SESSION_ID, result.getHead().getI());
                    }
                    if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("password", ""))) {
                        autoLogin(context);
                    }
                }
            }
            head.setI(PreferenceUtils.getStringValue(AppConfig.KEY_SESSION_ID, ""));
            head.setTm(createRequestId());
            if (!TextUtils.isEmpty(GlobalApplication.valueMap.get(GlobalApplication.currentPkgName))) {
                head.setGid(GlobalApplication.valueMap.get(GlobalApplication.currentPkgName));
            }
            final Set<Map.Entry<Integer, Integer>> entrys;
            if (GlobalApplication.headPValuesOverride != null && GlobalApplication.headPValuesOverride.size() > 0) {
                entrys = GlobalApplication.headPValuesOverride.entrySet();
            } else {
                entrys = GlobalApplication.headPValues.entrySet();
            }
            StringBuffer valInts = new StringBuffer();
            for (Map.Entry<Integer, Integer> entry : entrys) {
                valInts.append(entry.getValue());
                valInts.append(",");
            }
            if (!TextUtils.isEmpty(valInts.toString())) {
                BDebug.d("p", "p  =  " + valInts.substring(0, valInts.length() - 1));
            }
            head.setP(valInts.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized long createRequestId() {
        String timestamp = dateFormat.format(new Date());
        StringBuilder requestId = new StringBuilder();
        requestId.append(timestamp);
        requestId.append(String.format("%03d", random.nextInt(999)));
        return Long.parseLong(requestId.toString());
    }

    public static Data<LoginRespBody> requestSession(Context context) {
        SessionRequestTask task = new SessionRequestTask(context, null, false);
        String response = RequestExecutor.post(context, task.getServerUrl(), task.getRequestData());
        return JSON.parseObject(response, new LoginRespBodyType());
    }

}
