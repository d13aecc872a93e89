package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * The user's cart, grouped by store.
 */
public class Shopcar {
    /**
     * This per-store list is the cart's only content; it holds no cart-wide total.
     */
    private List<ShopcarStore> shopcaritemlist;

    public List<ShopcarStore> getShopcaritemlist() {
        return shopcaritemlist;
    }
}
