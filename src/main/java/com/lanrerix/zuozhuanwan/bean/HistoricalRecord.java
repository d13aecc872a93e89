/*
 * One saved history entry. Only id can be read back as a number, while record and type are the
 * fields code can set.
 */
package com.lanrerix.zuozhuanwan.bean;

/**
 * 本地历史记录（数据库表）：搜索关键字（type 201 商品，202 商铺）或选过的城市（type 203）。
 * id 为自增主键，保存时写回。
 */
public class HistoricalRecord {

    private int id;
    private String record;
    private int type;

    public int getId() {
        return id;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setType(int type) {
        this.type = type;
    }
}
