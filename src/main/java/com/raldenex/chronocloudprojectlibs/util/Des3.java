package com.raldenex.chronocloudprojectlibs.util;

import android.util.Base64;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES encoding of the passwords sent to the server: DESede/ECB/PKCS5Padding over the UTF-8
 * text, the result in Base64 (NO_WRAP). The key's UTF-8 bytes are cut or zero-padded to the 24
 * bytes that DESede takes.
 */
public class Des3 {

	public static String encode(String plainText, String secretKey) throws Exception {
		byte[] keyBytes = Arrays.copyOf(secretKey.getBytes("UTF-8"), 24);
		Key deskey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deskey);
		byte[] encryptData = cipher.doFinal(plainText.getBytes("UTF-8"));
		return Base64.encodeToString(encryptData, Base64.NO_WRAP);
	}
}
