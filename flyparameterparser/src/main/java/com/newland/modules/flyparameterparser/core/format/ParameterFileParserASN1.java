/*
 * Decodes the zip's CFG entry as ASN1 and folds the nested lists into header and body maps. The
 * base class first unpacks the zip into the static fileMap. doRealParser then decodes the CFG
 * bytes, and parserAllObj recurses, letting judgeDealTypeByListContent pick how each list is read.
 */
package com.newland.modules.flyparameterparser.core.format;

import com.newland.modules.flyparameterparser.asn1.core.ASN1InputStream;
import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;
import com.newland.modules.flyparameterparser.core.util.Assert;
import com.newland.modules.flyparameterparser.core.util.CollectionUtils;
import com.newland.modules.flyparameterparser.core.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation class for the Parameter ASN1 file parser.
 */
public class ParameterFileParserASN1 extends AbstractParameterFileParser implements ParameterFileParser {

	// kinds of list content, see judgeDealTypeByListContent
	private static final int DEFAULT = 0;
	private static final int STRING = 1;
	private static final int MAP = 3;
	private static final int LABEL_LIST = 5;

	@Override
	public ParameterFileParserResult parserParameterZipFile(File parameterZipFile) {
		
		// Must run first: it resets the static maps and fills fileMap, including the
		// CORE_PARAMETER_FILE entry.
		resolveParameterZip(parameterZipFile);
		
		doRealParser();
		
		ParameterFileParserResult result = new ParameterFileParserResult();
		result.setFileMap(fileMap);
		result.setHeaderMap(headerMap);
		result.setBodyMap(bodyMap);
		
		return result;
	}
	
	public void doRealParser() {
		// Returns a copy and re-stores a fresh stream, so the CFG bytes stay readable; with no CFG
		// entry, header and body keep init's empty maps.
		InputStream stream = getInputStreamFromFileMap(CORE_PARAMETER_FILE);
		
		if (stream != null) {
			try {
				byte[] bytes = FileUtils.inputStreamToByte(stream);
				List obj = (List) ASN1InputStream.decode(bytes);
				
				Map allMap = parserAllObj(obj);
				
				// The decoded tree must yield a top-level header entry, or the next line fails.
				headerMap = (Map) allMap.get(HEADER);
				
				if(headerMap.containsKey("version")) {
					// Normalises version to a Long through its string form, e.g. "7" becomes 7L;
					// non-numeric text throws NumberFormatException.
					headerMap.put("version", Long.parseLong(headerMap.get("version").toString()));
				}
				
					
				System.out.println("Header Info of the CFG Parameter File:" + headerMap.toString());
				
				bodyMap = (Map) allMap.get(BODY);
				System.out.println("Body Info of the CFG Parameter File:" + bodyMap.toString());
				
				
			} catch (IOException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			}			
		}
		
	}

	
	
	private Map parserAllObj(List asn1Obj){
		// Returns null for an empty list; otherwise one map per list, built recursively.
		Assert.notNull(asn1Obj, "obj could not be null");
		
		Map result = null;
		
		if(CollectionUtils.isNotEmpty(asn1Obj)){
			result = new HashMap();
			int dealType = judgeDealTypeByListContent(asn1Obj);
			
			switch(dealType){
				case STRING:
					// A pair: item 0 is the key, item 1 the value, and later items are ignored. A
					// value naming a fileMap key becomes a stream of that file.
					String key = (String)asn1Obj.get(0);
					Object value = asn1Obj.get(1);
					
					if(value != null && value instanceof String) {
						String value_ = (String)value;
						if(fileMap.containsKey(value_)) 
							value = getInputStreamFromFileMap(value_);
					}
					
					result.put(key, value);
					break;
				case MAP:
					// Every item is a list; sub-maps are merged, so a duplicate key keeps the
					// later value.
					for(Object obj : asn1Obj){
						List list = (List)obj;
						Map subMap = parserAllObj(list);
						
						result.putAll(subMap);
					}
					break;
				case LABEL_LIST:
					// The last label becomes the key and the last list its parsed value, e.g.
					// ["header", [...]] gives {header: {...}}.
					String key2 = null;
					Map itemMap = null;
					for(Object obj : asn1Obj){
						if(obj instanceof List){
							List itemList = (List)obj;
							itemMap = parserAllObj(itemList);
						}else{
							key2 = (String)obj;
						}
					}
					result.put(key2, itemMap);
					break;
			}
		}
		
		return result;
	}
	
	private int judgeDealTypeByListContent(List asn1Obj){
		int dealType = DEFAULT; 
		
		//has label
		Boolean labelFlag = false;
		//has list
		Boolean listFlag = false;
		
		// Null items count as labels, since instanceof fails on null.
		for(Object obj : asn1Obj){
			if(obj instanceof List){
				listFlag = true;
			}else{
				labelFlag = true;
			}
		}
		
		// Any mix of both kinds, in any order, counts as a labelled list.
		if(labelFlag && listFlag)
			dealType = LABEL_LIST;
		else if(labelFlag)
			dealType = STRING;
		else if(listFlag)
			dealType = MAP;
		else
			dealType = DEFAULT;

		return dealType;
	}	

}
