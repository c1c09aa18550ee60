/*
 * Supplies two lists of relationship terms, level 0 and level 1, used by FamiConfig as its contact
 * matching rules. Each getter turns its backing ArrayList into an array the first time the list is
 * non-empty, and caches that array in strs0 or strs1. While the list is empty, the getter returns
 * a built-in default array instead. Once an array is cached, it is returned on every later call,
 * so adding to level0 or level1 after that point changes nothing the getters return.
 */
package com.renvador.app.bean;

import java.util.ArrayList;

public class FamiConfig$CM {

	/**
	 * These source lists start empty in the constructor, so with nothing added the getters fall
	 * through to the defaults.
	 */
	private ArrayList<String> level0;
	private ArrayList<String> level1;
	/**
	 * These hold array copies of level0 and level1, built by the getters and reused afterwards;
	 * each stays null until its getter first finds a non-empty list.
	 */
	private String[] strs0;
	private String[] strs1;

	public FamiConfig$CM() {
		level0 = new ArrayList<String>();
		level1 = new ArrayList<String>();
	}

	/**
	 * @return 第零层关系对应的称呼
	 */
	public String[] getLevel0() {
		// Checks run in this order: cached array, then list, then default. A non-empty list
		// therefore always wins over the built-in default.
		if (this.strs0 != null) {
			return strs0;
		} else if (level0.size() != 0) {
			strs0 = new String[level0.size()];
			for (int i = 0; i < level0.size(); i++) {
				strs0[i] = level0.get(i);
			}
			return strs0;
		} else {
			// The default is not stored in strs0, so each call in this branch allocates a new
			// array, and a level0 that later becomes non-empty is still picked up.
			return new String[] { "爸爸", "爸", "老爸", "父上", "dad", "father",
					"父亲大人", "父亲", "老爷子", "老父", "老爹", "粑粑", "亲爹", "亲爸", "妈妈", "妈",
					"老妈", "母上", "mom", "mother", "母亲大人", "母亲", "皇额娘", "母后", "妈咪",
					"麻麻", "亲妈", "老母", "老娘", "爱人", "老公", "老婆", "亲爱的", "亲爱哒", "dear",
					"baby", "wife", "husband", "daring", "honey", "sweety", "娘子", "夫人",
					"老婆", "媳妇", "孩他娘", "甜心", "宝贝", "小妖精", "小傻瓜", "小笨蛋 ", "我的XX",
					"小乖乖", "老婆大人", "爱老婆", "爱老公", "贱内", "臭老婆", "臭老公", "女儿", "小女儿",
					"大女儿", "二女儿", "", "三女儿", "四女儿", "五女儿", "闺女", "丫头", "千金", "儿子",
					"小儿子", "大儿子", "二儿子", "三儿子", "四儿子", "五儿子", "姐姐", "老姐", "表姐",
					"堂姐", "大姐", "二姐", "三姐", "四姐", "五姐", "大表姐", "二表姐", "三表姐", "四表姐",
					"五表姐", "大堂姐", "二堂姐", "三堂姐", "四堂姐", "五堂姐", "姐夫", "大姐夫",
					"二姐夫", "三姐夫", "四姐夫", "五姐夫", "表姐夫", "大表姐夫", "二表姐夫",
					"三表姐夫", "四表姐夫", "五表姐夫", "堂姐夫", "大堂姐夫", "二堂姐夫",
					"三堂姐夫", "四堂姐夫", "五堂姐夫", "哥哥", "老哥", "表哥", "堂哥", "大哥", "二哥", "三哥",
					"四哥", "五哥", "大表哥", "二表哥", "三表哥", "四表哥", "五表哥", "大堂哥", "二堂哥",
					"三堂哥", "四堂哥", "五堂哥", "嫂子", "大嫂", "二嫂", "三嫂", "四嫂", "五嫂", "表嫂",
					"大表嫂", "二表嫂", "三表嫂", "四表嫂", "五表嫂", "堂嫂", "大堂嫂", "二堂嫂",
					"三堂嫂", "四堂嫂", "五堂嫂", "妹妹", "老妹", "表妹", "堂妹", "小妹", "大妹", "二妹", "三妹",
					"四妹", "五妹", "大表妹", "二表妹", "三表妹", "四表妹", "五表妹", "大堂妹", "二堂妹",
					"三堂妹", "四堂妹", "五堂妹", "表妹夫", "二表妹夫", "三表妹夫", "四表妹夫",
					"五表妹夫", "堂妹夫", "二堂妹夫", "三堂妹夫", "四堂妹夫", "五堂妹夫", "妹夫",
					"二妹夫", "三妹夫", "四妹夫", "五妹夫", "弟弟", "老弟", "表弟", "堂弟", "小弟", "二弟",
					"三弟", "四弟", "五弟", "大表弟", "小表弟", "二表弟", "三表弟", "四表弟", "五表弟",
					"大堂弟", "小堂弟", "二堂弟", "三堂弟", "四堂弟", "五堂弟", "弟媳", "二弟媳",
					"三弟媳", "四弟媳", "五弟媳", "小表弟媳", "大表弟媳", "二表弟媳", "三表弟媳",
					"四表弟媳", "五表弟媳", "小堂弟媳", "大堂弟媳", "二堂弟媳", "三堂弟媳", "四堂弟媳",
					"五堂弟媳" };
		}
	}

