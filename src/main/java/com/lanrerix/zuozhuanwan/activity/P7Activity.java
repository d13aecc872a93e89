/*
 * Runs a search page that keeps a history of search keywords in the local database, kept
 * separately for goods and for stores, and sends a keyword to the goods list or the store list.
 * The type field is shared state: it picks the label and hint shown, which history rows updateData
 * reads, which rows clickClear deletes, which pair clickSearch checks before saving, and which
 * page startSearch opens. The history reloads in onResume. A new search or a type change therefore
 * shows the current records. The type popup is built on the first tap and then reused.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bluemobi.db.DbManager;
import com.bluemobi.db.DbUtils;
import com.bluemobi.db.sqlite.Selector;
import com.bluemobi.db.sqlite.WhereBuilder;
import com.bluemobi.exception.DbException;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.adapter.P7_Adapter;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.HistoricalRecord;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明: 搜索页面
 */
public class P7Activity extends BaseActivity implements View.OnClickListener {

    /**
     * The clear-history button. It stays hidden unless updateData finds at least one record for
     * the current type.
     */
    private Button button;
    private ListView listView;
    /**
     * Starts as goods, and only chooseType changes it.
     */
    private int type = App.TYPE_GOODS; // 201 商品，202 商铺
    private PopupWindow pop;
    private TextView textViewType;
    private ClearEditText editTextSearch;
    private P7_Adapter adapter;

    private boolean isBackGoods = false; //判断是否从商品列表页面进入，如果是，搜索后返回该页面
    /**
     * Both come from the starting intent and are only passed on to the result pages. The store
     * list never receives storeid.
     */
    private String cityname;
    private String storeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p7);
        // Missing extras give false or null here. These values are read before initView, and only
        // startSearch uses them.
        isBackGoods = getIntent().getBooleanExtra("backtogoods", false);
        cityname = getIntent().getStringExtra("city");
        storeid = getIntent().getStringExtra("storeid");
        initView();
    }

    private void initView() {
        textViewType = (TextView) findViewById(R.id.head_type);
        editTextSearch = (ClearEditText) findViewById(R.id.head_search);
        button = (Button) findViewById(R.id.p7_btn);
        button.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.p7_listview);
        adapter = new P7_Adapter(this);
        listView.setAdapter(adapter);
        button.setOnClickListener(this);
        textViewType.setOnClickListener(this);
        findViewById(R.id.head_right).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history entry starts a search directly without going through clickSearch. The
                // keyword is not saved a second time.
                startSearch(adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p7_btn:
                clickClear();
                break;
            case R.id.head_right:
                clickSearch();
                break;
            case R.id.head_type:
                clickType();
                break;
            // The two popup items use this same listener, which initPop sets. Their ids can only
            // arrive here after the popup has been built.
            case R.id.pop_p7_goods:
                chooseType(true);
                break;
            case R.id.pop_p7_store:
                chooseType(false);
                break;
            default:
                break;
        }
    }

    private void clickType() {
        // Built on the first tap and reused after that, so the listeners and size are set only
        // once.
        if (pop == null)
            initPop();
        pop.showAsDropDown(textViewType);
    }

    private void initPop() {
        View view = View.inflate(this, R.layout.pop_p7, null);
        TextView goods = (TextView) view.findViewById(R.id.pop_p7_goods);
        TextView store = (TextView) view.findViewById(R.id.pop_p7_store);
        goods.setOnClickListener(this);
        store.setOnClickListener(this);
        // getDimension returns pixels as a float, and the cast truncates them to an int.
        pop = new PopupWindow(view, (int) getResources().getDimension(R.dimen.px150), (int) getResources().getDimension(R.dimen.px144));
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        pop.setOutsideTouchable(true);
        pop.update();
    }

    private void chooseType(boolean isGoods) {
        pop.dismiss();
        int oldType = type;
        if (isGoods) {
            type = App.TYPE_GOODS;
            textViewType.setText("商品");
            editTextSearch.setHint("搜索商品");
        } else {
            type = App.TYPE_STORE;
            textViewType.setText("商铺");
            editTextSearch.setHint("搜索商铺");
        }
        // Choosing the type that is already active does not run another database query.
        if (oldType != type) {
            updateData();
        }
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // The list is cleared first. If the query fails, the old history does not stay on screen.
        adapter.clear();
        List<HistoricalRecord> list = new ArrayList<>();
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            // Reads at most ten records of the current type, ordered by id. If an exception
            // occurs, list stays the empty ArrayList.
            list = db.findAll(Selector.from(HistoricalRecord.class).limit(10).where("type", "=", type).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The handle is closed whether or not the query threw.
        db.close();
        if (list != null && list.size() > 0) {
            button.setVisibility(View.VISIBLE);
            adapter.setList(list);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 点击搜索
     */
    private void clickSearch() {
        // Trimming makes input of only spaces count as empty. The user then sees the prompt and
        // nothing is saved.
        String key = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToolUtil.ts(instance, "请输入搜索关键字");
        } else {
            // 保存到数据库
            DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();

            HistoricalRecord record = new HistoricalRecord();
            record.setRecord(key);
            record.setType(type);
            try {
                // Matches on keyword and type together, so the same keyword can be saved once for
                // goods and once for stores. A repeated keyword is not inserted again and keeps
                // its existing row.
                HistoricalRecord first = db.findFirst(Selector.from(HistoricalRecord.class).where("record", "=", record.getRecord()).and("type", "=", type));
                if (first == null) {
                    db.saveBindingId(record);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            db.close();
            // The search starts even if saving the history failed.
            startSearch(key);
        }
    }

    /**
     * 发起搜索
     */
    private void startSearch(String key) {
        if (type == App.TYPE_GOODS) {
            // The reorder flag brings the existing goods list forward, and its onNewIntent reloads
            // with the new key. back() then removes this page.
            if (isBackGoods) {
                startActivity(new Intent(instance, P8Activity.class).putExtra("key", key).putExtra("city", cityname).putExtra("storeid", storeid).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                back();
            } else {
                // isback_search tells the new goods list to return to this page when it opens
                // search again.
                startActivity(new Intent(instance, P8Activity.class).putExtra("key", key).putExtra("isback_search", true).putExtra("city", cityname).putExtra("storeid", storeid));
            }
        } else {
            startActivity(new Intent(instance, StoreListActivity.class).putExtra("key", key).putExtra("city", cityname));
        }
    }

    /**
     * 清空搜索记录
     */
    private void clickClear() {
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            // Deletes only the current type's history. The other type's records stay.
            db.delete(HistoricalRecord.class, WhereBuilder.b("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        db.close();
        adapter.clear();
        button.setVisibility(View.GONE);
    }
}
