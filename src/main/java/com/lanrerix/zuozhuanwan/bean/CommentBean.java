package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding one page of goods reviews.
 */
public class CommentBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one review page.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }
}
