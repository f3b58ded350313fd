/*
 * Sends each request type to a local AdServerStub and checks what the server received and what
 * came back, with session id "s 1" set before each test and cleared after. The last test checks
 * IgnoreCertTrustManager against a freshly generated certificate.
 */
package com.nativex;

import static org.junit.Assert.*;

import com.nativex.common.*;
import com.nativex.monetization.communication.IgnoreCertTrustManager;
import com.nativex.monetization.communication.requests.*;
import com.nativex.monetization.communication.responses.RichMediaResponse;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.smartoffers.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.security.KeyStore;
import java.security.cert.*;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AdServerStub;

/**
 * Native graphics mode lets BitmapFactory decode real PNG bytes in the image test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestsTest {
	private AdServerStub server;
	private String api;

	@Before
	public void startServer() throws IOException {
		server = new AdServerStub();
		System.setProperty("nativex.server", server.url());
		api = server.url() + "PublicServices/ServiceApiRestV1.svc/";
		// The space shows the query encoding: it arrives as "s+1".
		SessionManager.setSessionId("s 1");
	}

	@After
	public void stopServer() {
		server.stop();
		SessionManager.setSessionId(null);
	}

	@Test
	public void offerCacheSendsItsHeadersOnlyWithASession() throws IOException {
		server.put("GetOfferCache", "{\"Offers\":[7]}");
		GetOfferCacheRequest request = new GetOfferCacheRequest(api + "GetOfferCache");
		request.setHeader("X-Device", "phone");
		assertEquals("{\"Offers\":[7]}", request.send().getRawResponse());
		assertEquals("phone", server.last.getRequestHeaders().getFirst("X-Device"));
		SessionManager.setSessionId(null);
		// Without a session the request is refused: send returns null and the server count stays
		// at 1.
		assertNull(request.send());
		assertEquals(1, server.requests.get());
	}

	@Test
	public void richMediaHoldsTheHtmlAndAnErrorStatusFails() throws IOException {
		server.put("Player_Generated_Event", "<p>ad</p>");
		Response response = new RichMediaRequest(api + "GetAd?Placement=Player_Generated_Event").send();
		// The request picks the response type; the stub finds the ad by the Placement value.
		assertTrue(response instanceof RichMediaResponse);
		assertEquals("<p>ad</p>", response.getRawResponse());
		// The path lies outside the stub's API context, so the JDK server answers 404 and send
		// throws IOException.
		assertThrows(IOException.class, () -> new RichMediaRequest(server.url() + "Missing").send());
	}

	@Test
	public void smartOfferRulesAreAskedForTheSession() throws IOException {
		server.put("GetSmartOfferRules", "{\"Rules\":[]}");
		assertEquals("{\"Rules\":[]}", new GetSmartOfferRulesRequest().send().getRawResponse());
		String query = server.last.getRequestURI().getQuery();
		// The rules request sends the encoded session id and a PlatformId of 2 in its query.
		assertTrue(query.contains("SessionId=s+1") && query.contains("PlatformId=2"));
	}

	@Test
	public void commitPostsTheResultsButNeverAnEmptyList() throws IOException {
		CommitSmartOffersRequest request = new CommitSmartOffersRequest();
		request.setResults(List.of(new SmartOfferResult("a", true), new SmartOfferResult("b", false)));
		// The stub counts the Results array, so two results give 2.
		assertEquals("{\"Committed\":2}", request.send().getRawResponse());
		request.setResults(List.of());
		// An empty list is refused and sends nothing.
		assertNull(request.send());
	}

	@Test
	public void imageResponseKeepsTheBitmapOrSaysItFailed() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		GetImageResponse response = new GetImageResponse();
		// A 3 by 2 PNG yields "Image(3x2)"; bytes that don't decode give the failure text instead
		// of throwing.
		response.setResponse(new ByteArrayInputStream(png.toByteArray()));
		assertEquals("Image(3x2)", response.getRawResponse());
		response.setResponse(new ByteArrayInputStream("not an image".getBytes()));
		assertEquals("Downloading image failed", response.getRawResponse());
	}

	@Test
	public void selfSignedChainIsRefused() throws Exception {
		File store = File.createTempFile("self-signed", ".p12");
		// createTempFile leaves an empty file, which keytool would try to read as a keystore, so
		// it is removed and keytool creates it.
		store.delete();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
				"-storepass", "secret", "-alias", "ad", "-dname", "CN=localhost", "-keyalg", "RSA").start().waitFor();
		// KeyStore.getInstance with a file detects its type; the file is deleted once loaded.
		KeyStore keyStore = KeyStore.getInstance(store, "secret".toCharArray());
		store.delete();
		X509Certificate[] chain = { (X509Certificate) keyStore.getCertificate("ad") };
		// The single self-signed certificate must be rejected with CertificateException.
		assertThrows(CertificateException.class, () -> new IgnoreCertTrustManager().checkServerTrusted(chain, "RSA"));
	}
}
