package com.bluemobi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bluemobi.db.sqlite.Selector;
import com.bluemobi.db.sqlite.WhereBuilder;
import com.bluemobi.exception.DbException;
import com.lanrerix.zuozhuanwan.bean.HistoricalRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The call chains of P7Activity (search history) and P3CityActivity (recent cities).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** P7Activity.clickSearch */
	private void search(String key, int type) throws DbException {
		DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
		HistoricalRecord record = new HistoricalRecord();
		record.setRecord(key);
		record.setType(type);
		HistoricalRecord first = db.findFirst(Selector.from(HistoricalRecord.class).where("record", "=", record.getRecord()).and("type", "=", type));
		if (first == null) {
			db.saveBindingId(record);
			assertTrue(record.getId() > 0);
		}
		db.close();
	}

	/** P7Activity.updateData */
	private List<String> searchHistory(int type) throws DbException {
		DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
		List<HistoricalRecord> list = db.findAll(Selector.from(HistoricalRecord.class).limit(10).where("type", "=", type).orderBy("id", true));
		db.close();
		return records(list);
	}

	/** P3CityActivity.checkHistory */
	private void chooseCity(String city) throws DbException {
		DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
		HistoricalRecord h = new HistoricalRecord();
		h.setRecord(city);
		h.setType(203);
		if (db.findFirst(Selector.from(HistoricalRecord.class).where("record", "=", h.getRecord()).and("type", "=", 203)) == null) {
			db.saveBindingId(h);
		}
		if (db.findAll(Selector.from(HistoricalRecord.class).where("type", "=", 203)).size() > 4) {
			HistoricalRecord first = db.findFirst(Selector.from(HistoricalRecord.class).orderBy("id", true));
			int id = first.getId() - 3;
			db.delete(HistoricalRecord.class, WhereBuilder.b("type", "=", 203).and("id", "<", id));
		}
		db.close();
	}

	private static List<String> records(List<HistoricalRecord> list) {
		List<String> records = new ArrayList<String>();
		for (HistoricalRecord r : list) {
			records.add(r.getRecord());
		}
		return records;
	}

	@Test
	public void searchHistoryIsNewestFirstLimitedAndClearedByType() throws DbException {
		for (int i = 1; i <= 12; i++) {
			search("k" + i, 201);
		}
		search("k12", 201); // repeated keyword: not saved again
		search("k3'); DROP TABLE HistoricalRecord; --", 201);
		search("k12", 202); // same word as a shop search
		assertEquals("[k3'); DROP TABLE HistoricalRecord; --, k12, k11, k10, k9, k8, k7, k6, k5, k4]", searchHistory(201).toString());
		assertEquals("[k12]", searchHistory(202).toString());

		// P7Activity.clickClear
		DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
		db.delete(HistoricalRecord.class, WhereBuilder.b("type", "=", 201));
		db.close();
		assertEquals("[]", searchHistory(201).toString());
		assertEquals("[k12]", searchHistory(202).toString());
	}

	@Test
	public void cityHistoryKeepsTheLastFour() throws DbException {
		for (String city : new String[] { "北京", "上海", "广州", "深圳", "上海", "杭州", "成都" }) {
			chooseCity(city);
		}
		// P3CityActivity.getHistory
		DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
		List<HistoricalRecord> list = db.findAll(Selector.from(HistoricalRecord.class).limit(4).where("type", "=", 203).orderBy("id", true));
		assertEquals(4, db.findAll(Selector.from(HistoricalRecord.class).where("type", "=", 203)).size());
		db.close();
		assertEquals("[成都, 杭州, 深圳, 广州]", records(list).toString());
	}
}
