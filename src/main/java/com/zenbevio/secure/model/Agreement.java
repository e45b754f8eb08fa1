package com.zenbevio.secure.model;

/**
 * An agreement page the user agrees to: its title and the URL of its H5 page.
 */
public class Agreement {
    public String title = "";
    public String url = "";
}
