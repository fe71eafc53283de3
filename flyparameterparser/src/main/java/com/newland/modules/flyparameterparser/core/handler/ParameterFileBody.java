/*
 * Serves typed reads over two maps passed in by the caller: parameter values by name, and attached
 * file streams. Each getter, directly or through the one it delegates to, checks the key with
 * Assert.notNull and containsKey, prints a notice and returns null when the key is absent, and
 * otherwise casts or parses the stored value. Referenced records are stored as lists of maps; the
 * single-record getters take the first element, and the entity getters turn maps into beans with
 * hutool's BeanUtil. Stream getters read the stored stream fully and put a fresh buffered copy
 * back into the map, so the same key can be read again.
 */
package com.newland.modules.flyparameterparser.core.handler;

import com.newland.modules.flyparameterparser.core.util.Assert;
import com.newland.modules.flyparameterparser.core.util.CollectionUtils;
import com.newland.modules.flyparameterparser.core.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.hutool.core.bean.BeanUtil;

public class ParameterFileBody implements IParameterFileBody {

    /**
     * Held as the same map object the constructor receives. Depending on the getter, values are
     * cast to String, parsed from their String.valueOf text, or read as InputStreams, lists of
     * Strings or lists of maps; getFileInputStream replaces InputStream entries in place.
     */
    private final Map bodyMap;
    /**
     * Attached file streams by key, read only through getFileInputStreamByParameterValue, which
     * swaps each entry for a buffered copy on every read.
     */
    private final Map fileMap;

    /**
     * Both maps are stored as given without copying, so the stream getters' put calls write into
     * the caller's map objects.
     */
    public ParameterFileBody(Map bodyMap, Map fileMap) {
        this.bodyMap = bodyMap;
        this.fileMap = fileMap;
    }

    @Override
    public String getString(String key) {
        Assert.notNull(key, "key can not be null");
        // Using containsKey rather than a null test separates an absent key, which prints a
        // notice, from a key stored with a null value, which returns null silently.
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // A non-String stored value raises ClassCastException here instead of being converted to
        // text.
        return (String)bodyMap.get(key);
    }

    @Override
    public Long getLong(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        // Parses the value's text, so a stored 42 or "42" both give 42L, while "4.2" throws
        // NumberFormatException.
        return value == null ? null : Long.parseLong(String.valueOf(value));
    }

    @Override
    public BigDecimal getBigDecimal(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        // BigDecimal keeps the exact decimal text, e.g. "0.10" stays 0.10 with scale 2;
        // non-numeric text throws NumberFormatException.
        return value == null ? null : new BigDecimal(String.valueOf(value));
    }

    @Override
    public Double getDouble(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        // Double.valueOf also accepts forms such as "1e3" (1000.0) and "NaN"; other non-numeric
        // text throws NumberFormatException.
        return value == null ? null : Double.valueOf(String.valueOf(value));
    }

    @Override
    public Boolean getBoolean(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        // Boolean.valueOf gives true only for text equal to "true" ignoring case, so "1" or "yes"
        // become false rather than failing.
        return value == null ? null : Boolean.valueOf(String.valueOf(value));
    }

    @Override
    public String getHex(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // Hex, time, date and datetime values all come back as the stored String, with no format
        // check or conversion.
        return (String)bodyMap.get(key);
    }

    @Override
    public String getTime(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        return (String)bodyMap.get(key);
    }

    @Override
    public String getDate(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        return (String)bodyMap.get(key);
    }

    @Override
    public String getDatetime(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        return (String)bodyMap.get(key);
    }

    @Override
    public InputStream getFileInputStream(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // stream1 stays null when the stored value is not an InputStream, so such keys return
        // null.
        InputStream stream1 = null;
        Object obj = bodyMap.get(key);
        if (obj != null && obj instanceof InputStream) {
            InputStream in = (InputStream) bodyMap.get(key);
            if (in == null) {
                return null;
            }
            // Reads the stored stream to its end and builds two independent readers over the same
            // bytes. One is returned; the other replaces the spent stream in bodyMap, so the next
            // call for this key again sees the full content. Each reader gets its own in-memory
            // copy of the bytes.
            ByteArrayOutputStream baos = cloneInputStream(in);
            stream1 = new ByteArrayInputStream(baos.toByteArray());
            InputStream stream2 = new ByteArrayInputStream(baos.toByteArray());
            bodyMap.put(key, stream2);
        }
        return stream1;
    }

