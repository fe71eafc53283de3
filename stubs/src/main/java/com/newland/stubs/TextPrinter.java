/*
 * Stand-in for the terminal's printer service (a device: not rebuilt). It prints on paper of
 * WIDTH characters that it keeps as text lines: each line of a PrinterScript, or each text
 * element of an XML page in which ${key} placeholders are replaced by the given tags.
 */
package com.newland.stubs;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Align;
import com.newland.pospp.openapi.model.printer.Divider;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.PrinterType;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TextPrinter extends INewlandPrinterService.Stub {

    public static final int WIDTH = 32;

    private final List<String> paper = new ArrayList<>();

    private final PrinterIdentify printer = new PrinterIdentify().setId("0").setName("POS printer")
            .setType(PrinterType.POS_PRINTER).setDefault(true);

    /**
     * Every line printed so far.
     */
    public synchronized List<String> getPaper() {
        return new ArrayList<>(paper);
    }

    @Override
    public void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener callback) throws RemoteException {
        printByScriptList(identify, Collections.singletonList(script), callback);
    }

    @Override
    public synchronized void printByScriptList(PrinterIdentify identify, List<PrinterScript> scripts, INewlandPrinterServiceListener callback) throws RemoteException {
        for (PrinterScript script : scripts) {
            for (int i = 0; i < script.size(); i++) {
                print(script.getLine(i));
            }
        }
        remote(callback).onSuccess();
    }

    @Override
    public void printByXml(PrinterIdentify identify, String filePath, Map tags, INewlandPrinterServiceListener callback) throws RemoteException {
        printByXmlList(identify, Collections.singletonList(new XmlInfo(filePath, tags)), callback);
    }

    @Override
    public void printByXmlString(PrinterIdentify identify, String xmlString, INewlandPrinterServiceListener callback) throws RemoteException {
        printXml(Collections.singletonList(xmlString.getBytes(StandardCharsets.UTF_8)),
                Collections.singletonList(Collections.<String, String>emptyMap()), callback);
    }

    @Override
    public void printByXmlList(PrinterIdentify identify, List<XmlInfo> infoList, INewlandPrinterServiceListener callback) throws RemoteException {
        List<byte[]> pages = new ArrayList<>();
        List<Map<String, String>> tags = new ArrayList<>();
        try {
            for (XmlInfo info : infoList) {
                pages.add(Files.readAllBytes(new File(info.getFilePath()).toPath()));
                tags.add(info.getTags());
            }
        } catch (Exception e) {
            remote(callback).onError(new NewlandError(NewlandError.PRINT_FAILED, e.toString()));
            return;
        }
        printXml(pages, tags, callback);
    }

    @Override
    public void getSupportPrinters(INewlandSupportPrintersListener callback) throws RemoteException {
        INewlandSupportPrintersListener.Stub.asInterface(new RemoteBinder(callback.asBinder()))
                .onSuccess(Collections.singletonList(printer));
    }

    @Override
    public void displayManageView(INewlandSupportPrintersListener callback) throws RemoteException {
        getSupportPrinters(callback);
    }

    @Override
    public void getPrinterState(PrinterIdentify identify, INewlandPrinterStateListener callback) throws RemoteException {
        // Always READY in this stub, whatever printer the identify argument names, unlike the
        // terminal's service, which reports the printer's actual state.
        INewlandPrinterStateListener.Stub.asInterface(new RemoteBinder(callback.asBinder())).onSuccess(PrinterState.READY);
    }

    /**
     * Pages are parsed before any is printed, so a page that does not parse prints nothing.
     */
    private synchronized void printXml(List<byte[]> pages, List<Map<String, String>> tags, INewlandPrinterServiceListener callback) throws RemoteException {
        List<String> lines = new ArrayList<>();
        try {
            for (int i = 0; i < pages.size(); i++) {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(pages.get(i))).getElementsByTagName("*");
                for (int n = 0; n < nodes.getLength(); n++) {
                    Node node = nodes.item(n);
                    if (node.getChildNodes().getLength() == 1 && node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                        lines.add(replace(node.getTextContent().trim(), tags.get(i)));
                    }
                }
            }
        } catch (Exception e) {
            remote(callback).onError(new NewlandError(NewlandError.PRINT_PARSE_FAILED, e.toString()));
            return;
        }
        paper.addAll(lines);
        remote(callback).onSuccess();
    }

    private static String replace(String text, Map<String, String> tags) {
        if (tags != null) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                text = text.replace("${" + tag.getKey() + "}", String.valueOf(tag.getValue()));
            }
        }
        return text;
    }

    private void print(Line line) {
        if (line.isText()) {
            paper.add(align(line.getText().getTxt(), line.getText().getAlign()));
        } else if (line.isTexts()) {
            String[] columns = line.getTexts().getTxt().split("&&&&");
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                int width = WIDTH * (i + 1) / columns.length - row.length();
                row.append(i == columns.length - 1 ? pad(columns[i], width, Align.RIGHT) : pad(columns[i], width, Align.LEFT));
            }
            paper.add(row.toString().stripTrailing());
        } else if (line.isBarcode()) {
            paper.add(align("[barcode " + line.getBarcode().getBarcode() + "]", line.getBarcode().getAlign()));
        } else if (line.isQrcode()) {
            paper.add(align("[qrcode " + line.getQrcode().getQrcode() + "]", line.getQrcode().getAlign()));
        } else if (line.isImage()) {
            paper.add(align("[image " + line.getImage().getBitmap().getWidth() + "x"
                    + line.getImage().getBitmap().getHeight() + "]", line.getImage().getAlign()));
        } else if (line.isDivider()) {
            Divider divider = line.getDivider();
            int size = divider.getSize() <= 0 ? WIDTH : Math.min(divider.getSize(), WIDTH);
            paper.add(align(String.valueOf(divider.getDivChar()).repeat(size), divider.getAlign()));
        } else if (line.isFeedline()) {
            paper.addAll(Collections.nCopies(line.getFeedline(), ""));
        } else if (line.isCutPaper()) {
            paper.add("-".repeat(WIDTH / 2 - 2) + "cut" + "-".repeat(WIDTH / 2 - 1));
        }
    }

    private static String align(String text, Align align) {
        return pad(text, WIDTH, align).stripTrailing();
    }

    private static String pad(String text, int width, Align align) {
        String value = text == null ? "" : text;
        int space = Math.max(0, width - value.length());
        if (align == Align.RIGHT) {
            return " ".repeat(space) + value;
        }
        if (align == Align.CENTER) {
            return " ".repeat(space / 2) + value + " ".repeat(space - space / 2);
        }
        return value + " ".repeat(space);
    }

    private static INewlandPrinterServiceListener remote(INewlandPrinterServiceListener callback) {
        return INewlandPrinterServiceListener.Stub.asInterface(new RemoteBinder(callback.asBinder()));
    }
}
