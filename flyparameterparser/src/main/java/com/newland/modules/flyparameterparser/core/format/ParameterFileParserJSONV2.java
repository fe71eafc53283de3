/*
 * Parses JSON parameter packages by converting the whole core file into nested HashMaps and lists,
 * then taking its header and body entries as the header and body maps. parserParameterZipFile must
 * unpack the archive first, so that fileMap holds the core file and its attachments. During
 * conversion, any scalar string equal to a fileMap key is swapped for that attachment's stream.
 */
package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.core.handler.ParameterFileParserLoader;
import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON格式2.0解析类
 * 
 *
 */
public class ParameterFileParserJSONV2 extends AbstractParameterFileParser implements ParameterFileParser {

	@Override
	public ParameterFileParserResult parserParameterZipFile(File parameterZipFile) {
		// Unpacking fills fileMap, which both the core file lookup and the attachment swap in
		// recursiveToMap read.
		resolveParameterZip(parameterZipFile);
		doRealParser();
		ParameterFileParserResult result = new ParameterFileParserResult();
		result.setFileMap(fileMap);
		result.setHeaderMap(headerMap);
		result.setBodyMap(bodyMap);
		return result;
	}
	
	public void doRealParser() {
		InputStream stream = getInputStreamFromFileMap(CORE_PARAMETER_FILE);
		if (null != stream) {
			String paramStr = ParameterFileParserLoader.readCoreParameterFile(stream);
			Map allMap = null;
			try {
				// Any conversion error, including empty text or text that is not an object, is
				// rethrown as a RuntimeException.
				allMap = recursiveToMap(paramStr);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			this.headerMap = (Map) allMap.get(HEADER);
			// The version is parsed to a Long from its text; a non-integer value throws
			// NumberFormatException here, outside the try.
			if(headerMap.containsKey("version"))
				headerMap.put("version",Long.parseLong(headerMap.get("version").toString()));

			System.out.println("Header Info of the CFG Parameter File:" + headerMap.toString());
			
			this.bodyMap = (Map) allMap.get(BODY);
			System.out.println("Body Info of the CFG Parameter File:" + bodyMap.toString());
		}
	}

	@SuppressWarnings("unchecked")
	private Map recursiveToMap(String jsonObjectStr) throws Exception {
		Map map = new HashMap();
		// Empty or blank text throws. The text must also start with "{" exactly, so leading
		// whitespace is rejected.
		if ((null == jsonObjectStr) ||(jsonObjectStr.equals("")) || 
				(jsonObjectStr.trim().equals(""))) {
			throw new Exception("The input JSON data is empty, please check");
		}
		
		JSONObject jsonObject = null;
		if (jsonObjectStr.startsWith("{")) {
			jsonObject = new JSONObject(jsonObjectStr);
		} else {
			throw new Exception("JSON data is not in standard format, please check");
		}
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = jsonObject.get(key);
			// Nested objects and arrays are serialized back to text and converted recursively.
			if (value instanceof JSONObject) {
				Map valueMap = recursiveToMap(((JSONObject)value).toString());
				map.put(key, valueMap);
			} else if (value instanceof JSONArray) {
				List valueList = recursiveToList(((JSONArray)value).toString());
				map.put(key, valueList);
			} else {
				// JSON null becomes Java null; other scalars keep their JSON type unless they are
				// strings naming an attachment.
				value = value == JSONObject.NULL ? null : value;
				if ((null != value) && (value instanceof String) && fileMap.containsKey(value))
					value = getInputStreamFromFileMap((String) value);
				map.put(key, value);
			}
		}
		
		return map;
	}
	
	@SuppressWarnings("unchecked")
	private List recursiveToList(String jsonArrayStr) throws Exception {
		List list = new ArrayList();
		if ((null == jsonArrayStr) ||(jsonArrayStr.equals("")) || (jsonArrayStr.trim().equals(""))) {
			throw new Exception("The input JSON data is empty, please check");
		}
		
		JSONArray jsonArray = null;
		if (jsonArrayStr.startsWith("[")) {
			jsonArray = new JSONArray(jsonArrayStr);
		} else {
			throw new Exception("JSON data is not in standard format, please check");
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			Object value = jsonArray.get(i);
			String jsonStr = value.toString();
			// Only elements whose text starts with "{" become maps; all others are stored as text.
			// So [1,{"a":2}] gives ["1", {a=2}], nested arrays stay as strings, and attachment
			// names are not swapped here.
			if (jsonStr.startsWith("{")) {
				Map map = recursiveToMap(jsonStr);
				list.add(map);
			} else {
				list.add(jsonStr);
			}
		}
		
		return list;
	}
}
