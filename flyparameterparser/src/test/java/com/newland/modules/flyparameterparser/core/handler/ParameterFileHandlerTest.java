/*
 * Builds sample parameter archives in a temporary folder with Archives, opens them through
 * ParameterFileHandler and checks the header version and the typed getters of IParameterFileBody
 * for the JSON v1, JSON v2, XML and ASN.1 layouts. The same archives then drive bean mapping,
 * reading and saving embedded files, parsing with an explicitly chosen ParameterFileParserManager
 * parser, and rejecting bad paths or corrupt archives. A getter's default comes back only for a
 * key stored with a null value; a key absent from the body gives null even when a default is
 * passed. The last checks confirm that the archive file is no longer held open once parsing is
 * done.
 */
package com.newland.modules.flyparameterparser.core.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.newland.modules.flyparameterparser.Archives;
import com.newland.modules.flyparameterparser.core.format.ParameterFileParserManager;
import com.newland.modules.flyparameterparser.core.format.ParameterFormatType;
import com.newland.modules.flyparameterparser.core.model.ParameterFileParserResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterFileHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Target for getBody(Class): its property names match the body keys "merchantName" and
     * "timeout".
     */
    public static class Terminal {
        private String merchantName;
        private Long timeout;

        public String getMerchantName() { return merchantName; }
        public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
        public Long getTimeout() { return timeout; }
        public void setTimeout(Long timeout) { this.timeout = timeout; }
    }

    /**
     * Row type for the "acquirers" reference table, which has at least two rows: "A", then "B" on
     * port 9090.
     */
    public static class Acquirer {
        private String name;
        private Integer port;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getPort() { return port; }
        public void setPort(Integer port) { this.port = port; }
    }

    @Test
    public void readsJsonV1HeaderAndTypedValues() throws Exception {
        // The v1 archive is passed as a String path, while the other tests pass a File, so both
        // constructors are exercised.
        ParameterFileHandler handler = new ParameterFileHandler(Archives.jsonV1(folder.getRoot()).getPath());
        IParameterFileBody body = handler.getBody();

        assertEquals(Long.valueOf(3), handler.getHeader().getVersion());
        assertEquals("Corner Shop", body.getString("merchantName"));
        // A stored value wins over the default, so 60 comes back and not 0.
        assertEquals(Long.valueOf(60), body.getLong("timeout", 0));
        assertEquals(Double.valueOf(0.25), body.getDouble("rate"));
        // The same stored "rate" can be read both as a Double and as a BigDecimal.
        assertEquals(new BigDecimal("0.25"), body.getBigDecimal("rate"));
        assertEquals(Boolean.TRUE, body.getBoolean("printReceipt", false));
        assertEquals("0A1B", body.getHex("masterKey"));
        assertEquals("08:30:00", body.getTime("openAt", "00:00:00"));
        // Here the default is returned. By the rule tested in
        // missingKeyGivesNullAndDefaultReplacesOnlyAStoredNull, that means "limit" is stored as
        // null in this archive.
        assertEquals(new BigDecimal("100"), body.getBigDecimal("limit", new BigDecimal("100")));
        assertEquals("none", body.getString("note", "none"));
    }

    @Test
    public void readsJsonV2HeaderAndTypedValues() throws Exception {
        ParameterFileHandler handler = new ParameterFileHandler(Archives.jsonV2(folder.getRoot()));
        IParameterFileBody body = handler.getBody();

        assertEquals(Long.valueOf(3), handler.getHeader().getVersion());
        assertEquals("Corner Shop", body.getString("merchantName", "x"));
        assertEquals(Long.valueOf(60), body.getLong("timeout"));
        assertEquals(new BigDecimal("0.25"), body.getBigDecimal("rate", BigDecimal.ONE));
        assertEquals(Boolean.TRUE, body.getBoolean("printReceipt"));
        assertEquals(Long.valueOf(5), body.getLong("limit", 5));
    }

    @Test
    public void readsXmlHeaderAndTypedValues() throws Exception {
        ParameterFileHandler handler = new ParameterFileHandler(Archives.xml(folder.getRoot()));
        IParameterFileBody body = handler.getBody();

        assertEquals(Long.valueOf(3), handler.getHeader().getVersion());
        assertEquals("Corner Shop", body.getString("merchantName"));
        assertEquals(Long.valueOf(60), body.getLong("timeout", 0));
        assertEquals(Double.valueOf(0.25), body.getDouble("rate"));
        assertEquals(Boolean.TRUE, body.getBoolean("printReceipt"));
        // The date-time getter also falls back to its default because "note" holds null.
        assertEquals("none", body.getDatetime("note", "none"));
        assertEquals(2, body.getReferenceMapList("acquirers").size());
    }

    @Test
    public void readsAsn1HeaderAndTypedValues() throws Exception {
        ParameterFileHandler handler = new ParameterFileHandler(Archives.asn1(folder.getRoot()));
        IParameterFileBody body = handler.getBody();

        assertEquals(Long.valueOf(3), handler.getHeader().getVersion());
        assertEquals("Corner Shop", body.getString("merchantName"));
        assertEquals(Long.valueOf(60), body.getLong("timeout"));
        assertEquals(new BigDecimal("0.25"), body.getBigDecimal("rate"));
        assertEquals("none", body.getDate("note", "none"));
        // The embedded file is read from the ASN.1 layout as well, and it must match Archives.LOGO
        // byte for byte.
        assertArrayEquals(Archives.LOGO, body.getFileInputStream("logo").readAllBytes());
    }

    @Test
    public void mapsBodyAndReferenceTablesToBeans() throws Exception {
        ParameterFileHandler handler = new ParameterFileHandler(Archives.jsonV2(folder.getRoot()));
        IParameterFileBody body = handler.getBody();

        // Maps the whole body onto a new Terminal, converting timeout to a Long.
        Terminal terminal = handler.getBody(Terminal.class);
        assertEquals("Corner Shop", terminal.getMerchantName());
        assertEquals(Long.valueOf(60), terminal.getTimeout());

        // getReferenceEntity gives the first table row, while the list form keeps every row in
        // order, so index 1 is row "B".
        assertEquals("A", body.getReferenceEntity("acquirers", Acquirer.class).getName());
        List<Acquirer> acquirers = body.getReferenceEntityList("acquirers", Acquirer.class);
        assertEquals(Integer.valueOf(9090), acquirers.get(1).getPort());
        assertEquals("B", body.getReferenceMapList("acquirers").get(1).get("name"));
        assertEquals(Arrays.asList("CNY", "USD"), body.getStringList("currencies"));
    }

    @Test
    public void readsEmbeddedFilesRepeatedlyAndSavesThem() throws Exception {
        IParameterFileBody body = new ParameterFileHandler(Archives.jsonV1(folder.getRoot())).getBody();

        // The file is read twice, so each getFileInputStream call must return a fresh stream over
        // the same bytes rather than a spent one.
        assertArrayEquals(Archives.LOGO, body.getFileInputStream("logo").readAllBytes());
        assertArrayEquals(Archives.LOGO, body.getFileInputStream("logo").readAllBytes());
        // Looks up the embedded file by its stored name, "logo.png", instead of by the parameter
        // key.
        InputStream byValue = body.getFileInputStreamByParameterValue("logo.png");
        // The target sits in an "out" subfolder that the test itself never creates.
        File saved = body.saveFile(byValue, new File(folder.getRoot(), "out/logo.png").getPath());
        assertArrayEquals(Archives.LOGO, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void parsesWithAChosenFormat() throws Exception {
        // The parser is picked by its numeric format code instead of being detected from the
        // archive.
        ParameterFileParserResult result = ParameterFileParserManager.factory(ParameterFormatType.valueOf(3))
                .parserParameterZipFile(Archives.xml(folder.getRoot()));

        // The raw result keeps the header version as a Long but the body value as the String "60";
        // typing is left to the IParameterFileBody getters.
        assertEquals(3L, result.getHeaderMap().get("version"));
        assertEquals("60", result.getBodyMap().get("timeout"));
        assertTrue(result.getFileContainers().containsKey("logo.png"));
    }

    @Test
    public void rejectsAPathThatIsNotZip() throws Exception {
        // Only the case of the suffix differs from a valid archive, so the zip check must not
        // accept ".ZIP".
        File renamed = new File(folder.getRoot(), "v2.ZIP");
        Archives.jsonV2(folder.getRoot()).renameTo(renamed);

        assertThrows(RuntimeException.class, () -> new ParameterFileHandler(renamed));
    }

    @Test
    public void missingKeyGivesNullAndDefaultReplacesOnlyAStoredNull() throws Exception {
        IParameterFileBody body = new ParameterFileHandler(Archives.jsonV2(folder.getRoot())).getBody();

        // A missing key yields null even when a default is given; only "note", which is stored as
        // null, takes the default.
        assertNull(body.getString("unknown"));
        assertNull(body.getString("unknown", "fallback"));
        assertEquals("fallback", body.getString("note", "fallback"));
        assertEquals("Corner Shop", body.getString("merchantName", "fallback"));
        assertNull(body.getFileInputStreamByParameterValue("missing.png"));
        Map<String, Object> fallback = Map.of("name", "none");
        // The map and entity defaults follow the same rule for keys stored as null.
        assertEquals(fallback, body.getReferenceMap("limit", fallback));
        Acquirer none = new Acquirer();
        // Acquirer does not override equals, so this passes only if the very same default object
        // is returned.
        assertEquals(none, body.getReferenceEntity("note", Acquirer.class, none));
    }

    @Test
    public void closesTheArchiveAfterParsing() throws Exception {
        File zip = Archives.jsonV2(folder.getRoot());
        new ParameterFileHandler(zip).getBody();

        // On Linux each entry of /proc/self/fd is a link to a file this process holds open; none
        // may point at the zip after getBody returns.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertTrue(fds.noneMatch(fd -> zip.toPath().equals(readLink(fd))));
        }
    }

    /**
     * Gives null for descriptors whose link cannot be read, such as one closed while the directory
     * was being listed, so they never match.
     */
    private static Path readLink(Path fd) {
        try {
            return Files.readSymbolicLink(fd);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void corruptArchiveFailsTheChosenParser() throws Exception {
        File zip = folder.newFile("corrupt.zip");
        // Writes a ZIP local-header signature followed by a truncated header, which is not a
        // readable archive.
        Files.write(zip.toPath(), new byte[] {'P', 'K', 3, 4, 20, 0, 0, 0});

        assertThrows(RuntimeException.class, () -> ParameterFileParserManager.factory(ParameterFormatType.XML)
                .parserParameterZipFile(zip));
    }
}
