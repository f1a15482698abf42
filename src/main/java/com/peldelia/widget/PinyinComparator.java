/*
 * Orders SortModel items by their sort letters using String.compareTo, except that "#" sorts after
 * every other value and two "#" entries compare equal.
 */
package com.peldelia.widget;

import com.peldelia.bean.SortModel;

import java.util.Comparator;

/**
 *
 * 功能: 实现汉字按照拼音排序。
 *
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o2.getSortLetters().equals("#")){
            return o1.getSortLetters().equals("#") ? 0 : -1;
        }else if (o1.getSortLetters().equals("#")){
            return 1;
        }else{
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
