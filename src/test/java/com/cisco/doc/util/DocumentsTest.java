/*
 * Exercises the document types of com.cisco.doc.util and the two Cuce documents. It checks reading
 * content as streams and as readers, content types taken from file names, and stream documents
 * that can be read only once. URL documents are tested against a local echo server, and cached
 * documents for size limits, shared buffers and serialization. It also covers piping an OutputIntf
 * back as input, database documents that cannot be read, and how Cuce paths are built.
 */
package com.cisco.doc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cisco.doc.CuceSystemDocument;
import com.cisco.doc.CuceUserDocument;
import com.cisco.doc.Document;
import com.cisco.doc.OutputIntf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharConversionException;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Decodes the whole stream as UTF-8; every stream read through it in these tests is ASCII.
     */
    private static String text(InputStream in) throws IOException {
	return new String(in.readAllBytes(), "UTF-8");
    }

    /**
     * Reads one char at a time, casting the int that read returns.
     */
    private static String text(Reader in) throws IOException {
	StringBuffer out = new StringBuffer();
	for (int c; (c = in.read()) != -1;) {
	    out.append((char) c);
	}
	return out.toString();
    }

    @Test
    public void documentsAreReadAsStreamsAndReaders() throws Exception {
	// The bytes match the ISO-8859-1 encoding, and the reader gives the accented text back, so the
	// given charset is used in both directions.
	TextDocumentImpl text = new TextDocumentImpl("d\u00e9j\u00e0", "ISO-8859-1");
	assertArrayEquals("d\u00e9j\u00e0".getBytes("ISO-8859-1"), text.getInputStream().readAllBytes());
	assertEquals("d\u00e9j\u00e0", text(text.getReader()));

	File file = folder.newFile("logo.gif");
	Files.write(file.toPath(), "GIF89a".getBytes("US-ASCII"));
	FileDocumentImpl fileDocument = new FileDocumentImpl(file.getPath());
	// The type follows the .gif extension; the file holds only the six-byte header text.
	assertEquals("image/gif", fileDocument.getContentType());
	assertEquals("GIF89a", text(fileDocument.getInputStream()));
	assertEquals("GIF89a", text(fileDocument.getReader()));

	// A StreamDocument can be read as a reader whether it wraps a Reader or an InputStream.
	assertEquals("once", text(new StreamDocument(new StringReader("once")).getReader()));
	StreamDocument stream = new StreamDocument(new ByteArrayInputStream(new byte[] { 'a' }));
	assertEquals("a", text(stream.getReader()));
    }

    @Test
    public void aStreamDocumentIsReadOnce() throws Exception {
	// The first read uses up the stream, so a second getInputStream throws EOFException. A
	// reader-backed document refuses getInputStream with CharConversionException.
	StreamDocument stream = new StreamDocument(new ByteArrayInputStream(new byte[] { 'a' }));
	assertEquals("a", text(stream.getInputStream()));
	try {
	    stream.getInputStream();
	    fail();
	} catch (EOFException expected) {
	}
	try {
	    new StreamDocument(new StringReader("chars")).getInputStream();
	    fail();
	} catch (CharConversionException expected) {
	}
    }

    @Test
    public void urlDocumentsSendTheQuery() throws Exception {
	// Port 0 lets the system pick a free port. The handler echoes the method, the query and the
	// body, and sets its own content type.
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.createContext("/echo", new HttpHandler() {
		public void handle(HttpExchange exchange) throws IOException {
		    byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()
				    + " " + text(exchange.getRequestBody())).getBytes("UTF-8");
		    exchange.getResponseHeaders().set("Content-Type", "text/x-echo");
		    exchange.sendResponseHeaders(200, reply.length);
		    exchange.getResponseBody().write(reply);
		    exchange.close();
		}
	    });
	server.start();
	try {
	    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	    URLDocumentImpl get = new URLDocumentImpl(url, "GET", "a=1&b=2");
	    assertEquals("text/x-echo", get.getContentType());
	    // GET puts the query in the URL and sends no body, which leaves the trailing space.
	    assertEquals("GET a=1&b=2 ", text(get.getInputStream()));
	    URLDocumentImpl post = new URLDocumentImpl(url, "POST", "a=1&b=2");
	    // POST sends the query as the body, followed by the platform line separator, and the URL
	    // has no query; the one-argument constructor makes a GET with no query.
	    assertEquals("POST null a=1&b=2" + System.lineSeparator(), text(post.getReader()));
	    assertEquals("GET null ", text(new URLDocumentImpl(url).getInputStream()));
	} finally {
	    server.stop(0);
	}
    }

    /**
     * Writes the document with Java serialization and reads it back.
     */
    private static Document serialized(Document document) throws Exception {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	new ObjectOutputStream(bytes).writeObject(document);
	return (Document) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void cachesDocuments() throws Exception {
	CachedDocument text = new CachedDocument(new TextDocumentImpl("hi", "UTF-16BE"), 0);
	assertEquals(4, text.size());
	assertEquals("text/plain", text.getContentType());

	File file = folder.newFile("page.html");
	Files.write(file.toPath(), "<p>".getBytes("US-ASCII"));
	CachedDocument cached = new CachedDocument(new FileDocumentImpl(file), 0);
	assertEquals("page.html", cached.getName());
	assertEquals("text/html", cached.getContentType());
	// Wrapping a CachedDocument shares the same buffer and name.
	CachedDocument again = new CachedDocument(cached, 1);
	assertSame(cached.getBuffer(), again.getBuffer());
	assertEquals("page.html", again.getName());

	// Name and content type come from the StreamDocument's own constructor arguments.
	CachedDocument stream = new CachedDocument(
	    new StreamDocument(new ByteArrayInputStream(new byte[] { 1, 2 }), "audio/x-wav", "a.wav"), 0);
	assertEquals("a.wav", stream.getName());
	assertEquals("audio/x-wav", stream.getContentType());

	// Caches straight from a raw stream with a given type and name, which both survive
	// serialization.
	CachedDocument read = (CachedDocument) serialized(
	    new CachedDocument(new ByteArrayInputStream(new byte[] { 'x' }), 0, "text/plain", "x.txt"));
	assertEquals("x", text(read.getReader()));
	assertEquals("x.txt", read.getName());
	assertEquals("x", text(new CachedDocument(new byte[] { 'x' }, "text/plain").getInputStream()));
    }

    @Test
    public void cachesAreCutAtMaxSize() throws Exception {
	// A 3000-byte source is cut to the exact maximum: 1500, 1024 and 2049 stay as given, and 0
	// keeps all 3000.
	byte[] content = new byte[3000];
	assertEquals(1500, new CachedDocument(new StreamDocument(new ByteArrayInputStream(content)), 1500).size());
	assertEquals(3000, new CachedDocument(new StreamDocument(new ByteArrayInputStream(content)), 0).size());
	assertEquals(1024, new CachedDocument(new ByteArrayInputStream(content), 1024).size());
	assertEquals(2049, new CachedDocument(new ByteArrayInputStream(content), 2049).size());
    }

    @Test
    public void pipesAnOutputBack() throws Exception {
	// The output writes the same text to a stream or to a writer, so OutputPipe can be read back
	// either way.
	OutputIntf output = new OutputIntf() {
		public void output(OutputStream out) throws IOException {
		    out.write("piped".getBytes("US-ASCII"));
		}

		public void output(Writer out) throws IOException {
		    out.write("piped");
		}
	    };
	assertEquals("piped", text(new OutputPipe(output).getInputStream()));
	assertEquals("piped", text(new OutputPipe(output).getReader()));
    }

    @Test
    public void databaseDocumentsOnlyReferToTheDocument() {
	// Only the URL and the image/tiff content type are held; both ways of reading throw
	// IOException.
	AesopDatabaseDocumentImpl document = new AesopDatabaseDocumentImpl("db://fax/1");
	assertEquals("db://fax/1", document.getURL());
	assertEquals("image/tiff", document.getContentType());
	try {
	    document.getInputStream();
	    fail();
	} catch (IOException expected) {
	}
	try {
	    document.getReader();
	    fail();
	} catch (IOException expected) {
	}
    }

    @Test
    public void cuceDocumentsHaveTheirPaths() {
	// The path is /usr/wfavvid/Documents/, then the file type, "user", the language and the name.
	// The system document, with no type or language set, gets "null" for both, and "system" in
	// place of "user".
	CuceUserDocument user = new CuceUserDocument("hello.wav");
	user.setFileType("wav");
	user.setLanguage("en");
	assertEquals("/usr/wfavvid/Documents/wav/user/en/hello.wav", user.getPath());
	CuceSystemDocument system = new CuceSystemDocument("logo.gif");
	assertEquals("/usr/wfavvid/Documents/null/system/null/logo.gif", system.getPath());
    }
}
