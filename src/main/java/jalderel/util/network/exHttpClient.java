/*
 * Fetches a URL's body as UTF-8 text, with connect and read timeouts of ten seconds each.
 */
package jalderel.util.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class exHttpClient {

	/**
	 * Sends a GET request and returns the response body, or an empty string on any failure.
	 */
	public String executeHttpGet(String url){
		HttpURLConnection conn = null;
		try{
			conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// getInputStream also throws for error status codes, so those replies end in the catch
			// and give an empty string.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while((n = is.read(buf)) != -1){
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		}catch(Exception e){
			return "";
		}finally{
			if(conn != null)conn.disconnect();
		}
	}
}
