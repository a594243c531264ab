/*
 * Describes one attachment (image, file or voice clip) both as a remote location and as a local
 * file, and is a LitePal model so it can be stored. The File constructors fill only the local
 * side: path, name and a size string. Host, the two fdfs_url fields, width and height stay unset
 * until their setters are called.
 */
package com.valteren.newchat.bean;

import com.valteren.newchat.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 图片、文件、语音：host + "/" + fdfs_url，local 为本地路径
 */
public class ImageContentBean extends DataSupport implements Serializable {
    private String host;
    private String fdfs_url;
    private String fdfs_url_s;
    /**
     * Width and height read 0 when not set, as for beans built from the File constructors.
     */
    private int width;
    private int height;
    private String name;
    /**
     * Kept as display text from FileUtils.formatFileSize, not a byte count, so sizes cannot be
     * compared numerically.
     */
    private String size;
    /**
     * 语音秒数
     */
    private int mins;
    private String local;
    /**
     * 所属消息的时间戳，用于更新
     */
    private String ts;

    /**
     * Declaring the File constructors removes Java's implicit no-argument constructor, so this one
     * is written out for code that builds instances reflectively.
     */
    public ImageContentBean() {
    }

    public ImageContentBean(File file) {
        this.local = file.getPath();
        this.name = file.getName();
        // File.length() returns 0 for a missing file, so a bad path still yields a bean with a
        // formatted zero size rather than an error.
        this.size = FileUtils.formatFileSize(file.length());
    }

    public ImageContentBean(File file, int mins) {
        // Reuses the single-argument constructor so local, name and size are set the same way
        // before the duration is added.
        this(file);
        this.mins = mins;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFdfs_url() {
        return fdfs_url;
    }

    public void setFdfs_url(String fdfs_url) {
        this.fdfs_url = fdfs_url;
    }

    public String getFdfs_url_s() {
        return fdfs_url_s;
    }

    public void setFdfs_url_s(String fdfs_url_s) {
        this.fdfs_url_s = fdfs_url_s;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getMins() {
        return mins;
    }

    public void setMins(int mins) {
        this.mins = mins;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
