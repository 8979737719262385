/*
 * Runs apkScanService as Android would, with the URL, package name, device id and search word as
 * intent extras. It reads the result through the binder once the scan reports complete. Files
 * created in the download folder drive the scan and a local stub server answers licence queries. A
 * closed port or a cache file covers the offline case.
 */
package jalderel.util.mediaFileScan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalderel.config.LicenseConst;
import jalderel.util.secu.Security;
import licence.LicenceServerStub;

@RunWith(RobolectricTestRunner.class)
public class apkScanServiceTest {

	private LicenceServerStub server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/**
	 * Binds a free port and closes it at once, giving a URL where nothing listens.
	 */
	private static String closedUrl() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + "/licence";
		}
	}

	private static void touch(String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		dir.mkdirs();
		new File(dir, name).createNewFile();
	}

	/** Starts and binds the service as Android does, then waits on the binder for the scan. */
	private IapkScanService scan(String url) throws Exception {
		Environment.getExternalStorageDirectory().mkdirs();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), apkScanService.class)
				.putExtra("url", url).putExtra("packagename", "jalderel.theme")
				.putExtra("deviceid", "device-1").putExtra("searchfilename", "theme");
		apkScanService service = Robolectric.buildService(apkScanService.class, intent).create().startCommand(0, 1).get();
		IapkScanService binder = IapkScanService.Stub.asInterface(service.onBind(intent));
		// The result arrives later, so the binder is polled every 50 ms for up to ten seconds.
		for (int i = 0; i < 200 && !binder.getSearchComplete(); i++) Thread.sleep(50);
		assertTrue(binder.getSearchComplete());
		return binder;
	}

	@Test
	public void foundFileIsRefusedByServer() throws Exception {
		server = new LicenceServerStub(0);
		touch("my_theme_12345-1.apk");
		assertEquals(0, scan(server.url()).getSanrioApk());
		// The number between the underscore and the dash goes to the server as opid, together with
		// the package and device id.
		assertEquals("opid=12345&pgid=jalderel.theme&puid=device-1", server.queries().get(0));
	}

	@Test
	public void noServerAndNoCacheGivesThree() throws Exception {
		touch("my_theme_12345-1.apk");
		assertEquals(3, scan(closedUrl()).getSanrioApk());
	}

	@Test
	public void cacheOfAnotherDeviceGivesThree() throws Exception {
		touch("my_theme_12345-1.apk");
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "jalderel.theme");
		try (FileWriter w = new FileWriter(cache)) {
			// The cache holds the RC4 hex encoding of a different device id, which does not count
			// here.
			w.write(new Security().encrypt("device-2", LicenseConst.RC4_KEY));
		}
		assertEquals(3, scan(closedUrl()).getSanrioApk());
	}

	@Test
	public void noMatchingFileCompletesWithZero() throws Exception {
		server = new LicenceServerStub(0);
		touch("other_12345-1.apk");
		assertEquals(0, scan(server.url()).getSanrioApk());
		// A file without the search word never reaches the server, yet the scan still completes.
		assertTrue(server.queries().isEmpty());
	}
}
