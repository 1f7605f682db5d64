package com.fenvelio.gamestrategy.http;

import android.content.Context;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.crypto.DataCipher;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * An {@link HttpStack} based on {@link DefaultHttpClient}.
 */
public class HttpClientStack implements HttpStack {

    @Override
    public String get(Context context, String url) {
        String response = "FAIL";
        try {
            HttpGet httpGet = HttpUtils.createGet(url);
            DefaultHttpClient client = HttpUtils.createHttpClient();
            HttpResponse httpResponse = client.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            BDebug.d("HttpClientStack", "Send Get Request responseCode = " + responseCode);
            if (responseCode == HttpStatus.SC_OK) {
                String res = EntityUtils.toString(httpResponse.getEntity());
                response = DataCipher.decode(res, context.getString(R.string.key), context.getResources().getString(R.string.need_des));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BDebug.d("HttpClientStack", "Send GET Request Response Entity = :" + response);
        }
        return response;
    }

    @Override
    public String post(Context context, String url, Data data) {
        String response = "FAIL";
        try {
            HttpPost httpPost = HttpUtils.createPost(context, url, data);
            DefaultHttpClient client = HttpUtils.createHttpClient();
            httpPost.setHeader("pkg", context.getPackageName());
            String versionCode = MobileDeviceUtil.getInstance(context.getApplicationContext()).getVersonCode();
            httpPost.setHeader("versionCode", versionCode);
            HttpResponse httpResponse = client.execute(httpPost);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            BDebug.d("HttpClientStack", "Send Post Request responseCode = " + responseCode + "\n httpResponse=" + httpResponse);
            if (responseCode == HttpStatus.SC_OK) {
                String res = EntityUtils.toString(httpResponse.getEntity()).trim();
                response = DataCipher.decode(res, context.getString(R.string.key), context.getResources().getString(R.string.need_des));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BDebug.d("HttpClientStack", "Send Post Request Response Entity = :" + response);
        }
        return response;
    }
}
