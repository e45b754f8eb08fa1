/*
 * Holds two links for a personal report, an H5 page URL and a PDF URL. getPdfEncoedUrl gives a
 * form of the PDF link with its query percent-encoded.
 */
package com.soltedor.hmnew.model;

public class PersonalJddUrls {
    public String h5Url;
    public String pdfUrl;

    public String getH5Url() {
        return h5Url;
    }

    public String getPdfEncoedUrl() {
        String pdfUrl = this.pdfUrl;
        String[] parts = pdfUrl.split("\\?");
        if (parts.length < 2) {
            return pdfUrl;
        }
        try {
            String encodedQueryString = java.net.URLEncoder.encode(parts[1], "UTF-8");
            String encodedUrl = parts[0] + "?" + encodedQueryString;
            return encodedUrl;
        } catch (java.io.UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
