package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper holding the image-and-text description of a goods item as an HTML string.
 */
public class GoodsHtml extends BaseBean {
    /**
     * The HTML body is kept as a single string, ready to load as a page.
     */
    private String data;

    public String getData() {
        return data;
    }
}
