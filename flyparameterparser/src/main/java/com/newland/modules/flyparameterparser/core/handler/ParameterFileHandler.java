/*
 * Parses a parameter zip package once, in the constructor, and then hands out views of the parse
 * result. The constructor picks a parser for the file through ParameterFileParserLoader and keeps
 * the resulting ParameterFileParserResult. Each getter builds a new object from that result,
 * either a bean via hutool's BeanUtil or a ParameterFileBody over its body and file maps.
 */
package com.newland.modules.flyparameterparser.core.handler;

import com.newland.modules.flyparameterparser.core.format.ParameterFileParser;
import com.newland.modules.flyparameterparser.core.model.ParameteFileHeaderInfo;
import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;
import com.newland.modules.flyparameterparser.core.util.Assert;

import java.io.File;

import cn.hutool.core.bean.BeanUtil;

public class ParameterFileHandler implements IParameterFileHandler{

    private final File parameterZipFile;
    private ParameterFileParserResult parameterFileParserResult;

    public ParameterFileHandler(String filePath) throws Exception {
        this(new File(filePath));
    }

    public ParameterFileHandler(File parameterZipFile) throws Exception {
        Assert.notNull(parameterZipFile, "file is empty");
        // endsWith is case-sensitive and checks only the path text, so "pkg.ZIP" is rejected,
        // while any file whose path ends in ".zip" goes on to the parser.
        if(!parameterZipFile.getAbsolutePath().endsWith(".zip")){
            throw new RuntimeException("ParameterFileHandler error : file format is wrong");
        }
        this.parameterZipFile = parameterZipFile;
        ParameterFileParser parser = ParameterFileParserLoader.load(parameterZipFile);
        ParameterFileParserResult result = parser.parserParameterZipFile(parameterZipFile);
        parameterFileParserResult = result;
    }

    @Override
    public ParameteFileHeaderInfo getHeader() {
        // Builds a fresh header bean on every call, so edits to a returned header are not kept.
        return BeanUtil.mapToBean(parameterFileParserResult.getHeaderMap(),ParameteFileHeaderInfo.class,false);
    }

    @Override
    public IParameterFileBody getBody() {
        return new ParameterFileBody(parameterFileParserResult.getBodyMap(),parameterFileParserResult.getFileContainers());
    }

    @Override
    public <T> T getBody(Class<T> tClass) {
        return BeanUtil.mapToBean(parameterFileParserResult.getBodyMap(),tClass,false);
    }

}