	/**
	 * @return 第一层关系对应的称呼
	 */
	public String[] getLevel1() {
		if (this.strs1 != null) {
			return strs1;
		} else if (level1.size() != 0) {
			strs1 = new String[level1.size()];
			for (int i = 0; i < level1.size(); i++) {
				strs1[i] = level1.get(i);
			}
			return strs1;
		} else {
			// Same as getLevel0: the fallback array is rebuilt on each call and never cached in
			// strs1.
			return new String[] { "叔", "叔叔", "小叔", "大叔", "二叔", "三叔", "四叔",
					"五叔", "婶婶", "小婶婶", "大婶婶", "二婶婶", "三婶婶", "四婶婶", "五婶婶", "伯伯",
					"伯父", "大伯", "二伯", "三伯", "四伯", "五伯", "伯母", "大伯母", "二伯母",
					"三伯母", "四伯母", "五伯母", "姑姑", "小姑", "大姑", "二姑", "三姑", "四姑", "五姑",
					"姑妈", "小姑妈", "大姑妈", "二姑妈", "三姑妈", "四姑妈", "五姑妈", "姑父",
					"大姑父", "二姑父", "三姑父", "四姑父", "五姑父", "舅舅", "小舅", "大舅", "二舅",
					"三舅", "四舅", "五舅", "舅舅", "小舅舅", "大舅舅", "二舅舅", "三舅舅", "四舅舅",
					"五舅舅", "舅妈", "小舅妈", "大舅妈", "二舅妈", "三舅妈", "四舅妈", "五舅妈",
					"姨妈", "小姨妈", "大姨妈", "二姨妈", "三姨妈", "四姨妈", "五姨妈", "姨", "小姨",
					"大姨", "二姨", "三姨", "四姨", "五姨", "姨父", "小姨父", "大姨父", "二姨父",
					"三姨父", "四姨父", "五姨父", "外甥", "大外甥", "小外甥", "二外甥", "三外甥",
					"四外甥", "五外甥", "外甥女", "大外甥女", "小外甥女", "二外甥女", "三外甥女",
					"四外甥女", "五外甥女", "侄子", "大侄子", "小侄子", "二侄子", "三侄子", "四侄子",
					"五侄子", "侄女", "大侄女", "小侄女", "二侄女", "三侄女", "四侄女", "五侄女",
					"爷爷", "奶奶", "外公", "姥爷", "外婆", "姥姥", "孙子", "孙女", "外孙", "外孙女",
					"岳父", "丈人", "老丈人", "岳母", "丈母娘", "公公", "婆婆", "女婿", "小女婿",
					"大女婿", "二女婿", "三女婿", "四女婿", "五女婿", "儿媳妇", "小儿媳", "大儿媳",
					"二儿媳", "三儿媳", "四儿媳", "五儿媳" };
		}
	}
}
