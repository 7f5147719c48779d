/*
 * Holds one picker cell: path and time are fixed when it is built, while type, checked and
 * mulitable are flags set afterwards.
 */
package com.selvinor.conversionrate.util.localImage;

/**
 * One cell of the picture picker: a local picture (type 0) or the camera cell (type 1).
 */
public class GridItem {

    private final String path;

    private final String time;

    /**
     * Starts at 0, a picture cell, until setType marks the camera cell with 1.
     */
    private int type;

    /**
     * Starts unchecked; the picker flips it through setChecked.
     */
    private boolean checked;

    private boolean mulitable;

    public GridItem(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMulitable() {
        return mulitable;
    }

    public void setMulitable(boolean mulitable) {
        this.mulitable = mulitable;
    }
}
