/*
 * Serializable record of an uploaded image. The file name, final URL and temporary URL are set in
 * the constructor, while local_file is filled in later through its setter.
 */
package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java serialization; all four fields are Strings, which
 * serialize as well.
 */
public class UploadImage implements Serializable {

    private String file_name;
    private String url;
    private String temp_url;

    /**
     * Not set by the constructor, so it stays null until setLocal_file is called, and toString
     * then prints it as 'null'.
     */
    private String local_file;

    public UploadImage(String file_name, String url, String temp_url) {
        this.file_name=file_name;
        this.url=url;
        this.temp_url=temp_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getLocal_file() {
        return local_file;
    }

    public String getTemp_url() {
        return temp_url;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setLocal_file(String local_file) {
        this.local_file = local_file;
    }

    public void setTemp_url(String temp_url) {
        this.temp_url = temp_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UploadImage{" +
                "file_name='" + file_name + '\'' +
                ", url='" + url + '\'' +
                ", temp_url='" + temp_url + '\'' +
                ", local_file='" + local_file + '\'' +
                '}';
    }
}
