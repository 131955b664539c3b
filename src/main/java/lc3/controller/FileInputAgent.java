/*
 * Static helpers that open input streams and read 16-bit words, properties and XML from them.
 * openFile(String) looks the path up first as a classpath resource through Simulator's class
 * loader and falls back to the file system. Both openFile overloads print the stack trace and
 * return null when the file is missing. The word readers wrap the stream in a DataInputStream,
 * which reads big-endian 16-bit values, and the properties and XML loaders build on
 * openFile(String). Errors are printed and swallowed, so callers get partial, empty or null
 * results instead of exceptions.
 */
package lc3.controller;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lc3.Simulator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class FileInputAgent {

	public static InputStream openFile(String fileURI) {
		InputStream is = null;
		try {
			is = Simulator.class.getClassLoader().getResourceAsStream(fileURI);
			// A null resource means nothing on the classpath matched, so the same string is tried
			// as a file-system path.
			if(is == null) {
				is = new FileInputStream(new File(fileURI));
			}
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}

		return is;
	}

	public static InputStream openFile(File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}

		return is;
	}

	public static int[] readRemainingWords(InputStream is) {
		DataInputStream dis = new DataInputStream(is);
		List<Integer> fileContent = new ArrayList<Integer>();

		try {
			// The loop keeps going while the underlying stream reports bytes available, and each
			// value comes from a signed readShort. The bytes 0xFF 0xFF are stored as -1, and 0x30
			// 0x00 as 12288. If a read fails partway, the words read so far are kept.
			while (is.available() > 0) {
				fileContent.add((int) dis.readShort());
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// An empty stream gives a zero-length array.
		int[] wordArray = new int[fileContent.size()];
		for (int i = 0; i < wordArray.length; i++) {
			wordArray[i] = fileContent.get(i);
		}

		return wordArray;
	}

	public static int readWord(InputStream is) {
		DataInputStream dis = new DataInputStream(is);
		int word = 0;
		try {
			// Unsigned, so 0xFF 0xFF gives 65535 here, where readRemainingWords gives -1. On an
			// IOException the result is 0, which looks the same as a real zero word.
			word = dis.readUnsignedShort();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return word;
	}

	public static Properties openProperties(String path) {
		Properties properties = new Properties();
		// Try-with-resources closes the opened stream. After an IOException the Properties object
		// is returned holding whatever was loaded before the failure.
		try (InputStream is = openFile(path)) {
			properties.load(is);
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return properties;
	}

	public static Document openXMLDocument(String path) {
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references stay as reference nodes in the tree instead of being replaced by
			// their text.
			factory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			// Any of the three caught failures leaves doc null, and that null is what the method
			// returns.
			doc = docBuilder.parse(openFile(path));
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return doc;
	}
}
