/*
 * Checks that TextSubstitutedDocument replaces %key% tags with the values of a map, with the same
 * text from its byte stream and from its reader. The helpers read five units at a time. Three
 * cases are tested: plain replacement, with the name and content type passed through; the edge
 * rules for unknown keys, doubled percent signs and open tags; and bytes above 127 next to tags.
 */
package com.cisco.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cisco.doc.util.CachedDocument;
import com.cisco.doc.util.TextDocumentImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;

import org.junit.Test;

public class TextSubstitutedDocumentTest {

    /**
     * Every test uses these two keys, name to Ann and day to Monday.
     */
    private static HashMap values() {
	HashMap values = new HashMap();
	values.put("name", "Ann");
	values.put("day", "Monday");
	return values;
    }

    /** Reads a few bytes at a time, so reads cross the filter's line runs. */
    static byte[] bytes(InputStream in) throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] b = new byte[5];
	for (int n; (n = in.read(b)) != -1;) {
	    out.write(b, 0, n);
	}
	return out.toByteArray();
    }

    /**
     * Reads the reader the way bytes reads a stream, five chars per call.
     */
    static String text(Reader in) throws Exception {
	StringBuffer out = new StringBuffer();
	char[] c = new char[5];
	for (int n; (n = in.read(c, 0, c.length)) != -1;) {
	    out.append(c, 0, n);
	}
	return out.toString();
    }

    @Test
    public void substitutesTags() throws Exception {
	TextSubstitutedDocument document = new TextSubstitutedDocument(
	    new TextDocumentImpl("Hello %name%, see you %day%."), values(), "letter");
	String expected = "Hello Ann, see you Monday.";
	assertEquals(expected, new String(bytes(document.getInputStream()), "US-ASCII"));
	assertEquals(expected, text(document.getReader()));
	Reader reader = document.getReader();
	// The skip count is that of the substituted text, 26 chars, not that of the 28-char source,
	// and a second skip at the end returns 0.
	assertEquals(expected.length(), reader.skip(Long.MAX_VALUE));
	assertEquals(0, reader.skip(1));
	assertEquals("text/plain", document.getContentType());
	assertEquals("letter", document.getName());
    }

    @Test
    public void substitutionRules() throws Exception {
	TextSubstitutedDocument document = new TextSubstitutedDocument(
	    new TextDocumentImpl("%name%%other% 100%%\r\n\r\n%name was%day%\n%day\t50%\n%"), values());
	// Traced from the expected text: the known keys name and day are replaced, the unknown %other%
	// stays as typed, %% becomes a single %, and "%name was" and "%day\t50%" are not keys, so they
	// stay, while the %day% that follows "was" is still replaced.
	String expected = "Ann%other% 100%\r\n\r\n%name wasMonday\n%day\t50%\n%";
	assertEquals(expected, new String(bytes(document.getInputStream()), "US-ASCII"));
	assertEquals(expected, text(document.getReader()));
    }

    @Test
    public void bytesAboveAsciiPassThrough() throws Exception {
	// The bytes 0xFF, 0x80 and 0xE9 come out unchanged, while the tag between them is still
	// replaced.
	byte[] in = { (byte) 0xFF, '%', 'd', 'a', 'y', '%', (byte) 0x80, '\n', (byte) 0xE9 };
	TextSubstitutedDocument document =
	    new TextSubstitutedDocument(new CachedDocument(in, "text/plain"), values());
	assertArrayEquals(new byte[] { (byte) 0xFF, 'M', 'o', 'n', 'd', 'a', 'y', (byte) 0x80, '\n', (byte) 0xE9 },
			  bytes(document.getInputStream()));
	// A second getInputStream starts again at the first byte, so each call reads the content
	// afresh.
	InputStream stream = document.getInputStream();
	assertEquals(0xFF, stream.read());
	assertEquals('M', stream.read());
    }
}
