/*
 * Parses version-1 JSON parameter packages into the header and body maps held in the inherited
 * fields. parserParameterZipFile unpacks the archive first, so the core file and its attachments
 * are in fileMap, and then doRealParser reads the core file. The body's paramValues object is
 * walked key by key. Each entry carries a type and a value array, and parserValue turns it into a
 * Boolean, a number, text, an attachment stream or, for references, a list of row maps built by
 * recursing through parserParamBody. Nested paths are joined with "-->" and resolved in bodyMap by
 * get and set.
 */
package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.core.handler.ParameterFileParserLoader;
import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;
import com.newland.modules.flyparameterparser.core.util.JsonUtils;
import com.newland.modules.flyparameterparser.core.util.ParameterParserUtil;
import com.newland.modules.flyparameterparser.core.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式V1解析类
 * 
 *
 */
public class ParameterFileParserJSONV1 extends AbstractParameterFileParser implements ParameterFileParser{


	public static final String TABLESCHEMA = "tableSchema";
	public static final String INDEX = "index";
	public static final String PARAMVALUES = "paramValues";
	private static final String TYPE = "type";
	private static final String VALUE = "value";
	/**
	 * Separator for nested paths: unionNestKey("cfg","row") gives "cfg-->row", and get and set
	 * split paths on it.
	 */
	protected static final String PARAM_SPLIT = "-->";
	
	@Override
	public ParameterFileParserResult parserParameterZipFile(File parameterZipFile) {
		// resolveParameterZip must run before doRealParser, because doRealParser reads the core
		// file from the fileMap it fills; the result hands back these same map fields.
		resolveParameterZip(parameterZipFile);
		doRealParser();
		ParameterFileParserResult result = new ParameterFileParserResult();
		result.setFileMap(fileMap);
		result.setHeaderMap(headerMap);
		result.setBodyMap(bodyMap);
		return result;
	}
	
