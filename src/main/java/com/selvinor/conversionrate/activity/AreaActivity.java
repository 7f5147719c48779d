/*
 * Shows a fixed list of top-level regions and lets the user open one of them on a second screen.
 * onCreate parses the JSON text in cityString into a JSONArray. It turns each element into an
 * AreaCity through AreaCity.fromJson, appends these to the adapter's data list in array order, and
 * binds the adapter to the load-more list view. Tapping a row puts that AreaCity into an Intent
 * for AreaChildActivity, and the back arrow goes through onBackPressed. onCreate also registers a
 * CityObservers listener, so when an AreaChildCity change is delivered this screen finishes itself
 * and drops out of the back stack behind the screens it opened.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.ListViewDataAdapter;
import com.adapter.ViewHolderBase;
import com.adapter.ViewHolderCreator;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.AreaChildCity;
import com.selvinor.conversionrate.bean.AreaCity;
import com.selvinor.conversionrate.observer.CityObservers;
import com.pla.PLAAdapterView;
import com.widgets.PLALoadMoreListView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity that serves as the click listener for its own back arrow and as the item-click listener
 * for its list. Both handlers are therefore methods on this same instance, and onCreate registers
 * each of them by passing this. The rows come only from the cityString constant, parsed when
 * onCreate runs. They are rebuilt from scratch every time the activity is created, so nothing
 * shown here carries list state across a recreation.
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener,
		PLAAdapterView.OnItemClickListener

{

	/**
	 * Holds the class name as a string for use as a log tag. The logging call in the city-change
	 * listener below passes its own literal tag rather than this field.
	 */
	private final String TAG = "AreaActivity";

	/**
	 * The list widget from activity_arealist. onCreate assigns it, then gives it the adapter and
	 * the item-click listener. It must not be used before onCreate has run its findViewById
	 * lookup.
	 */
	PLALoadMoreListView fragmentArealistListView;
	/**
	 * Adapter whose data list is the single source of the rows. Row position i in the list is
	 * element i of this data list. onItemClick relies on that match to turn a tapped position back
	 * into the AreaCity that was shown there.
	 */
	ListViewDataAdapter<AreaCity> mListViewAdapter;
	/**
	 * Back arrow in the layout. onCreate wires it to this activity's onClick, where its view id
	 * selects the back branch.
	 */
	ImageView ivArealistBack;
	// Fixed region tree as JSON: each entry has a "name", a "code" and a nested "area" list.
	private final String cityString = "[{\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110101\",\n" +
			"\t\t\"name\": \"东城区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110102\",\n" +
			"\t\t\"name\": \"西城区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110103\",\n" +
			"\t\t\"name\": \"崇文区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110104\",\n" +
			"\t\t\"name\": \"宣武区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110105\",\n" +
			"\t\t\"name\": \"朝阳区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110106\",\n" +
			"\t\t\"name\": \"丰台区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110107\",\n" +
			"\t\t\"name\": \"石景山区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110108\",\n" +
			"\t\t\"name\": \"海淀区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110109\",\n" +
			"\t\t\"name\": \"门头沟区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110111\",\n" +
			"\t\t\"name\": \"房山区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110112\",\n" +
			"\t\t\"name\": \"通州区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110113\",\n" +
			"\t\t\"name\": \"顺义区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110114\",\n" +
			"\t\t\"name\": \"昌平区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110115\",\n" +
			"\t\t\"name\": \"大兴区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110116\",\n" +
			"\t\t\"name\": \"怀柔区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"110117\",\n" +
			"\t\t\"name\": \"平谷区\"\n" +
			"\t}],\n" +
			"\t\"code\": \"110000\",\n" +
			"\t\"name\": \"北京\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120101\",\n" +
			"\t\t\"name\": \"和平区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120101\",\n" +
			"\t\t\"name\": \"和平区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120102\",\n" +
			"\t\t\"name\": \"河东区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120102\",\n" +
			"\t\t\"name\": \"河东区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120103\",\n" +
			"\t\t\"name\": \"河西区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120103\",\n" +
			"\t\t\"name\": \"河西区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120104\",\n" +
			"\t\t\"name\": \"南开区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120104\",\n" +
			"\t\t\"name\": \"南开区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120105\",\n" +
			"\t\t\"name\": \"河北区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120105\",\n" +
			"\t\t\"name\": \"河北区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120106\",\n" +
			"\t\t\"name\": \"红桥区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120106\",\n" +
			"\t\t\"name\": \"红桥区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120107\",\n" +
			"\t\t\"name\": \"塘沽区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120107\",\n" +
			"\t\t\"name\": \"滨海新区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120108\",\n" +
			"\t\t\"name\": \"汉沽区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120108\",\n" +
			"\t\t\"name\": \"东丽区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120109\",\n" +
			"\t\t\"name\": \"大港区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120109\",\n" +
			"\t\t\"name\": \"西青区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120110\",\n" +
			"\t\t\"name\": \"东丽区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120110\",\n" +
			"\t\t\"name\": \"津南区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120111\",\n" +
			"\t\t\"name\": \"西青区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120111\",\n" +
			"\t\t\"name\": \"北辰区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120112\",\n" +
			"\t\t\"name\": \"津南区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120112\",\n" +
			"\t\t\"name\": \"武清区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120113\",\n" +
			"\t\t\"name\": \"宝坻区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120113\",\n" +
			"\t\t\"name\": \"北辰区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120114\",\n" +
			"\t\t\"name\": \"宁河区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120114\",\n" +
			"\t\t\"name\": \"武清区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120115\",\n" +
			"\t\t\"name\": \"宝坻区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120115\",\n" +
			"\t\t\"name\": \"静海区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"120116\",\n" +
			"\t\t\"name\": \"蓟县\"\n" +
			"\t}],\n" +
			"\t\"code\": \"120000\",\n" +
			"\t\"name\": \"天津\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130100\",\n" +
			"\t\t\"name\": \"石家庄市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130200\",\n" +
			"\t\t\"name\": \"唐山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130300\",\n" +
			"\t\t\"name\": \"秦皇岛市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130400\",\n" +
			"\t\t\"name\": \"邯郸市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130500\",\n" +
			"\t\t\"name\": \"邢台市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130600\",\n" +
			"\t\t\"name\": \"保定市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130700\",\n" +
			"\t\t\"name\": \"张家口市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130800\",\n" +
			"\t\t\"name\": \"承德市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"130900\",\n" +
			"\t\t\"name\": \"沧州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"131000\",\n" +
			"\t\t\"name\": \"廊坊市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"131100\",\n" +
			"\t\t\"name\": \"衡水市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"130000\",\n" +
			"\t\"name\": \"河北省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140100\",\n" +
			"\t\t\"name\": \"太原市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140200\",\n" +
			"\t\t\"name\": \"大同市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140300\",\n" +
			"\t\t\"name\": \"阳泉市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140400\",\n" +
			"\t\t\"name\": \"长治市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140500\",\n" +
			"\t\t\"name\": \"晋城市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140600\",\n" +
			"\t\t\"name\": \"朔州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140700\",\n" +
			"\t\t\"name\": \"晋中市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140800\",\n" +
			"\t\t\"name\": \"运城市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"140900\",\n" +
			"\t\t\"name\": \"忻州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"141000\",\n" +
			"\t\t\"name\": \"临汾市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"141100\",\n" +
			"\t\t\"name\": \"吕梁市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"140000\",\n" +
			"\t\"name\": \"山西省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150100\",\n" +
			"\t\t\"name\": \"呼和浩特市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150200\",\n" +
			"\t\t\"name\": \"包头市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150300\",\n" +
			"\t\t\"name\": \"乌海市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150400\",\n" +
			"\t\t\"name\": \"赤峰市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150500\",\n" +
			"\t\t\"name\": \"通辽市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150600\",\n" +
			"\t\t\"name\": \"鄂尔多斯市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150700\",\n" +
			"\t\t\"name\": \"呼伦贝尔市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150800\",\n" +
			"\t\t\"name\": \"巴彦淖尔市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"150900\",\n" +
			"\t\t\"name\": \"乌兰察布市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"152200\",\n" +
			"\t\t\"name\": \"兴安盟\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"152500\",\n" +
			"\t\t\"name\": \"锡林郭勒盟\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"152900\",\n" +
			"\t\t\"name\": \"阿拉善盟\"\n" +
			"\t}],\n" +
			"\t\"code\": \"150000\",\n" +
			"\t\"name\": \"内蒙古\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210100\",\n" +
			"\t\t\"name\": \"沈阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210200\",\n" +
			"\t\t\"name\": \"大连市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210300\",\n" +
			"\t\t\"name\": \"鞍山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210400\",\n" +
			"\t\t\"name\": \"抚顺市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210500\",\n" +
			"\t\t\"name\": \"本溪市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210600\",\n" +
			"\t\t\"name\": \"丹东市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210700\",\n" +
			"\t\t\"name\": \"锦州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210800\",\n" +
			"\t\t\"name\": \"营口市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"210900\",\n" +
			"\t\t\"name\": \"阜新市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"211000\",\n" +
			"\t\t\"name\": \"辽阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"211100\",\n" +
			"\t\t\"name\": \"盘锦市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"211200\",\n" +
			"\t\t\"name\": \"铁岭市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"211300\",\n" +
			"\t\t\"name\": \"朝阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"211400\",\n" +
			"\t\t\"name\": \"葫芦岛市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"210000\",\n" +
			"\t\"name\": \"辽宁省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220100\",\n" +
			"\t\t\"name\": \"长春市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220200\",\n" +
			"\t\t\"name\": \"吉林市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220300\",\n" +
			"\t\t\"name\": \"四平市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220400\",\n" +
			"\t\t\"name\": \"辽源市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220500\",\n" +
			"\t\t\"name\": \"通化市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220600\",\n" +
			"\t\t\"name\": \"白山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220700\",\n" +
			"\t\t\"name\": \"松原市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"220800\",\n" +
			"\t\t\"name\": \"白城市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"222400\",\n" +
			"\t\t\"name\": \"延边朝鲜族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"220000\",\n" +
			"\t\"name\": \"吉林省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230100\",\n" +
			"\t\t\"name\": \"哈尔滨市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230200\",\n" +
			"\t\t\"name\": \"齐齐哈尔市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230300\",\n" +
			"\t\t\"name\": \"鸡西市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230400\",\n" +
			"\t\t\"name\": \"鹤岗市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230500\",\n" +
			"\t\t\"name\": \"双鸭山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230600\",\n" +
			"\t\t\"name\": \"大庆市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230700\",\n" +
			"\t\t\"name\": \"伊春市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230800\",\n" +
			"\t\t\"name\": \"佳木斯市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"230900\",\n" +
			"\t\t\"name\": \"七台河市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"231000\",\n" +
			"\t\t\"name\": \"牡丹江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"231100\",\n" +
			"\t\t\"name\": \"黑河市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"231200\",\n" +
			"\t\t\"name\": \"绥化市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"232700\",\n" +
			"\t\t\"name\": \"大兴安岭地区\"\n" +
			"\t}],\n" +
			"\t\"code\": \"230000\",\n" +
			"\t\"name\": \"黑龙江\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310101\",\n" +
			"\t\t\"name\": \"黄浦区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310103\",\n" +
			"\t\t\"name\": \"卢湾区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310104\",\n" +
			"\t\t\"name\": \"徐汇区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310105\",\n" +
			"\t\t\"name\": \"长宁区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310106\",\n" +
			"\t\t\"name\": \"静安区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310107\",\n" +
			"\t\t\"name\": \"普陀区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310108\",\n" +
			"\t\t\"name\": \"闸北区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310109\",\n" +
			"\t\t\"name\": \"虹口区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310110\",\n" +
			"\t\t\"name\": \"杨浦区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310112\",\n" +
			"\t\t\"name\": \"闵行区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310113\",\n" +
			"\t\t\"name\": \"宝山区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310114\",\n" +
			"\t\t\"name\": \"嘉定区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310115\",\n" +
			"\t\t\"name\": \"浦东新区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310116\",\n" +
			"\t\t\"name\": \"金山区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310117\",\n" +
			"\t\t\"name\": \"松江区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310118\",\n" +
			"\t\t\"name\": \"青浦区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310119\",\n" +
			"\t\t\"name\": \"南汇区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"310120\",\n" +
			"\t\t\"name\": \"奉贤区\"\n" +
			"\t}],\n" +
			"\t\"code\": \"310000\",\n" +
			"\t\"name\": \"上海\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320100\",\n" +
			"\t\t\"name\": \"南京市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320200\",\n" +
			"\t\t\"name\": \"无锡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320300\",\n" +
			"\t\t\"name\": \"徐州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320400\",\n" +
			"\t\t\"name\": \"常州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320500\",\n" +
			"\t\t\"name\": \"苏州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320600\",\n" +
			"\t\t\"name\": \"南通市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320700\",\n" +
			"\t\t\"name\": \"连云港市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320800\",\n" +
			"\t\t\"name\": \"淮安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"320900\",\n" +
			"\t\t\"name\": \"盐城市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"321000\",\n" +
			"\t\t\"name\": \"扬州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"321100\",\n" +
			"\t\t\"name\": \"镇江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"321200\",\n" +
			"\t\t\"name\": \"泰州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"321300\",\n" +
			"\t\t\"name\": \"宿迁市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"320000\",\n" +
			"\t\"name\": \"江苏省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330100\",\n" +
			"\t\t\"name\": \"杭州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330200\",\n" +
			"\t\t\"name\": \"宁波市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330300\",\n" +
			"\t\t\"name\": \"温州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330400\",\n" +
			"\t\t\"name\": \"嘉兴市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330500\",\n" +
			"\t\t\"name\": \"湖州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330600\",\n" +
			"\t\t\"name\": \"绍兴市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330700\",\n" +
			"\t\t\"name\": \"金华市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330800\",\n" +
			"\t\t\"name\": \"衢州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"330900\",\n" +
			"\t\t\"name\": \"舟山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"331000\",\n" +
			"\t\t\"name\": \"台州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"331100\",\n" +
			"\t\t\"name\": \"丽水市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"330000\",\n" +
			"\t\"name\": \"浙江省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340100\",\n" +
			"\t\t\"name\": \"合肥市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340200\",\n" +
			"\t\t\"name\": \"芜湖市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340300\",\n" +
			"\t\t\"name\": \"蚌埠市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340400\",\n" +
			"\t\t\"name\": \"淮南市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340500\",\n" +
			"\t\t\"name\": \"马鞍山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340600\",\n" +
			"\t\t\"name\": \"淮北市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340700\",\n" +
			"\t\t\"name\": \"铜陵市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"340800\",\n" +
			"\t\t\"name\": \"安庆市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341000\",\n" +
			"\t\t\"name\": \"黄山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341100\",\n" +
			"\t\t\"name\": \"滁州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341200\",\n" +
			"\t\t\"name\": \"阜阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341300\",\n" +
			"\t\t\"name\": \"宿州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341400\",\n" +
			"\t\t\"name\": \"巢湖市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341500\",\n" +
			"\t\t\"name\": \"六安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341600\",\n" +
			"\t\t\"name\": \"亳州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341700\",\n" +
			"\t\t\"name\": \"池州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"341800\",\n" +
			"\t\t\"name\": \"宣城市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"340000\",\n" +
			"\t\"name\": \"安徽省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350100\",\n" +
			"\t\t\"name\": \"福州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350200\",\n" +
			"\t\t\"name\": \"厦门市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350300\",\n" +
			"\t\t\"name\": \"莆田市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350400\",\n" +
			"\t\t\"name\": \"三明市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350500\",\n" +
			"\t\t\"name\": \"泉州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350600\",\n" +
			"\t\t\"name\": \"漳州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350700\",\n" +
			"\t\t\"name\": \"南平市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350800\",\n" +
			"\t\t\"name\": \"龙岩市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"350900\",\n" +
			"\t\t\"name\": \"宁德市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"350000\",\n" +
			"\t\"name\": \"福建省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360100\",\n" +
			"\t\t\"name\": \"南昌市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360200\",\n" +
			"\t\t\"name\": \"景德镇市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360300\",\n" +
			"\t\t\"name\": \"萍乡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360400\",\n" +
			"\t\t\"name\": \"九江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360500\",\n" +
			"\t\t\"name\": \"新余市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360600\",\n" +
			"\t\t\"name\": \"鹰潭市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360700\",\n" +
			"\t\t\"name\": \"赣州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360800\",\n" +
			"\t\t\"name\": \"吉安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"360900\",\n" +
			"\t\t\"name\": \"宜春市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"361000\",\n" +
			"\t\t\"name\": \"抚州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"361100\",\n" +
			"\t\t\"name\": \"上饶市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"360000\",\n" +
			"\t\"name\": \"江西省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370100\",\n" +
			"\t\t\"name\": \"济南市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370200\",\n" +
			"\t\t\"name\": \"青岛市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370300\",\n" +
			"\t\t\"name\": \"淄博市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370400\",\n" +
			"\t\t\"name\": \"枣庄市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370500\",\n" +
			"\t\t\"name\": \"东营市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370600\",\n" +
			"\t\t\"name\": \"烟台市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370700\",\n" +
			"\t\t\"name\": \"潍坊市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370800\",\n" +
			"\t\t\"name\": \"济宁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"370900\",\n" +
			"\t\t\"name\": \"泰安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371000\",\n" +
			"\t\t\"name\": \"威海市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371100\",\n" +
			"\t\t\"name\": \"日照市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371200\",\n" +
			"\t\t\"name\": \"莱芜市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371300\",\n" +
			"\t\t\"name\": \"临沂市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371400\",\n" +
			"\t\t\"name\": \"德州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371500\",\n" +
			"\t\t\"name\": \"聊城市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371600\",\n" +
			"\t\t\"name\": \"滨州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"371700\",\n" +
			"\t\t\"name\": \"荷泽市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"370000\",\n" +
			"\t\"name\": \"山东省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410100\",\n" +
			"\t\t\"name\": \"郑州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410200\",\n" +
			"\t\t\"name\": \"开封市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410300\",\n" +
			"\t\t\"name\": \"洛阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410400\",\n" +
			"\t\t\"name\": \"平顶山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410500\",\n" +
			"\t\t\"name\": \"安阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410600\",\n" +
			"\t\t\"name\": \"鹤壁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410700\",\n" +
			"\t\t\"name\": \"新乡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410800\",\n" +
			"\t\t\"name\": \"焦作市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"410900\",\n" +
			"\t\t\"name\": \"濮阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411000\",\n" +
			"\t\t\"name\": \"许昌市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411100\",\n" +
			"\t\t\"name\": \"漯河市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411200\",\n" +
			"\t\t\"name\": \"三门峡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411300\",\n" +
			"\t\t\"name\": \"南阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411400\",\n" +
			"\t\t\"name\": \"商丘市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411500\",\n" +
			"\t\t\"name\": \"信阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411600\",\n" +
			"\t\t\"name\": \"周口市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"411700\",\n" +
			"\t\t\"name\": \"驻马店市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"410000\",\n" +
			"\t\"name\": \"河南省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420100\",\n" +
			"\t\t\"name\": \"武汉市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420200\",\n" +
			"\t\t\"name\": \"黄石市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420300\",\n" +
			"\t\t\"name\": \"十堰市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420500\",\n" +
			"\t\t\"name\": \"宜昌市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420600\",\n" +
			"\t\t\"name\": \"襄樊市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420700\",\n" +
			"\t\t\"name\": \"鄂州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420800\",\n" +
			"\t\t\"name\": \"荆门市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"420900\",\n" +
			"\t\t\"name\": \"孝感市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"421000\",\n" +
			"\t\t\"name\": \"荆州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"421100\",\n" +
			"\t\t\"name\": \"黄冈市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"421200\",\n" +
			"\t\t\"name\": \"咸宁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"421300\",\n" +
			"\t\t\"name\": \"随州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"422800\",\n" +
			"\t\t\"name\": \"恩施土家族苗族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"429000\",\n" +
			"\t\t\"name\": \"省直辖行政单位\"\n" +
			"\t}],\n" +
			"\t\"code\": \"420000\",\n" +
			"\t\"name\": \"湖北省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430100\",\n" +
			"\t\t\"name\": \"长沙市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430200\",\n" +
			"\t\t\"name\": \"株洲市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430300\",\n" +
			"\t\t\"name\": \"湘潭市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430400\",\n" +
			"\t\t\"name\": \"衡阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430500\",\n" +
			"\t\t\"name\": \"邵阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430600\",\n" +
			"\t\t\"name\": \"岳阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430700\",\n" +
			"\t\t\"name\": \"常德市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430800\",\n" +
			"\t\t\"name\": \"张家界市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"430900\",\n" +
			"\t\t\"name\": \"益阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"431000\",\n" +
			"\t\t\"name\": \"郴州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"431100\",\n" +
			"\t\t\"name\": \"永州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"431200\",\n" +
			"\t\t\"name\": \"怀化市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"431300\",\n" +
			"\t\t\"name\": \"娄底市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"433100\",\n" +
			"\t\t\"name\": \"湘西土家族苗族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"430000\",\n" +
			"\t\"name\": \"湖南省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440100\",\n" +
			"\t\t\"name\": \"广州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440200\",\n" +
			"\t\t\"name\": \"韶关市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440300\",\n" +
			"\t\t\"name\": \"深圳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440400\",\n" +
			"\t\t\"name\": \"珠海市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440500\",\n" +
			"\t\t\"name\": \"汕头市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440600\",\n" +
			"\t\t\"name\": \"佛山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440700\",\n" +
			"\t\t\"name\": \"江门市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440800\",\n" +
			"\t\t\"name\": \"湛江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"440900\",\n" +
			"\t\t\"name\": \"茂名市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441200\",\n" +
			"\t\t\"name\": \"肇庆市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441300\",\n" +
			"\t\t\"name\": \"惠州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441400\",\n" +
			"\t\t\"name\": \"梅州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441500\",\n" +
			"\t\t\"name\": \"汕尾市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441600\",\n" +
			"\t\t\"name\": \"河源市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441700\",\n" +
			"\t\t\"name\": \"阳江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441800\",\n" +
			"\t\t\"name\": \"清远市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"441900\",\n" +
			"\t\t\"name\": \"东莞市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"442000\",\n" +
			"\t\t\"name\": \"中山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"445100\",\n" +
			"\t\t\"name\": \"潮州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"445200\",\n" +
			"\t\t\"name\": \"揭阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"445300\",\n" +
			"\t\t\"name\": \"云浮市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"440000\",\n" +
			"\t\"name\": \"广东省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450100\",\n" +
			"\t\t\"name\": \"南宁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450200\",\n" +
			"\t\t\"name\": \"柳州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450300\",\n" +
			"\t\t\"name\": \"桂林市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450400\",\n" +
			"\t\t\"name\": \"梧州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450500\",\n" +
			"\t\t\"name\": \"北海市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450600\",\n" +
			"\t\t\"name\": \"防城港市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450700\",\n" +
			"\t\t\"name\": \"钦州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450800\",\n" +
			"\t\t\"name\": \"贵港市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"450900\",\n" +
			"\t\t\"name\": \"玉林市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"451000\",\n" +
			"\t\t\"name\": \"百色市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"451100\",\n" +
			"\t\t\"name\": \"贺州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"451200\",\n" +
			"\t\t\"name\": \"河池市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"451300\",\n" +
			"\t\t\"name\": \"来宾市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"451400\",\n" +
			"\t\t\"name\": \"崇左市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"450000\",\n" +
			"\t\"name\": \"广  西\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"460100\",\n" +
			"\t\t\"name\": \"海口市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"460200\",\n" +
			"\t\t\"name\": \"三亚市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"469000\",\n" +
			"\t\t\"name\": \"省直辖县级行政单位\"\n" +
			"\t}],\n" +
			"\t\"code\": \"460000\",\n" +
			"\t\"name\": \"海南省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500101\",\n" +
			"\t\t\"name\": \"万州区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500102\",\n" +
			"\t\t\"name\": \"涪陵区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500103\",\n" +
			"\t\t\"name\": \"渝中区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500104\",\n" +
			"\t\t\"name\": \"大渡口区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500105\",\n" +
			"\t\t\"name\": \"江北区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500106\",\n" +
			"\t\t\"name\": \"沙坪坝区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500107\",\n" +
			"\t\t\"name\": \"九龙坡区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500108\",\n" +
			"\t\t\"name\": \"南岸区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500109\",\n" +
			"\t\t\"name\": \"北碚区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500110\",\n" +
			"\t\t\"name\": \"万盛区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500111\",\n" +
			"\t\t\"name\": \"双桥区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500112\",\n" +
			"\t\t\"name\": \"渝北区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500113\",\n" +
			"\t\t\"name\": \"巴南区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500114\",\n" +
			"\t\t\"name\": \"黔江区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500115\",\n" +
			"\t\t\"name\": \"长寿区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500222\",\n" +
			"\t\t\"name\": \"綦江县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500223\",\n" +
			"\t\t\"name\": \"潼南县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500224\",\n" +
			"\t\t\"name\": \"铜梁县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500225\",\n" +
			"\t\t\"name\": \"大足县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500226\",\n" +
			"\t\t\"name\": \"荣昌县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500227\",\n" +
			"\t\t\"name\": \"璧山县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500228\",\n" +
			"\t\t\"name\": \"梁平县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500229\",\n" +
			"\t\t\"name\": \"城口县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500230\",\n" +
			"\t\t\"name\": \"丰都县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500231\",\n" +
			"\t\t\"name\": \"垫江县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500232\",\n" +
			"\t\t\"name\": \"武隆县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500233\",\n" +
			"\t\t\"name\": \"忠　县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500234\",\n" +
			"\t\t\"name\": \"开　县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500235\",\n" +
			"\t\t\"name\": \"云阳县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500236\",\n" +
			"\t\t\"name\": \"奉节县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500237\",\n" +
			"\t\t\"name\": \"巫山县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500238\",\n" +
			"\t\t\"name\": \"巫溪县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500240\",\n" +
			"\t\t\"name\": \"石柱土家族自治县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500241\",\n" +
			"\t\t\"name\": \"秀山土家族苗族自治县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500242\",\n" +
			"\t\t\"name\": \"酉阳土家族苗族自治县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500243\",\n" +
			"\t\t\"name\": \"彭水苗族土家族自治县\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500381\",\n" +
			"\t\t\"name\": \"江津市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500382\",\n" +
			"\t\t\"name\": \"合川市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500383\",\n" +
			"\t\t\"name\": \"永川市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"500384\",\n" +
			"\t\t\"name\": \"南川市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"500000\",\n" +
			"\t\"name\": \"重庆\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510100\",\n" +
			"\t\t\"name\": \"成都市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510300\",\n" +
			"\t\t\"name\": \"自贡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510400\",\n" +
			"\t\t\"name\": \"攀枝花市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510500\",\n" +
			"\t\t\"name\": \"泸州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510600\",\n" +
			"\t\t\"name\": \"德阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510700\",\n" +
			"\t\t\"name\": \"绵阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510800\",\n" +
			"\t\t\"name\": \"广元市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"510900\",\n" +
			"\t\t\"name\": \"遂宁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511000\",\n" +
			"\t\t\"name\": \"内江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511100\",\n" +
			"\t\t\"name\": \"乐山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511300\",\n" +
			"\t\t\"name\": \"南充市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511400\",\n" +
			"\t\t\"name\": \"眉山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511500\",\n" +
			"\t\t\"name\": \"宜宾市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511600\",\n" +
			"\t\t\"name\": \"广安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511700\",\n" +
			"\t\t\"name\": \"达州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511800\",\n" +
			"\t\t\"name\": \"雅安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"511900\",\n" +
			"\t\t\"name\": \"巴中市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"512000\",\n" +
			"\t\t\"name\": \"资阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"513200\",\n" +
			"\t\t\"name\": \"阿坝藏族羌族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"513300\",\n" +
			"\t\t\"name\": \"甘孜藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"513400\",\n" +
			"\t\t\"name\": \"凉山彝族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"510000\",\n" +
			"\t\"name\": \"四川省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"520100\",\n" +
			"\t\t\"name\": \"贵阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"520200\",\n" +
			"\t\t\"name\": \"六盘水市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"520300\",\n" +
			"\t\t\"name\": \"遵义市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"520400\",\n" +
			"\t\t\"name\": \"安顺市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"522200\",\n" +
			"\t\t\"name\": \"铜仁地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"522300\",\n" +
			"\t\t\"name\": \"黔西南布依族苗族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"522400\",\n" +
			"\t\t\"name\": \"毕节地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"522600\",\n" +
			"\t\t\"name\": \"黔东南苗族侗族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"522700\",\n" +
			"\t\t\"name\": \"黔南布依族苗族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"520000\",\n" +
			"\t\"name\": \"贵州省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530100\",\n" +
			"\t\t\"name\": \"昆明市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530300\",\n" +
			"\t\t\"name\": \"曲靖市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530400\",\n" +
			"\t\t\"name\": \"玉溪市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530500\",\n" +
			"\t\t\"name\": \"保山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530600\",\n" +
			"\t\t\"name\": \"昭通市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530700\",\n" +
			"\t\t\"name\": \"丽江市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530800\",\n" +
			"\t\t\"name\": \"思茅市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"530900\",\n" +
			"\t\t\"name\": \"临沧市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"532300\",\n" +
			"\t\t\"name\": \"楚雄彝族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"532500\",\n" +
			"\t\t\"name\": \"红河哈尼族彝族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"532600\",\n" +
			"\t\t\"name\": \"文山壮族苗族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"532800\",\n" +
			"\t\t\"name\": \"西双版纳傣族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"532900\",\n" +
			"\t\t\"name\": \"大理白族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"533100\",\n" +
			"\t\t\"name\": \"德宏傣族景颇族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"533300\",\n" +
			"\t\t\"name\": \"怒江傈僳族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"533400\",\n" +
			"\t\t\"name\": \"迪庆藏族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"530000\",\n" +
			"\t\"name\": \"云南省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"540100\",\n" +
			"\t\t\"name\": \"拉萨市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542100\",\n" +
			"\t\t\"name\": \"昌都地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542200\",\n" +
			"\t\t\"name\": \"山南地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542300\",\n" +
			"\t\t\"name\": \"日喀则地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542400\",\n" +
			"\t\t\"name\": \"那曲地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542500\",\n" +
			"\t\t\"name\": \"阿里地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"542600\",\n" +
			"\t\t\"name\": \"林芝地区\"\n" +
			"\t}],\n" +
			"\t\"code\": \"540000\",\n" +
			"\t\"name\": \"西  藏\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610100\",\n" +
			"\t\t\"name\": \"西安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610200\",\n" +
			"\t\t\"name\": \"铜川市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610300\",\n" +
			"\t\t\"name\": \"宝鸡市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610400\",\n" +
			"\t\t\"name\": \"咸阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610500\",\n" +
			"\t\t\"name\": \"渭南市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610600\",\n" +
			"\t\t\"name\": \"延安市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610700\",\n" +
			"\t\t\"name\": \"汉中市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610800\",\n" +
			"\t\t\"name\": \"榆林市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"610900\",\n" +
			"\t\t\"name\": \"安康市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"611000\",\n" +
			"\t\t\"name\": \"商洛市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"610000\",\n" +
			"\t\"name\": \"陕西省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620100\",\n" +
			"\t\t\"name\": \"兰州市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620200\",\n" +
			"\t\t\"name\": \"嘉峪关市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620300\",\n" +
			"\t\t\"name\": \"金昌市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620400\",\n" +
			"\t\t\"name\": \"白银市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620500\",\n" +
			"\t\t\"name\": \"天水市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620600\",\n" +
			"\t\t\"name\": \"武威市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620700\",\n" +
			"\t\t\"name\": \"张掖市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620800\",\n" +
			"\t\t\"name\": \"平凉市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"620900\",\n" +
			"\t\t\"name\": \"酒泉市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"621000\",\n" +
			"\t\t\"name\": \"庆阳市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"621100\",\n" +
			"\t\t\"name\": \"定西市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"621200\",\n" +
			"\t\t\"name\": \"陇南市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"622900\",\n" +
			"\t\t\"name\": \"临夏回族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"623000\",\n" +
			"\t\t\"name\": \"甘南藏族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"620000\",\n" +
			"\t\"name\": \"甘肃省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"630100\",\n" +
			"\t\t\"name\": \"西宁市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632100\",\n" +
			"\t\t\"name\": \"海东地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632200\",\n" +
			"\t\t\"name\": \"海北藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632300\",\n" +
			"\t\t\"name\": \"黄南藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632500\",\n" +
			"\t\t\"name\": \"海南藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632600\",\n" +
			"\t\t\"name\": \"果洛藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632700\",\n" +
			"\t\t\"name\": \"玉树藏族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"632800\",\n" +
			"\t\t\"name\": \"海西蒙古族藏族自治州\"\n" +
			"\t}],\n" +
			"\t\"code\": \"630000\",\n" +
			"\t\"name\": \"青海省\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"640100\",\n" +
			"\t\t\"name\": \"银川市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"640200\",\n" +
			"\t\t\"name\": \"石嘴山市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"640300\",\n" +
			"\t\t\"name\": \"吴忠市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"640400\",\n" +
			"\t\t\"name\": \"固原市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"640500\",\n" +
			"\t\t\"name\": \"中卫市\"\n" +
			"\t}],\n" +
			"\t\"code\": \"640000\",\n" +
			"\t\"name\": \"宁  夏\"\n" +
			"}, {\n" +
			"\t\"area\": [{\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"650100\",\n" +
			"\t\t\"name\": \"乌鲁木齐市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"650200\",\n" +
			"\t\t\"name\": \"克拉玛依市\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652100\",\n" +
			"\t\t\"name\": \"吐鲁番地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652200\",\n" +
			"\t\t\"name\": \"哈密地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652300\",\n" +
			"\t\t\"name\": \"昌吉回族自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652700\",\n" +
			"\t\t\"name\": \"博尔塔拉蒙古自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652800\",\n" +
			"\t\t\"name\": \"巴音郭楞蒙古自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"652900\",\n" +
			"\t\t\"name\": \"阿克苏地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"653000\",\n" +
			"\t\t\"name\": \"克孜勒苏柯尔克孜自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"653100\",\n" +
			"\t\t\"name\": \"喀什地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"653200\",\n" +
			"\t\t\"name\": \"和田地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"654000\",\n" +
			"\t\t\"name\": \"伊犁哈萨克自治州\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"654200\",\n" +
			"\t\t\"name\": \"塔城地区\"\n" +
			"\t}, {\n" +
			"\t\t\"area\": [],\n" +
			"\t\t\"code\": \"654300\",\n" +
			"\t\t\"name\": \"阿勒泰地区\"\n" +
			"\t}],\n" +
			"\t\"code\": \"650000\",\n" +
			"\t\"name\": \"新  疆\"\n" +
			"}]";
	/**
	 * Parsed form of cityString, set in onCreate and read straight after by the loop that fills
	 * the adapter. Each element is one JSON object for a top-level region, with a "name", a "code"
	 * and an "area" array of child entries. The child entries in this data all carry empty "area"
	 * arrays of their own. Element order is kept all the way to the screen, so the first object in
	 * the string becomes row 0.
	 */
	private JSONArray jsonArray;

	/**
	 * Builds the screen in an order that matters. The layout is set before the view lookups. The
	 * adapter exists before rows go into its data list. The list is filled before setAdapter, so
	 * the first layout pass already sees every region and no change notification is needed. The
	 * city-change listener is registered last. Worked example: cityString holds 31 top-level
	 * objects, so the loop adds 31 AreaCity items and the list shows 31 rows, numbered 0 to 30.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's onCreate has to run first. Android requires an Activity subclass to
		// call through to super.onCreate, and any setup BaseActivity does then happens before this
		// screen's views exist.
		super.onCreate(savedInstanceState);
		// setContentView must come before the findViewById calls below. Until it runs, the
		// activity has no view hierarchy, and the lookups would return null.
		setContentView(R.layout.activity_arealist);
		// The cast assumes that iv_arealist_back in activity_arealist is an ImageView. If the id
		// were missing from the layout, the lookup would return null, and setOnClickListener below
		// would throw a NullPointerException.
		ivArealistBack = (ImageView) findViewById(R.id.iv_arealist_back);
		// The cast requires the layout element with this id to be a PLALoadMoreListView.
		// setAdapter and setOnItemClickListener further down depend on this reference being
		// non-null.
		fragmentArealistListView = (PLALoadMoreListView) findViewById(R.id.fragment_arealist_list_view);
		// Routes taps on the arrow to onClick on this activity. onClick tells this view apart from
		// others by its id, not by object identity.
		ivArealistBack.setOnClickListener(this);
		// The adapter is given a ViewHolderCreator rather than a layout. It asks the creator for a
		// holder object, and the holder builds the row view and fills it from an AreaCity. Row
		// construction and binding therefore all live in the anonymous classes below.
		mListViewAdapter = new ListViewDataAdapter<AreaCity>(
				new ViewHolderCreator<AreaCity>() {
					// Called by the adapter whenever it needs a new holder. The position argument
					// is not used, because every row has the same layout and binding, so all
					// holders are built the same way.
					@Override
					public ViewHolderBase<AreaCity> createViewHolder(int position) {
						// A fresh anonymous holder is returned on each call. Each row therefore
						// keeps its own tv_cityname reference, and two rows never write into one
						// TextView.
						return new ViewHolderBase<AreaCity>() {
							// Set once in createView and then read by every showData call on the
							// same holder. createView must run before showData, or this field is
							// still null when setText is called.
							TextView tv_cityname;

							// Builds the row's view a single time for this holder. Later rebinds
							// of the row go through showData only.
							@Override
							public View createView(LayoutInflater layoutInflater) {
								// The item layout is inflated with a null parent. Its root's
								// layout attributes are therefore not resolved against a parent
								// here, and the list decides how the row is measured.
								View convertView = layoutInflater.inflate(
										R.layout.item_arealist, null);
								// The TextView is looked up once here and kept in the field.
								// showData then needs no findViewById call each time a row is
								// rebound while scrolling.
								tv_cityname = (TextView) convertView
										.findViewById(R.id.tv_cityname);
								// This view is what the adapter hands to the list as the row.
								// tv_cityname points into it, so later text updates show up in
								// this row.
								return convertView;
							}

							// Called with the row position and the AreaCity stored at that index
							// of the adapter's data list. Only the region's display name is shown.
							// Its code and child list stay inside the object until the row is
							// tapped.
							@Override
							public void showData(int position,
									AreaCity itemData) {
								// Shows whatever AreaCity.getName returns, which was filled
								// earlier by fromJson from the "name" field. A null name shows as
								// an empty row, because TextView treats null text as empty.
								tv_cityname.setText(itemData.getName());
							}

						};
					}
				});
		// The parse sits in a try block because the JSONArray constructor declares JSONException
		// and throws it on text that is not a valid JSON array.
		try {
			// Turns the whole embedded string into a tree of JSONObject and JSONArray values in
			// one step. The nested "area" arrays of child entries are parsed here too, but only
			// the top-level elements are read below.
			jsonArray = new JSONArray(cityString);
		} catch (JSONException e) {
			// The exception is only printed, and execution carries on. The loop below reads
			// jsonArray, so it needs this parse to have succeeded and the field to be non-null.
			e.printStackTrace();
		}
		// One pass per top-level element, bounded by the array's length. With the 31 objects in
		// cityString, i runs from 0 to 30, and i also becomes the row position of the item added
		// in that pass.
		for (int i = 0; i < jsonArray.length(); i++) {
			// A separate AreaCity is made for each element, so every row and every later Intent
			// extra holds its own object rather than one shared, reused instance.
			AreaCity data = new AreaCity();
			// optJSONObject returns the element at index i as a JSONObject, or null instead of
			// throwing if the element is not an object. What happens with that value is decided
			// inside AreaCity.fromJson.
			data.fromJson(jsonArray.optJSONObject(i));
			// Appends straight into the adapter's backing list. No change notification follows,
			// which works here only because setAdapter is called after the loop has finished.
			mListViewAdapter.getDataList().add(data);
		}
		// Attaching the adapter after it is fully filled means the list builds its first rows from
		// the complete data. Until this call the list has no adapter and shows nothing.
		fragmentArealistListView.setAdapter(mListViewAdapter);
		// Tapped rows are sent to onItemClick on this activity, which looks up the AreaCity by the
		// same position the adapter used for display.
		fragmentArealistListView.setOnItemClickListener(this);
		// Close this screen once a city has been chosen further down the flow
		CityObservers.CityChangedListener cityChangedListener = new CityObservers.CityChangedListener() {
			// Runs when CityObservers delivers a change to the AreaChildCity. The payload is
			// passed up to the base listener, but this screen's own reaction does not depend on
			// which city was chosen. It only closes itself.
			@Override
			public void onChange(AreaChildCity data) {
				// Keeps whatever behavior the base CityChangedListener class gives onChange,
				// before this screen adds its own step of finishing the activity.
				super.onChange(data);
				// Writes a fixed message at error level under a literal tag. This makes the
				// callback visible in the log each time a change reaches this screen.
				DLOG.e("HAHA", "1121");
				// The qualified AreaActivity.this is needed because a plain this inside the
				// anonymous listener would be the listener itself, not the activity. finish
				// removes this region list from the back stack, so leaving the following screens
				// does not land back here.
				AreaActivity.this.finish();
			}
		};
		// From this point on, changes delivered through CityObservers reach the onChange above.
		// The anonymous listener reaches the activity through its enclosing instance, and that is
		// how it can call finish on it.
		CityObservers.addOberver(cityChangedListener);
	}

	/**
	 * Single click handler for the screen. It only reacts to clicks from views that onCreate
	 * registered with this activity, and only the back arrow's id has a branch of its own.
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's resource id. The same handler could serve more views
		// later without one listener object per view.
		switch (v.getId()) {
		// The back arrow takes the same path as the system back key, so any back handling that
		// BaseActivity or this class puts into onBackPressed also applies to the arrow.
		case R.id.iv_arealist_back:
			onBackPressed();
			break;
		// Ids without their own case are ignored. A view registered with this listener but not
		// listed here does nothing when tapped.
		default:
			break;
		}

	}

	/**
	 * Opens the second screen for the tapped region. The position is used directly as an index
	 * into the adapter's data list, which matches the displayed rows because both come from the
	 * same list in the same order.
	 */
	@Override
	public void onItemClick(PLAAdapterView<?> adapterView, View view,
			int position, long id) {
		// Explicit Intent naming AreaChildActivity as the class to start, with this activity as
		// the context it is launched from.
		Intent intent = new Intent(AreaActivity.this, AreaChildActivity.class);
		// A Bundle collects the extras that go to the next screen. Here it carries just the one
		// region object.
		Bundle bundle = new Bundle();
		// Fetches the same AreaCity that showData drew for this row. For example, tapping the
		// first row gives position 0, which is the object parsed from the first entry in
		// cityString. The position must be below the list size, or get throws
		// IndexOutOfBoundsException.
		AreaCity data = mListViewAdapter.getDataList().get(position);
		// putSerializable only accepts a Serializable value, so AreaCity must implement
		// Serializable for this to compile. The next screen reads the object back under the key
		// "data", and both sides have to use that same key string.
		bundle.putSerializable("data", data);
		// Moves the bundle's entries into the Intent's extras, where the started activity can read
		// them from its own intent.
		intent.putExtras(bundle);
		// Starts the child screen on top of this one without finishing this activity. The region
		// list stays in the back stack until the back arrow or the system back key closes it, or
		// until a change delivered through CityObservers makes onChange call finish.
		startActivity(intent);
	}

}
