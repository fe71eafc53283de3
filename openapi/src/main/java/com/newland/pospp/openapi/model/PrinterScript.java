/*
 * Builds a print job as an ordered list of Line entries plus an optional default PrinterConfig,
 * and carries it between processes as a Parcelable. Each add method wraps its argument in a Line,
 * appends it and returns this, so a receipt can be written as one chain. Readers walk the script
 * by index with size and getLine. The Parcel constructor reads the list and then the config,
 * matching writeToParcel.
 */
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Divider;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterConfig;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.Texts;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PrinterScript implements Parcelable {

    /**
     * The list starts empty so add calls work at once; the Parcel constructor replaces it with the
     * list read by createTypedArrayList.
     */
    private List<Line> lineList = new ArrayList<>();

    private PrinterConfig defaultConfig;

    public PrinterScript() {
    }

    protected PrinterScript(Parcel in) {
        lineList = in.createTypedArrayList(Line.CREATOR);
        defaultConfig = in.readParcelable(PrinterConfig.class.getClassLoader());
    }

    public static final Creator<PrinterScript> CREATOR
            = new Creator<PrinterScript>() {
        public PrinterScript createFromParcel(Parcel in) {
            return new PrinterScript(in);
        }

        public PrinterScript[] newArray(int size) {
            return new PrinterScript[size];
        }
    };

    public PrinterScript addImage(Image image) {
        lineList.add(new Line(image));
        return this;
    }

    public PrinterScript addText(Text text) {
        lineList.add(new Line(text));
        return this;
    }


    public PrinterScript addTexts(Texts texts) {
        lineList.add(new Line(texts));
        return this;
    }

    /**
     * Shortcut that wraps a plain string in a new Text with only its text set, leaving every other
     * Text setting at its default.
     */
    public PrinterScript addText(String textString) {
        Text text = new Text();
        text.setTxt(textString);
        lineList.add(new Line(text));
        return this;
    }

    public PrinterScript addBarcode(Barcode barcode) {
        lineList.add(new Line(barcode));
        return this;
    }

    public PrinterScript addQrcode(Qrcode qrcode) {
        lineList.add(new Line(qrcode));
        return this;
    }

    public PrinterScript addDivider(Divider divider) {
        lineList.add(new Line(divider));
        return this;
    }

    public PrinterScript addDivider() {
        lineList.add(new Line(new Divider()));
        return this;
    }

    /**
     * Feed and cut share the Line(int, boolean) constructor, with false here and true in
     * addCutPaper. For example, addCutPaper(3) appends new Line(3, true).
     */
    public PrinterScript addFeedLine(int line) {
        lineList.add(new Line(line, false));
        return this;
    }

    public PrinterScript addCutPaper(int line) {
        lineList.add(new Line(line, true));
        return this;
    }

    /**
     * Positions at or past the end return null instead of throwing, e.g. getLine(5) on a five-line
     * script gives null. A negative position still goes to lineList.get, which throws.
     */
    public Line getLine(int position) {
        int size = size();
        return position < size ? lineList.get(position) : null;
    }

    public int size() {
        return lineList.size();
    }

    public PrinterConfig getDefaultConfig() {
        return defaultConfig;
    }

    public PrinterScript setDefaultConfig(PrinterConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed list is written first and then the config, matching the Parcel constructor. A
        // null defaultConfig is written as a null marker and read back as null.
        dest.writeTypedList(lineList);
        dest.writeParcelable(defaultConfig, flags);
    }
}