    @Override
    public <T> T getReferenceEntity(String key, Class<T> tClass) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // Goes through getReferenceMap, so the bean is built from the first record of the stored
        // list only.
        Map value = getReferenceMap(key);
        return value == null ? null : BeanUtil.mapToBean(value,tClass,false);
    }

    @Override
    public Map<String, Object> getReferenceMap(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // For a stored list of three record maps, only index 0 is returned; a list with no records
        // gives null.
        List<Map<String, Object>> list = (List<Map<String,Object>>)bodyMap.get(key);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public List<String> getStringList(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // The cast is unchecked, so element types are not verified here; a wrong element type
        // shows up as ClassCastException where the caller uses the element.
        return (List<String>)bodyMap.get(key);
    }

    @Override
    public <T> List<T> getReferenceEntityList(String key, Class<T> tClass) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        List<T> result = new ArrayList<>();
        List<Map<String, Object>> valueList = getReferenceMapList(key);
        // A key stored with a null value returns null before any conversion.
        if (valueList == null) {
            return null;
        }
        // Each map becomes one bean in list order, so 3 maps yield 3 beans; an empty stored list
        // ends as null rather than an empty list.
        for (Map map : valueList) {
            T value = BeanUtil.mapToBean(map,tClass,false);
            result.add(value);
        }
        return CollectionUtils.isEmpty(result) ? null : result;
    }

    @Override
    public List<Map<String, Object>> getReferenceMapList(String key) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // Returns the stored list object itself, so changes the caller makes to it change
        // bodyMap's value.
        return (List<Map<String,Object>>)bodyMap.get(key);
    }

    @Override
    public String getString(String key, String defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        String value = (String)bodyMap.get(key);
        // defValue replaces a stored null value.
        return value != null ? value : defValue;
    }

    @Override
    public Long getLong(String key, long defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        // The primitive long defValue is boxed on return; a present value is parsed as in
        // getLong(String).
        return value != null ? Long.parseLong(String.valueOf(value)) : defValue;
    }

    @Override
    public BigDecimal getBigDecimal(String key, BigDecimal defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        return value != null ? new BigDecimal(String.valueOf(value)) : defValue;
    }

    @Override
    public Double getDouble(String key, double defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        return value != null ? Double.valueOf(String.valueOf(value)) : defValue;
    }

    @Override
    public Boolean getBoolean(String key, boolean defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Object value = bodyMap.get(key);
        return value != null ? Boolean.valueOf(String.valueOf(value)) : defValue;
    }

    @Override
    public String getHex(String key, String defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        String value = (String)bodyMap.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public String getDate(String key, String defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        String value = (String)bodyMap.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public String getTime(String key, String defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        String value = (String)bodyMap.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public String getDatetime(String key, String defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        String value = (String)bodyMap.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public InputStream getFileInputStream(String key, InputStream defValue) {
        // Delegates entirely, so the fallback is used for an absent key and for a stored value
        // that is null or not an InputStream.
        InputStream result = getFileInputStream(key);
        return result != null ? result : defValue;
    }

    @Override
    public <T> T getReferenceEntity(String key, Class<T> tClass, T defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Map<String, Object> map = getReferenceMap(key);
        // Falls back to defValue when there is no first record or when BeanUtil returns null.
        T value = map != null ? BeanUtil.mapToBean(map,tClass,false) : null;
        return value != null ? value : defValue;
    }

    @Override
    public Map<String, Object> getReferenceMap(String key, Map<String, Object> defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        Map<String, Object> map = getReferenceMap(key);
        // The fallback applies whenever getReferenceMap finds no first record.
        return map != null ? map : defValue;
    }

    @Override
    public List<String> getStringList(String key, List<String> defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        List<String> value = (List<String>)bodyMap.get(key);
        // An empty list counts as missing too, so a stored empty list returns defValue.
        return CollectionUtils.isEmpty(value) ? defValue : value;
    }

    @Override
    public <T> List<T> getReferenceEntityList(String key, Class<T> tClass, List<T> defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        // The single-argument form returns null for a null or empty list, which makes defValue the
        // answer in both cases.
        List<T> result = getReferenceEntityList(key, tClass);
        return CollectionUtils.isEmpty(result) ? defValue : result;
    }

    @Override
    public List<Map<String, Object>> getReferenceMapList(String key, List<Map<String, Object>> defValue) {
        Assert.notNull(key, "key can not be null");
        if (!bodyMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        List<Map<String, Object>> list = getReferenceMapList(key);
        return CollectionUtils.isNotEmpty(list) ? list : defValue;
    }

    @Override
    public InputStream getFileInputStreamByParameterValue(String key) {
        Assert.notNull(key, "key can not be null");
        // Checks fileMap instead of bodyMap; attached files are reachable only through this
        // method.
        if (!fileMap.containsKey(key)) {
            System.out.println("key:" + key + " is not exist");
            return null;
        }
        return getInputStreamFromFileMap(key);
    }

    @Override
    public File saveFile(InputStream in, String filePath) throws Exception {
        File file = new File(filePath);
        // Rejects a path naming an existing directory; a path that does not exist yet passes this
        // check.
        if (file.isDirectory()) {
            throw new RuntimeException("you must specify a file");
        }
        try {
            FileUtils.copyInputStreamToFile(in,file);
            return file;
        } catch (IOException e) {
            // A copy failure is rethrown unchecked, wrapping the IOException.
            throw new RuntimeException(e);
        }
    }


    /**
     * Uses the same buffer-and-replace scheme as getFileInputStream, but on fileMap and with no
     * instanceof check, so a non-stream entry raises ClassCastException; a null entry returns null
     * and is left unchanged.
     */
    private InputStream getInputStreamFromFileMap(String key) {
        InputStream in = (InputStream) fileMap.get(key);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream baos = cloneInputStream(in);
        InputStream stream1 = new ByteArrayInputStream(baos.toByteArray());
        InputStream stream2 = new ByteArrayInputStream(baos.toByteArray());
        fileMap.put(key, stream2);
        return stream1;
    }

    /**
     * 克隆InputStream，返回ByteArrayOutputStream，后续代码可以直接使用ByteArrayOutputStream生成新的InputStream；inputStream读取异常时抛出RuntimeException
     *
     * @param input 需要克隆的InputStream
     * @return ByteArrayOutputStream
     */
    private ByteArrayOutputStream cloneInputStream(InputStream input) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1, e.g. 2500 bytes delivered in full
            // chunks take reads of 1024, 1024 and 452. A zero-length read just loops again, and
            // the input is left open at its end.
            while ((len = input.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            return baos;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
