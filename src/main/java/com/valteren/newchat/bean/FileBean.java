/*
 * Pairs a local File with a ticked flag for a file list; it only holds the File reference and
 * never touches the disk.
 */
package com.valteren.newchat.bean;

import java.io.File;

/**
 * 本地文件
 */
public class FileBean {
    private File file;
    private boolean select;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
