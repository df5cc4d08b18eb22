/*
 * Supplies the junior-high build's fixed settings to BaseConfig: constructor fields, the subject
 * menu, one IconEntry array of chapters per subject, share text, and drawable ids chosen by a
 * channel or screen string. Every getter returns a field or constant built when the object is
 * created, so callers get this instance's own arrays, not copies. Field initializers run before
 * the constructor body, which is what lets the constructor read subjects.length.
 * DraleraChuzhongApp creates one instance and assigns it to config.
 */
package com.dralera.chuzhong;

import com.dralera.android.KeyedArrays;
import com.dralera.android.Subjects;
import com.dralera.android.model.IconEntry;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.sys.DraleraApp;

public final class ChuzhongConfig extends BaseConfig {

	/**
	 * Returns the shared static guideImages array itself, so a caller that writes into it changes
	 * it for every instance.
	 */
	@Override
	public final int[] getSectionIds() {
		return guideImages;
	}

	@Override
	public final boolean isVipEnabled() {
		return false;
	}

	@Override
	public final boolean isTrial() {
		return true;
	}

	public ChuzhongConfig() {
		lowerBound = R.drawable.ic_launcher;
		upperBound = R.drawable.notification_icon;
		firstTag = "YOUR_MI_PUSH_APP_ID";
		secondTag = "YOUR_MI_PUSH_APP_KEY";
		// subjects is already filled because instance initializers run before this body, so
		// questionCount becomes 9, one per subjects entry; adding or removing a subject changes
		// it.
		questionCount = subjects.length;
		planMinutes = 7;
		// Passes 2, the same number the shuxue entry in subjects carries as its last argument;
		// being a static call, it runs again each time a ChuzhongConfig is constructed.
		Subjects.setCurrentSubject(2);
	}

	/**
	 * Group numbers do not follow the declaration order of the chapter fields: group 9 is biology,
	 * and groups 2 and 3 are also out of field order.
	 */
	@Override
	public final IconEntry[] getGroup9() {
		return biologyChapters;
	}

	@Override
	public final KeyedArrays getConfig() {
		return shareProvider;
	}

	@Override
	public final String getProductCode() {
		return "YOUR_WECHAT_APP_ID";
	}

