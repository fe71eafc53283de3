package com.newland.modules.flyparameterparser.core.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.newland.modules.flyparameterparser.Archives;
import com.newland.modules.flyparameterparser.core.format.ParameterFileParserASN1;
import com.newland.modules.flyparameterparser.core.format.ParameterFileParserJSONV1;
import com.newland.modules.flyparameterparser.core.format.ParameterFileParserJSONV2;
import com.newland.modules.flyparameterparser.core.format.ParameterFileParserXML;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterFileParserLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void detectsEachFormatFromTheCoreFile() throws Exception {
        File dir = folder.getRoot();
        assertEquals(ParameterFileParserJSONV1.class, ParameterFileParserLoader.load(Archives.jsonV1(dir)).getClass());
        assertEquals(ParameterFileParserJSONV2.class, ParameterFileParserLoader.load(Archives.jsonV2(dir)).getClass());
        assertEquals(ParameterFileParserXML.class, ParameterFileParserLoader.load(Archives.xml(dir)).getClass());
        assertEquals(ParameterFileParserASN1.class, ParameterFileParserLoader.load(Archives.asn1(dir)).getClass());
    }

    @Test
    public void rejectsAnArchiveWithoutCoreFile() throws Exception {
        File zip = folder.newFile("empty.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("filestorages/paramCFG"));
            out.write('{');
        }

        assertThrows(IllegalArgumentException.class, () -> new ParameterFileHandler(zip));
    }
}