	public void doRealParser() {
		// When the archive has no core file the stream is null, and the header and body maps are
		// left as they were.
		InputStream stream = getInputStreamFromFileMap(CORE_PARAMETER_FILE);
		if (null != stream) {
			String paramStr = ParameterFileParserLoader.readCoreParameterFile(stream);
			try {
				JSONObject jsonObject = new JSONObject(paramStr);
				headerMap = JsonUtils.jsonToObject(jsonObject.getJSONObject(HEADER)
						.toString(),Map.class);
				// The header version is stored as a Long parsed from its text, so "3" becomes 3L;
				// text that is not an integer throws, and the exception is rethrown as a
				// RuntimeException below.
				if(headerMap.containsKey("version"))
					headerMap.put("version",Long.parseLong(headerMap.get("version").toString()));

				System.out.println("Header Info of the CFG Parameter File:" + headerMap.toString());
				
				// An empty nest key makes the top-level parameters land directly in bodyMap.
				parserParamBody("", jsonObject.getJSONObject(BODY));
				System.out.println("Body Info of the CFG Parameter File:" + bodyMap.toString());
			} catch (JSONException e) {
				throw new RuntimeException(e);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	} 
	
	/**
	 * Reads the paramValues object of the body or of a reference row and walks it under the given
	 * nest key; a missing paramValues key makes getJSONObject throw, which surfaces as a
	 * RuntimeException.
	 */
	private Object parserParamBody(String curNestKey, JSONObject paramBody) {
		JSONObject paramValue = null;
		try {
			paramValue = paramBody.getJSONObject(PARAMVALUES);
			if(null == paramValue) return null;
			return traverseJSONObject(curNestKey, paramValue);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 遍历JSON对象
	 * 
	 * @param curNestKey
	 * @param paramValue
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object traverseJSONObject(String curNestKey, JSONObject paramValue) throws JSONException {
		Map rowMap = null;
		// The top level writes into bodyMap itself, while nested levels first look for a map
		// already stored at that path in bodyMap.
		if (curNestKey.equals("")) {
			rowMap = bodyMap;
		} else {
			rowMap = (Map) get(curNestKey);
		}
		// With no map at the path, a fresh HashMap is created and passed to set, which attaches it
		// only when the parent path exists; either way it is the map filled below and returned.
		if (rowMap == null) {
			rowMap = new HashMap<String, Object>();
			set(curNestKey, rowMap);
		}

		String key = "";
		JSONObject value = null;
		Object v = null;
		Iterator iterator = paramValue.keys();
		while (iterator.hasNext()) {
			// Every entry is an object with a type and a value; the parsed result is stored under
			// the plain key, while the joined path is passed on for references.
			key = (String) iterator.next();
			value = paramValue.getJSONObject(key);
			v = parserValue(unionNestKey(curNestKey, key), value);
			rowMap.put(key, v);
		}
		
		return rowMap;
	}
	
	/**
	 * 解析参数值
	 * 
	 * @param curNestKey
	 * @param valueObject
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object parserValue(String curNestKey, JSONObject valueObject) throws JSONException {

		// An unknown type name makes ParameterValueType.valueOf throw IllegalArgumentException.
		String paramType = valueObject.getString(TYPE);
		JSONArray value = valueObject.getJSONArray(VALUE);
		String val = null;
		Object obj = null;
		switch (ParameterValueType.valueOf(paramType)) {
		case BOOLEAN: 	
			// An empty array gives false; otherwise only the first item's value counts, compared
			// case-insensitively to "true", so "TRUE" gives true and "yes" gives false.
			return value.length() == 0 ? false : "true".equalsIgnoreCase(((JSONObject)value.get(0)).getString(VALUE));
		case NUMBER: 	obj = value.length() == 0 ? EMPTY_VALUE : 
						"null".equalsIgnoreCase(((JSONObject)value.get(0)).getString(VALUE)) ? EMPTY_VALUE : 
						((JSONObject)value.get(0)).getString(VALUE);
						if (null == obj)
							return EMPTY_VALUE;
						val = (String) obj;

						// The chosen text is tried as a Long, then as a Double, and is otherwise
						// kept as text: "12" gives 12L, "1.5" gives 1.5 and "abc" stays "abc".
						if (ParameterParserUtil.isLong(val))
							return Long.parseLong(val);
						else if (ParameterParserUtil.isDouble(val))
							return Double.parseDouble(val);
						else
							return val;
		// The first item's text names an attachment, and the stream for that fileMap entry is
		// returned in place of the name.
		case FILE: 		val = value.length() == 0 ? null : "null".equalsIgnoreCase(((JSONObject)value.get(0)).getString(VALUE)) ? null : 
						((JSONObject)value.get(0)).getString(VALUE);
						return getInputStreamFromFileMap(val);
		// Each array item holds a row object under "value"; every row is parsed under the same
		// nest key, and the resulting row maps are collected in order.
		case REFERENCE: List list = new LinkedList();
						JSONObject item = null;
						JSONObject rowJSON = null;
						for (int i = 0; i < value.length(); i++) {
							item = (JSONObject) value.get(i);
							rowJSON = item.getJSONObject(VALUE);
							list.add(parserParamBody(curNestKey, rowJSON));
						}
						return list;
		case HEX:
		case STRING:
		case TIME:
		case DATE:
		case DATETIME:
		// HEX, STRING, TIME, DATE, DATETIME and unlisted types keep the first item's text
		// unconverted; an empty array, or the text "null" in any letter case, gives EMPTY_VALUE.
		default: 		return value.length() == 0 ? EMPTY_VALUE : 
						"null".equalsIgnoreCase(((JSONObject)value.get(0)).getString(VALUE)) ? EMPTY_VALUE : 
						((JSONObject)value.get(0)).getString(VALUE);
		}
	}
	
	/**
	 * Builds the nested path; with an empty parent, only the key is returned.
	 */
	protected String unionNestKey(String nestKey, String paramKey) {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(nestKey)) {
			sb.append(nestKey);
			sb.append(PARAM_SPLIT);
			sb.append(paramKey);
		} else {
			sb.append(paramKey);
		}
		return sb.toString();
	}
	
	@SuppressWarnings("unchecked")
	protected void set(String nestKey, Object v) {
		// An empty path has no position in bodyMap, so nothing is stored.
		if (StringUtils.isEmpty(nestKey)) {
			return;
		}
		
		String[] keys = null;
		keys = nestKey.split(PARAM_SPLIT);
        set(keys, v);
	}
	
	/**
	 * For "a-->b", v is put into the map at bodyMap.get("a") under "b", once the loop reaches the
	 * second-to-last segment. An empty or missing segment returns without storing anything, and a
	 * one-segment path stores nothing because that index is never reached.
	 */
	private void set(String[] keys, Object v) {
		@SuppressWarnings("rawtypes")
		Map map = this.bodyMap;
        for(int i=0; i<keys.length; i++) {
        	String key = keys[i];
        	if(StringUtils.isEmpty(key)) {
        		return;
        	}
        	Object obj = map.get(key);
        	if (obj == null) {
        		return;
            }
        	if(i == keys.length-2) {
        		map = (Map) obj;
        		map.put(keys[keys.length - 1], v);
        		return;
        	}
        }
	}
	
	/**
	 * Resolves a "-->" path in bodyMap; an empty path gives null.
	 */
	public Object get(String nestKey) {
		if (StringUtils.isEmpty(nestKey)) {
			return null;
		}
		
		String[] keys = null;
		keys = nestKey.split(PARAM_SPLIT);
        return get(keys);
	}
	
	@SuppressWarnings("rawtypes")
	private Object get(String[] keys) {
		// Descends one map per segment and returns the value at the last segment, so "a-->b" gives
		// bodyMap.get("a").get("b"). An empty or missing segment yields null, and a non-map value
		// partway along throws ClassCastException.
		Map map = this.bodyMap;
        for(int i=0; i<keys.length; i++) {
        	String key = keys[i];
        	if(StringUtils.isEmpty(key)) {
        		return null;
        	}
        	Object obj = map.get(key);
        	if (obj == null) {
        		return null;
            }
        	if(i == keys.length-1) {
        		return obj;
        	}
        	map = (Map) obj;
        }
        return null;
	}
}
