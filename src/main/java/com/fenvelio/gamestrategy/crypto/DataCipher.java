/*
 * Turns a request Data into wire text and turns reply text back into plain text. With needDes "Y",
 * the JSON is encrypted with DES using the UTF-8 bytes of key and sent as Base64 without line
 * breaks. Any other value, null included, passes the text through unchanged. Both sides must use
 * the same key and flag.
 */
package com.fenvelio.gamestrategy.crypto;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求/应答报文编码：needDes 为 "Y" 时用 key 对 JSON 做 DES 加密并 Base64，否则为明文 JSON。
 */
public class DataCipher {

	public static String encode(Data data, String key, String needDes) throws Exception {
		String json = JSON.toJSONString(data);
		// "Y".equals on a null flag is false, so null means plain text.
		if (!"Y".equals(needDes)) {
			return json;
		}
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(json.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decode(String text, String key, String needDes) throws Exception {
		if (!"Y".equals(needDes)) {
			return text;
		}
		// trim drops surrounding whitespace such as a trailing newline before Base64 decoding.
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text.trim(), Base64.NO_WRAP));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 key bytes and throws if there are fewer. A new Cipher is
		// built for every call, so no instance is shared between calls.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return cipher;
	}
}
