/*
 * Parses XML parameter packages. After the archive is unpacked, the core file is read into a DOM
 * tree, and the root's header and body child elements are each converted into nested maps by
 * travelElement. Text that names a fileMap entry is replaced by that attachment's stream, repeated
 * child elements that hold structure become lists of maps, and the header version is stored as a
 * Long.
 */
package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParameterFileParserXML extends AbstractParameterFileParser implements ParameterFileParser {

	@Override
	public ParameterFileParserResult parserParameterZipFile(File parameterZipFile) {
		resolveParameterZip(parameterZipFile);
		doRealParser();
		ParameterFileParserResult result = new ParameterFileParserResult();
		result.setFileMap(fileMap);
		result.setHeaderMap(headerMap);
		result.setBodyMap(bodyMap);
		return result;
	}
	
	@SuppressWarnings("rawtypes")
	public void doRealParser() {
		InputStream stream = getInputStreamFromFileMap(CORE_PARAMETER_FILE);
		if (null != stream) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
				// Entity settings are applied to the factory before the builder is created,
				// because the builder takes the factory's configuration at creation.
				disableExternalEntities(factory);
				DocumentBuilder builder = factory.newDocumentBuilder(); 
				Document doc = builder.parse(stream); 
				
				Element root = doc.getDocumentElement();
				NodeList nodeList = root.getChildNodes();
				Node node = null;
				for (int i = 0; i < nodeList.getLength(); i++) {
					node = nodeList.item(i);
					// Only direct children of the root named HEADER or BODY are read; whitespace
					// text nodes and other elements are skipped.
					if(node.getNodeName().equals(HEADER)) {
						headerMap = (Map)travelElement((Element)node);
						// A version that is not an integer throws NumberFormatException, which
						// none of the catch blocks below handle.
						if(headerMap.containsKey("version"))
							headerMap.put("version",Long.parseLong(headerMap.get("version").toString()));
						
						System.out.println("Header Info of the CFG Parameter File:" + headerMap.toString());
					} else if(node.getNodeName().equals(BODY)) {
						bodyMap = (Map)travelElement((Element)node);
						System.out.println("Body Info of the CFG Parameter File:" + bodyMap.toString());
					}
				}
			} catch (SAXException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			} catch (ParserConfigurationException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * 禁止解析外部实体，解析器不支持的特性保持默认
	 */
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		// Turns off entity reference expansion, external general and parameter entities, and
		// external DTD loading. A parser that rejects a feature throws, and the exception is
		// swallowed, so the later features in the block are skipped and keep their defaults.
		factory.setExpandEntityReferences(false);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object travelElement(Element element) {
		if (element.getNodeType() == Node.ELEMENT_NODE) {
			NodeList nList = element.getChildNodes();
			// An element whose only child is a text node yields that text, so <a>1</a> gives "1";
			// an element with no children yields EMPTY_VALUE.
			if (nList.getLength() == 1 && nList.item(0).getNodeType() == Node.TEXT_NODE) {
				return element.getTextContent();
			} else if (nList.getLength() > 0) {
				Map map = new HashMap();
				Node node = null;
				Object obj = null;
				Element eElement = null;
				
				List list = null;
				for (int temp = 0; temp < nList.getLength(); temp++) {
					node = nList.item(temp);
					// Only element children count, so whitespace between tags is ignored.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						eElement = (Element) node;
						obj = travelElement(eElement);
						// Children that become maps are always gathered into a list under their
						// tag, even when there is only one, so
						// <row><a>1</a></row><row><a>2</a></row> gives row=[{a=1},{a=2}].
						if(obj instanceof Map) {
							if(map.containsKey(node.getNodeName())) {
								list = (List)map.get(node.getNodeName());
								list.add(obj);
							} else {
								list = new ArrayList();
								list.add(obj);
								map.put(node.getNodeName(), list);
							}
						} else {
							// Leaf values go in directly, so a repeated leaf tag keeps only its
							// last value.
							if((null != obj) && (obj instanceof String) && (fileMap.containsKey(obj)))
								obj = getInputStreamFromFileMap((String) obj);
							
							map.put(node.getNodeName(), obj);
						}
					}
				}
				return map;
			} else {
				return EMPTY_VALUE;
			}
		} 
		return null;
	}


}
