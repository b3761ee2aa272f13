/*
 * Parses an XML string into a DOM Document and reads the text of the first element with a given
 * tag below an element.
 */
package com.dalvelin.ramadanrecipesinurdu.utillities;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Any parser setup or parse error surfaces as an unchecked IllegalArgumentException
			// wrapping the cause.
			throw new IllegalArgumentException(e);
		}
	}

	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants, not only direct children; a missing tag
		// gives an empty string rather than null.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