	public final static int[] guideImages = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, };

	@Override
	public final IconEntry[] getMenuItems() {
		return subjects;
	}

	/**
	 * Chapter entries pass the same drawable twice, while subjects passes a separate _pr drawable
	 * second. The last argument uses one hundreds block per subject: math 1 to 6, physics 101 to
	 * 104, chemistry 201 to 204, up to geography 801 to 803.
	 */
	private final IconEntry[] mathChapters = new IconEntry[] {
			new IconEntry("daishu", R.drawable.daishu, R.drawable.daishu, "代数", 1),
			new IconEntry("daishushi", R.drawable.daishushi, R.drawable.daishushi, "代数式", 2),
			new IconEntry("jihetuxing", R.drawable.jihetuxing, R.drawable.jihetuxing, "几何图形", 3),
			new IconEntry("tuxingbianhua", R.drawable.tuxingbianhua, R.drawable.tuxingbianhua, "图形变化", 4),
			new IconEntry("hanshu", R.drawable.hanshu, R.drawable.hanshu, "函数", 5),
			new IconEntry("fangchengyubudengshi", R.drawable.fangchengyubudengshizu, R.drawable.fangchengyubudengshizu,
					"方程与不等式（组）", 6), };

	private final IconEntry[] physicsChapters = new IconEntry[] {
			new IconEntry("lixue", R.drawable.lixue, R.drawable.lixue, "力学", 101),
			new IconEntry("wutaiyureneng", R.drawable.wutaiyureneng, R.drawable.wutaiyureneng, "物态与热能", 102),
			new IconEntry("shengxueyuguangxue", R.drawable.shengxueyuguangxue, R.drawable.shengxueyuguangxue,
					"声学与光学", 103),
			new IconEntry("dianxue", R.drawable.dianxue, R.drawable.dianxue, "电学", 104), };

	private final IconEntry[] chemistryChapters = new IconEntry[] {
			new IconEntry("wuzhi", R.drawable.wuzhi, R.drawable.wuzhi, "物质", 201),
			new IconEntry("fangchengshiyushiyan", R.drawable.fangchengshiyushiyan, R.drawable.fangchengshiyushiyan,
					"方程式与实验", 202),
			new IconEntry("suanjianyanyurongye", R.drawable.suanjianyanyurongye, R.drawable.suanjianyanyurongye,
					"酸碱盐与溶液", 203),
			new IconEntry("jinshuyutandeyanghuawu", R.drawable.jinshuyutandeyanghuawu,
					R.drawable.jinshuyutandeyanghuawu, "金属与碳的氧化物", 204), };

	private final IconEntry[] literatureChapters = new IconEntry[] {
			new IconEntry("jichuzhishi", R.drawable.jichuzhishi, R.drawable.jichuzhishi, "基础知识", 301),
			new IconEntry("mingjumoxie", R.drawable.mingjumoxie, R.drawable.mingjumoxie, "名句默写", 302),
			new IconEntry("gujinyuedu", R.drawable.gujinyuedu, R.drawable.gujinyuedu, "古今阅读", 303),
			new IconEntry("zuowen", R.drawable.zuowen, R.drawable.zuowen, "作文", 304), };

	/**
	 * Only two English chapters exist, numbered 401 and 404, so numbers within a block need not be
	 * consecutive.
	 */
	private final IconEntry[] englishChapters = new IconEntry[] {
			new IconEntry("yuyanzhishi", R.drawable.yuyanzhishi, R.drawable.yuyanzhishi, "语言知识", 401),
			new IconEntry("shumianbiaoda", R.drawable.shumianbiaoda, R.drawable.shumianbiaoda, "书面表达", 404), };

	private final IconEntry[] politicsChapters = new IconEntry[] {
			new IconEntry("xinlidaode", R.drawable.xinlidaode, R.drawable.xinlidaode, "心理道德", 501),
			new IconEntry("falvbufen", R.drawable.falvbufen, R.drawable.falvbufen, "法律部分", 502),
			new IconEntry("guoqingbufen", R.drawable.guoqingbufen, R.drawable.guoqingbufen, "国情部分", 503),
			new IconEntry("shishiredian", R.drawable.shishiredian, R.drawable.shishiredian, "时事热点", 504), };

	private final IconEntry[] historyChapters = new IconEntry[] {
			new IconEntry("zhongguogudaishi", R.drawable.zhongguogudaishi, R.drawable.zhongguogudaishi, "中国古代史", 601),
			new IconEntry("zhongguojindaishi", R.drawable.zhongguojindaishi, R.drawable.zhongguojindaishi, "中国近代史",
					602),
			new IconEntry("zhongguoxiandaishi", R.drawable.zhongguoxiandaishi, R.drawable.zhongguoxiandaishi, "中国现代史",
					603),
			new IconEntry("shijielishi", R.drawable.shijielishi, R.drawable.shijielishi, "世界历史", 604), };

	private final IconEntry[] biologyChapters = new IconEntry[] {
			new IconEntry("shengwutidejiegoucengci", R.drawable.shengwutidejiegoucengci,
					R.drawable.shengwutidejiegoucengci, "生物体的结构层次", 701),
			new IconEntry("shengwuyuhuanjing", R.drawable.shengwuyuhuanjing, R.drawable.shengwuyuhuanjing, "生物与环境",
					702),
			new IconEntry("shengwuquanzhongdelvsezhiwu", R.drawable.shengwuquanzhongdelvsezhiwu,
					R.drawable.shengwuquanzhongdelvsezhiwu, "生物圈中的绿色植物", 703),
			new IconEntry("shengwuquanzhongderen", R.drawable.shengwuquanzhongderen, R.drawable.shengwuquanzhongderen,
					"生物圈中的人", 704),
			new IconEntry("dongwudeyundonghexingwei", R.drawable.dongwudeyundongyuxingwei,
					R.drawable.dongwudeyundongyuxingwei, "动物的运动和行为", 705),
			new IconEntry("shengwudeshengzhifayuyuyichuan", R.drawable.shengwudeshengzhifayuyuyichuan,
					R.drawable.shengwudeshengzhifayuyuyichuan, "生物的生殖、发育与遗传", 706),
			new IconEntry("shengwudeduoyangxing", R.drawable.shengwudeduoyangxing, R.drawable.shengwudeduoyangxing,
					"生物的多样性", 707),
			new IconEntry("shengwujishu", R.drawable.shengwujishu, R.drawable.shengwujishu, "生物技术", 708),
			new IconEntry("jiankangdishenghuo", R.drawable.jiankangdeshenghuo, R.drawable.jiankangdeshenghuo,
					"健康地生活", 709),
			new IconEntry("kexuetanjiu", R.drawable.kexuetanjiu, R.drawable.kexuetanjiu, "科学探究", 710), };

	private final IconEntry[] geographyChapters = new IconEntry[] {
			new IconEntry("diqiuheditu", R.drawable.diqiuyuditu, R.drawable.diqiuyuditu, "地球和地图", 801),
			new IconEntry("shijiedili", R.drawable.shijiedili, R.drawable.shijiedili, "世界地理", 802),
			new IconEntry("zhongguodili", R.drawable.zhongguodili, R.drawable.zhongguodili, "中国地理", 803), };

	/**
	 * Top-level menu returned by getMenuItems; its length sets questionCount, and its last
	 * arguments run 2, 7, 8, 3, 4, 9, 10, 17, 18, matching neither sorted order nor the chapter
	 * group numbers.
	 */
	private final IconEntry[] subjects = new IconEntry[] {
			new IconEntry("shuxue", R.drawable.shuxue, R.drawable.shuxue_pr, "数学", 2),
			new IconEntry("yuwen", R.drawable.yuwen, R.drawable.yuwen_pr, "语文", 7),
			new IconEntry("yingyu", R.drawable.yingyu, R.drawable.yingyu_pr, "英语", 8),
			new IconEntry("wuli", R.drawable.wuli, R.drawable.wuli_pr, "物理", 3),
			new IconEntry("huaxue", R.drawable.huaxue, R.drawable.huaxue_pr, "化学", 4),
			new IconEntry("lishi", R.drawable.lishi, R.drawable.lishi_pr, "历史", 9),
			new IconEntry("zhengzhi", R.drawable.zhengzhi, R.drawable.zhengzhi_pr, "政治", 10),
			new IconEntry("shengwu", R.drawable.shengwu, R.drawable.shengwu_pr, "生物", 17),
			new IconEntry("dili", R.drawable.dili, R.drawable.dili_pr, "地理", 18), };

	/**
	 * Created once with this config and returned by every getConfig call.
	 */
	private final KeyedArrays shareProvider = new JuniorHighTopics();

	@Override
	public final IconEntry[] getGroup1() {
		return mathChapters;
	}

	/**
	 * Group 2 is chemistry and group 3 is physics, opposite to the order the physicsChapters and
	 * chemistryChapters fields are declared in.
	 */
	@Override
	public final IconEntry[] getGroup2() {
		return chemistryChapters;
	}

	@Override
	public final IconEntry[] getGroup3() {
		return physicsChapters;
	}

	@Override
	public final IconEntry[] getGroup4() {
		return literatureChapters;
	}

	@Override
	public final IconEntry[] getGroup5() {
		return englishChapters;
	}

	@Override
	public final IconEntry[] getGroup6() {
		return historyChapters;
	}

	@Override
	public final IconEntry[] getGroup7() {
		return politicsChapters;
	}

	@Override
	public final IconEntry[] getGroup8() {
		return geographyChapters;
	}

	@Override
	public final String getName() {
		return "我正在使用#提分初中#, 最迅速的抓分方法, 最有效的提分技巧. ";
	}

	@Override
	public final String getDescription() {
		return "小伙伴们都在用的中考提分神器；学渣，学糕，学酥…进阶学霸的必经之路；知识模块专项突破，让你考场试卷见“熟人er”；草稿本功能，谁说做题一定要用纸的，屏幕就能当草稿纸你们造吗；漂亮的数学符号，满足外貌协会的视觉挑剔.";
	}

	@Override
	public final String getLabel() {
		// Reads the label from resources on each call through the context DraleraApp.getAppContext
		// returns, so that context must be available whenever this is called.
		return DraleraApp.getAppContext().getString(R.string.app_name);
	}

	@Override
	public final int getIntSetting(String variant) {
		// Calling equals on the literal keeps a null variant from throwing; null or any unlisted
		// channel falls through to 0. anzhuo, baidu and 91wx share one logo.
		if ("qh360".equals(variant))
			return R.drawable.channel_logo_360;
		if ("anzhuo".equals(variant) || "baidu".equals(variant) || "91wx".equals(variant))
			return R.drawable.channel_logo_shanfang;
		if ("leshop".equals(variant))
			return R.drawable.channel_logo_lenovo;
		if ("myapp".equals(variant))
			return R.drawable.channel_logo_myapp;
		if ("taobao".equals(variant))
			return R.drawable.channel_logo_taobao;
		return 0;
	}

	@Override
	public final int getIntOption(String variant) {
		// Starting at login_bg means splash, login, null and any unknown variant all yield
		// login_bg; only logo and tasklogo select other drawables.
		int resId = R.drawable.login_bg;
		if ("splash".equals(variant))
			resId = R.drawable.login_bg;
		else if ("login".equals(variant))
			resId = R.drawable.login_bg;
		else if ("logo".equals(variant))
			resId = R.drawable.icon;
		else if ("tasklogo".equals(variant))
			resId = R.drawable.tasktip_logo;
		return resId;
	}
}
