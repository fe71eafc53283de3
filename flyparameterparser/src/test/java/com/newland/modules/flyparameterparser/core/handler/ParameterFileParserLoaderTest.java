/*
 * Checks that ParameterFileHandler refuses, with IllegalArgumentException, an archive that is a
 * valid zip but lacks the core parameter file.
 */
package com.newland.modules.flyparameterparser.core.handler;

import static org.junit.Assert.assertThrows;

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
    public void rejectsAnArchiveWithoutCoreFile() throws Exception {
        File zip = folder.newFile("empty.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The archive's only entry is "filestorages/paramCFG", holding a single '{', so the
            // handler finds none of the core entries it needs.
            out.putNextEntry(new ZipEntry("filestorages/paramCFG"));
            out.write('{');
        }

        assertThrows(IllegalArgumentException.class, () -> new ParameterFileHandler(zip));
    }
}
