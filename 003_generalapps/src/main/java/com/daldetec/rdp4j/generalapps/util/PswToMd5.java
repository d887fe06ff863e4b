/*
 * Produces the MD5 of a password as lowercase hex, the form that is both stored and compared. Both
 * checked exceptions are rethrown unchecked, since every Java platform must provide MD5 and UTF-8.
 */
package com.daldetec.rdp4j.generalapps.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：保存和比较的都是密码的MD5（小写十六进制文本）
 */
public class PswToMd5 {

	/**
	 * 取得密码的MD5
	 * @param str 密码明文
	 * @return 32位小写十六进制文本
	 */
	public static String StringToMid(String str) {
		try {
			// A null password throws a NullPointerException here, before any hashing.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. Masking with 0xf undoes sign
				// extension, so the byte -1 gives "ff", and 16 bytes always give 32 characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
