/*
 * Runs RC4 under a UTF-8 key and writes each byte as two lowercase hex digits, so a 5-byte text
 * becomes 10 characters; decrypt parses the pairs and runs the same keystream, since XOR undoes
 * itself.
 */
package jalderel.util.secu;

import java.nio.charset.StandardCharsets;

/**
 * RC4 under a text key; the cipher text is kept as one line of hex digits.
 */
public class Security {

	public String encrypt(String text, String key){
		byte[] data = rc4(text.getBytes(StandardCharsets.UTF_8), key);
		StringBuilder sb = new StringBuilder();
		for(byte b : data){
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public String decrypt(String text, String key){
		// Two hex digits per byte; an odd length drops the last digit.
		byte[] data = new byte[text.length() / 2];
		for(int i=0;i<data.length;i++){
			data[i] = (byte)Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(rc4(data, key), StandardCharsets.UTF_8);
	}

	private byte[] rc4(byte[] data, String key){
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		int[] s = new int[256];
		for(int i=0;i<256;i++)s[i] = i;
		for(int i=0, j=0;i<256;i++){
			j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		// The state is rebuilt on every call, so each message starts the keystream afresh.
		for(int n=0, i=0, j=0;n<data.length;n++){
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[n] = (byte)(data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}
}
